// Stand-in for the media engine's video renderer; the stand-in engine renders nothing.
package app.video;

import android.content.Context;
import android.os.Handler;

import app.engine.RendererEventListener;

/**
 * Only keeps its constructor arguments; the engine's real renderer decodes and draws video frames.
 */
public final class VideoRenderer {

    public final Context context;
    public final Object codecSelector;
    public final boolean decoderFallback;
    public final Handler eventHandler;
    public final RendererEventListener eventListener;

    public VideoRenderer(Context context, Object codecSelector, boolean decoderFallback, Handler eventHandler, RendererEventListener eventListener) {
        this.context = context;
        this.codecSelector = codecSelector;
        this.decoderFallback = decoderFallback;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }
}
