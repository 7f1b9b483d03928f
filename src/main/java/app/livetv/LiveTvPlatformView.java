/*
 * Builds one player per view and wires it to a SurfaceView and two Flutter channels. Media is
 * fetched through the HTTP client that ServiceFactory(2) builds. Incoming calls reach
 * PlayerChannelHandler kind 2 with this view as its target. Player callbacks go to
 * BasicPlayerListener, and events leave through eventSink. Reconnects are queued on mainHandler
 * and tracked in pendingRelease so they can be cancelled.
 */
package app.livetv;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;

import app.engine.Player;
import app.httpclient.HttpClient;
import app.httpsource.HttpSourceFactory;
import app.mediasource.MediaSourceFactoryImpl;
import app.playback.PlayerBuilder;
import app.player.channel.PlayerChannelHandler;
import app.tasks.ControllerTask;
import app.trackselect.SelectionParams;
import app.trackselect.TrackSelectorImpl;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

/**
 * A native player view: its player plays into a SurfaceView, its calls come on
 * com.ic1.pro/livetv_view and its events go out on com.ic1.pro/livetv_view_events.
 */
public final class LiveTvPlatformView implements PlatformView {
    public final SurfaceView view;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final TrackSelectorImpl trackSelector;
    public final Player player;
    public final MethodChannel methodChannel;
    public final EventChannel eventChannel;

    /**
     * While this is null, BackgroundTask kind 1 drops every event for this view.
     */
    public EventChannel.EventSink eventSink;
    /**
     * The url that a ControllerTask reconnect replays; the reconnect does nothing while it is
     * null.
     */
    public String currentUrl;

    // Retry after an error or the end of the stream
    public ControllerTask pendingRelease;

    public LiveTvPlatformView(BinaryMessenger messenger, Context context) {
        this.view = new SurfaceView(context);
        this.trackSelector = new TrackSelectorImpl(context);
        this.trackSelector.setParams(new SelectionParams(this.trackSelector.buildUpon()));
        MediaSourceFactoryImpl mediaSourceFactory = new MediaSourceFactoryImpl(context);
        mediaSourceFactory.dataSourceFactory = new HttpSourceFactory((HttpClient) new ServiceFactory(2).invoke());
        PlayerBuilder builder = new PlayerBuilder(context, new ExoRendererFactory(context, 0));
        builder.setMediaSourceFactory(mediaSourceFactory);
        builder.setTrackSelector(this.trackSelector);
        this.player = builder.build();
        // The player renders straight into the SurfaceView's surface.
        this.player.setVideoSurface(this.view.getHolder().getSurface());
        // BasicPlayerListener receives this view, so player callbacks can reach its sink and its
        // pending task.
        this.player.listeners.add(new BasicPlayerListener(this));

        this.methodChannel = new MethodChannel(messenger, "com.ic1.pro/livetv_view");
        this.eventChannel = new EventChannel(messenger, "com.ic1.pro/livetv_view_events");
        this.methodChannel.setMethodCallHandler(new PlayerChannelHandler(2, this));
        this.eventChannel.setStreamHandler(new EventSinkHandler(this));
    }

    public final void cancelPendingRelease() {
        // The task is read into a local so the field is cleared even when nothing was queued.
        // removeCallbacks matches this exact Runnable instance.
        ControllerTask task = this.pendingRelease;
        if (task != null) {
            this.mainHandler.removeCallbacks(task);
        }
        this.pendingRelease = null;
    }

    @Override
    public final View getView() {
        return this.view;
    }

    @Override
    public final void dispose() {
        // Cancelling first means a queued reconnect cannot call into the player after release.
        cancelPendingRelease();
        this.player.release();
        // With the handlers removed, later calls on the channel are answered notImplemented, as
        // the view test checks.
        this.methodChannel.setMethodCallHandler(null);
        this.eventChannel.setStreamHandler(null);
        this.eventSink = null;
    }
}
