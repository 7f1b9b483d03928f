// Stand-in for the media engine's player builder.
package app.playback;

import android.content.Context;

import app.assertions.StateChecks;
import app.engine.BaseRendererFactory;
import app.engine.Player;
import app.media.AudioAttrs;
import app.mediasource.MediaSourceFactoryImpl;
import app.trackselect.TrackSelectorImpl;

public final class PlayerBuilder {

    public final Context context;
    public final BaseRendererFactory renderersFactory;
    public MediaSourceFactoryImpl mediaSourceFactory;
    public BufferLoadControl loadControl;
    public TrackSelectorImpl trackSelector;
    public AudioAttrs audioAttrs;
    public boolean built;

    public PlayerBuilder(Context context, BaseRendererFactory renderersFactory) {
        this.context = context;
        this.renderersFactory = renderersFactory;
    }

    public PlayerBuilder setMediaSourceFactory(MediaSourceFactoryImpl mediaSourceFactory) {
        // The setters here still work after build, unlike the real builder, whose setters refuse
        // once it has been built, as build does.
        this.mediaSourceFactory = mediaSourceFactory;
        return this;
    }

    public PlayerBuilder setLoadControl(BufferLoadControl loadControl) {
        this.loadControl = loadControl;
        return this;
    }

    public PlayerBuilder setTrackSelector(TrackSelectorImpl trackSelector) {
        this.trackSelector = trackSelector;
        return this;
    }

    /** Builds the one player this builder makes. */
    public Player build() {
        StateChecks.checkState(!built);
        built = true;
        return new Player(this);
    }
}
