// Stand-in for the media engine's media source factory.
package app.mediasource;

import android.content.Context;

import app.datasource.SourceFactory;
import app.media.ItemPosition;
import app.source.MediaSource;
import app.sourceloader.SourceFactoryCache;

public final class MediaSourceFactoryImpl {

    public final Context context;
    public SourceFactory dataSourceFactory;
    public final SourceFactoryCache sourceCache = new SourceFactoryCache();

    public MediaSourceFactoryImpl(Context context) {
        this.context = context;
    }

    public MediaSource create(ItemPosition item) {
        // Every item becomes the same kind of source whatever its type, unlike the real factory.
        return new MediaSource(item.uri, dataSourceFactory);
    }
}
