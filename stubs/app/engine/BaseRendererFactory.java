// Stand-in for the media engine's renderers factory.
package app.engine;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

public abstract class BaseRendererFactory {

    public final Context context;
    public Object codecSelector;
    public int extensionMode;
    public boolean decoderFallback;

    public BaseRendererFactory(Context context) {
        this.context = context;
    }

    /** Adds the renderers for one player to out. */
    public abstract void buildRenderers(Context context, int extensionMode, boolean decoderFallback, Handler eventHandler, RendererEventListener eventListener, ArrayList out);
}
