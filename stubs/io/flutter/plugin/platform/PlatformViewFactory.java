// Stand-in for Flutter's platform view factory.
package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.plugin.common.MessageCodec;

public abstract class PlatformViewFactory {
    /**
     * Flutter exposes this only through getCreateArgsCodec().
     */
    public final MessageCodec createArgsCodec;

    public PlatformViewFactory(MessageCodec createArgsCodec) {
        this.createArgsCodec = createArgsCodec;
    }

    public abstract PlatformView create(Context context, int viewId, Object args);
}
