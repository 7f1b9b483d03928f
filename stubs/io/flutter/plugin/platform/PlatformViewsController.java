// Stand-in for Flutter's platform views controller.
package io.flutter.plugin.platform;

public final class PlatformViewsController {
    private final PlatformViewRegistry registry = new PlatformViewRegistry();

    public PlatformViewRegistry getRegistry() {
        return registry;
    }
}
