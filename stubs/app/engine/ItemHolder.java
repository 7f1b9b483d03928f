// Stand-in for the media engine's playlist entry as the playback thread holds it.
package app.engine;

import app.source.MediaSource;

public final class ItemHolder {

    public final Object uid = new Object();
    public final MediaSource source;
    public final boolean lazyPreparation;

    public ItemHolder(MediaSource source, boolean lazyPreparation) {
        this.source = source;
        this.lazyPreparation = lazyPreparation;
    }
}
