/*
 * Binds a Flutter MethodChannel with a fixed name on the engine's binary messenger and routes its
 * calls to a PlayerChannelHandler built with 5 and this object, which also holds the activity and
 * a main-looper Handler.
 */
package app.livetv;

import android.os.Handler;
import android.os.Looper;

import com.example.beta.MainActivity;

import app.player.channel.PlayerChannelHandler;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

public final class NativeTextInputChannel
{
    public final MainActivity activity;
    public final Handler handler;
    public final MethodChannel channel;

    public NativeTextInputChannel(final MainActivity activity, final FlutterEngine flutterEngine) {
        this.activity = activity;
        // Bound to the main looper, so work posted to it runs on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        final MethodChannel channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "com.ic1.pro/native_text_input");
        (this.channel = channel).setMethodCallHandler(new PlayerChannelHandler(5, this));
    }
}
