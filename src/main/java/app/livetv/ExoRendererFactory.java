/*
 * Renderer factory that adds one VideoRenderer, built with the inherited codec selector, to the
 * renderer list; the variant field picks a branch, and every variant takes the same steps.
 */
package app.livetv;

import android.content.Context;
import android.os.Handler;

import app.runtime.Checks;

import app.engine.BaseRendererFactory;
import app.engine.RendererEventListener;

import app.video.VideoRenderer;

import java.util.ArrayList;

public final class ExoRendererFactory extends BaseRendererFactory
{
    public final int variant;

    public ExoRendererFactory(final Context context, final int variant) {
        super(context);
        this.variant = variant;
    }

    @Override
    public final void buildRenderers(final Context context, final int n, final boolean b, final Handler handler, final RendererEventListener rendererEventListener, final ArrayList list) {
        // Variant 0 and every other value each pass context to Checks.checkParameter and then add
        // a single VideoRenderer built from context, the codec selector, flag b, the handler and
        // the event listener; the renderer index n is not read.
        switch (this.variant) {
            default: {
                Checks.checkParameter("context", context);
                list.add(new VideoRenderer(context, this.codecSelector, b, handler, rendererEventListener));
                break;
            }
            case 0: {
                Checks.checkParameter("context", context);
                list.add(new VideoRenderer(context, this.codecSelector, b, handler, rendererEventListener));
                break;
            }
        }
    }
}
