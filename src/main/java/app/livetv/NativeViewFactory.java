/*
 * Creates the LiveTv platform view for Flutter, decoding creation arguments with the standard
 * codec and giving each new view the stored messenger.
 */
package app.livetv;

import android.content.Context;

import app.runtime.Checks;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

public final class NativeViewFactory extends PlatformViewFactory {
    public final BinaryMessenger messenger;

    public NativeViewFactory(BinaryMessenger binaryMessenger) {
        super(StandardMessageCodec.INSTANCE);
        this.messenger = binaryMessenger;
    }

    @Override
    public final PlatformView create(Context context, int i, Object obj) {
        Checks.requireNonNullParameter("context", context);
        return new LiveTvPlatformView(this.messenger, context);
    }
}
