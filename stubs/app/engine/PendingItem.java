// Stand-in for the media engine's playlist entry as the app thread holds it.
package app.engine;

import app.source.MediaSource;

public final class PendingItem {

    public final Object uid;
    public final MediaSource source;

    public PendingItem(Object uid, MediaSource source) {
        this.uid = uid;
        this.source = source;
    }
}
