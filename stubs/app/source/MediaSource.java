// Stand-in for the media engine's media source: the item's URL and where to open it.
package app.source;

import app.datasource.SourceFactory;

public final class MediaSource {

    public final String uri;
    public final SourceFactory sourceFactory;

    public MediaSource(String uri, SourceFactory sourceFactory) {
        this.uri = uri;
        this.sourceFactory = sourceFactory;
    }
}
