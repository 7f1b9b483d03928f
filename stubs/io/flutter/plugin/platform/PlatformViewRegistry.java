// Stand-in for Flutter's platform view registry; the Dart side's hook creates views from it.
package io.flutter.plugin.platform;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class PlatformViewRegistry {
    public final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private int nextViewId;

    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewTypeId, factory) == null;
    }

    /** Dart side: creates a platform view of a registered type. */
    public PlatformView createView(String viewTypeId, Context context, Object args) {
        PlatformViewFactory factory = factories.get(viewTypeId);
        if (factory == null) {
            throw new IllegalStateException("Unknown platform view type: " + viewTypeId);
        }
        return factory.create(context, nextViewId++, args);
    }
}
