package app.livetv;

import android.os.Handler;
import android.os.Looper;

import app.player.channel.PlayerChannelHandler;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Registers the native image method channel and keeps a worker pool and a
 * main-thread handler next to it; calls go to a PlayerChannelHandler that
 * receives this bridge.
 */
public final class NativeImageBridge {
    public final ExecutorService executor;
    public final Handler          mainHandler;
    public final MethodChannel    channel;

    public NativeImageBridge(final FlutterEngine engine) {
        // The cached pool starts a thread for each concurrent job and reuses idle ones.
        executor    = Executors.newCachedThreadPool();
        // Bound to the main looper so work finished on the pool can post channel replies back to
        // the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
        channel = new MethodChannel(
            engine.getDartExecutor().getBinaryMessenger(),
            "com.ic1.pro/native_image"
        );
        // Set last, after executor and mainHandler exist, because the handler receives this
        // bridge.
        channel.setMethodCallHandler(new PlayerChannelHandler(4, this));
    }
}
