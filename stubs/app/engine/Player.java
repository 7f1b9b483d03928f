// Stand-in for the media engine's player: loads each item's URL for real and reports states and errors.
package app.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

import app.layout.LayoutHelper;
import app.media.AudioAttrs;
import app.media.ObserverList;
import app.media.PlaybackError;
import app.media.PlayerCallbacks;
import app.mediasource.MediaSourceFactoryImpl;
import app.playback.BufferLoadControl;
import app.playback.PlayerBuilder;
import app.source.PeriodId;
import app.source.ShuffleOrder;
import app.trackselect.TrackSelectorImpl;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Random;

/**
 * The app-thread side. States: 1 IDLE, 2 BUFFERING, 3 READY, 4 ENDED. playbackInfo is changed
 * on the main thread only, when the app calls in or when a report of the playback thread is
 * delivered, and listeners hear of each change right then, so what they hear matches
 * getPlaybackState(). A listener that calls back into the player gets its own events after the
 * ones being delivered.
 */
public final class Player extends LayoutHelper implements ExoPlayer {

    public final Context context;
    public final MediaSourceFactoryImpl sourceFactory;
    public final TrackSelectorImpl trackSelector;
    public final BufferLoadControl loadControl;
    public final AudioAttrs audioAttrs;
    public final ArrayList renderers = new ArrayList();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ObserverList listeners = new ObserverList();
    /** The playlist as the app thread sees it (PendingItem). */
    public final ArrayList holders = new ArrayList();
    public ShuffleOrder shuffleOrder = new ShuffleOrder(new int[0], new Random());
    public boolean lazyPreparation;
    public int pendingOperations;
    public PlaybackInfo playbackInfo = new PlaybackInfo(new Timeline(new ArrayList(), shuffleOrder), new PeriodId(""), 1);
    public final InternalPlayer internalPlayer;
    public boolean playWhenReady;
    public float volume = 1f;
    public Surface videoSurface;
    public boolean released;

    private boolean playing;
    private final ArrayDeque<Runnable> events = new ArrayDeque<>();
    private boolean flushing;

    public Player(PlayerBuilder builder) {
        context = builder.context;
        sourceFactory = builder.mediaSourceFactory != null ? builder.mediaSourceFactory : new MediaSourceFactoryImpl(context);
        trackSelector = builder.trackSelector != null ? builder.trackSelector : new TrackSelectorImpl(context);
        loadControl = builder.loadControl;
        audioAttrs = builder.audioAttrs;
        builder.renderersFactory.buildRenderers(context, 0, false, mainHandler, new RendererEventListener() { }, renderers);
        internalPlayer = new InternalPlayer(this);
    }

    /** The app calls the player on its main thread; nothing is checked. */
    public void checkThread() {
    }

    public int getCurrentIndex(PlaybackInfo info) {
        return 0;
    }

    /** Live streams have no position the stand-in tracks. */
    public long getCurrentPosition() {
        return 0;
    }

    public long getPositionUs(PlaybackInfo info) {
        return 0;
    }

    /** The uid of the window's item, or "" when there is no window. */
    public Object getPeriodPosition(Timeline timeline, int windowIndex, long positionUs) {
        return windowIndex < 0 ? "" : ((PendingItem) timeline.items.get(windowIndex)).uid;
    }

    public PlaybackInfo maskTimeline(PlaybackInfo info, Timeline timeline, Object periodPosition) {
        return new PlaybackInfo(timeline, new PeriodId(periodPosition), info.state);
    }

    /** setMediaItem's masked playlist and state; only the state is reported. */
    public void updatePlaybackInfo(PlaybackInfo info, int timelineChangeReason, boolean positionDiscontinuity, int discontinuityReason, long positionUs, int mediaItemTransitionReason) {
        if (!released) {
            setInfo(info, null);
        }
    }

    /** Starts loading the item: BUFFERING, or ENDED with no item. A prepared player ignores it. */
    public void prepare() {
        if (released) {
            return;
        }
        internalPlayer.handler.sendEmptyMessage(InternalPlayer.MSG_PREPARE);
        if (playbackInfo.state == 1) {
            setInfo(playbackInfo.withState(playbackInfo.timeline.isEmpty() ? 4 : 2), null);
        }
    }

    /** Ends the load; the item stays. */
    public void stop() {
        if (released) {
            return;
        }
        internalPlayer.handler.sendEmptyMessage(InternalPlayer.MSG_STOP);
        setInfo(playbackInfo.withState(1), null);
    }

    /** Ends the load and the playback thread; later calls are ignored and nothing is reported. */
    public void release() {
        if (released) {
            return;
        }
        released = true;
        internalPlayer.handler.sendEmptyMessage(InternalPlayer.MSG_RELEASE);
        listeners.clear();
        playbackInfo = playbackInfo.withState(1);
        playing = false;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (!released) {
            this.playWhenReady = playWhenReady;
            setInfo(playbackInfo, null);
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** Audio focus's way in: only playWhenReady is applied. */
    public void updatePlayWhenReady(int playerCommand, boolean playWhenReady, int reason) {
        setPlayWhenReady(playWhenReady);
    }

    public int getPlaybackState() {
        return playbackInfo.state;
    }

    public boolean isPlaying() {
        return playbackInfo.state == 3 && playWhenReady;
    }

    public void setVolume(float volume) {
        if (!released) {
            this.volume = volume;
        }
    }

    /** Kept only: the stand-in engine renders nothing. */
    public void setVideoSurface(Surface surface) {
        if (!released) {
            videoSurface = surface;
        }
    }

    /** A report of the playback thread, on the main thread; stale ones (stamp behind) are dropped. */
    void deliver(int stamp, int state, PlaybackError error) {
        if (!released && stamp == internalPlayer.sent) {
            setInfo(playbackInfo.withState(state), error);
        }
    }

    private void setInfo(PlaybackInfo info, PlaybackError error) {
        int old = playbackInfo.state;
        playbackInfo = info;
        int state = info.state;
        if (error != null) {
            events.add(() -> {
                for (PlayerCallbacks listener : listeners) {
                    listener.onPlayerError(error);
                }
            });
        }
        if (state != old) {
            events.add(() -> {
                for (PlayerCallbacks listener : listeners) {
                    listener.onPlaybackStateChanged(state);
                }
            });
        }
        boolean now = isPlaying();
        if (now != playing) {
            playing = now;
            events.add(() -> {
                for (PlayerCallbacks listener : listeners) {
                    listener.onIsPlayingChanged(now);
                }
            });
        }
        flush();
    }

    /** Delivers the queued events, unless a listener called in: then the running flush does. */
    private void flush() {
        if (flushing) {
            return;
        }
        flushing = true;
        try {
            Runnable next;
            while ((next = events.poll()) != null) {
                next.run();
            }
        } finally {
            flushing = false;
        }
    }

    // The player has no layout.

    @Override
    public int getDecoratedEnd(View view) {
        return 0;
    }

    @Override
    public int getDecoratedStart(View view) {
        return 0;
    }

    @Override
    public int getEndPadding() {
        return 0;
    }

    @Override
    public int getStartPadding() {
        return 0;
    }

    @Override
    public int getTotalSpace() {
        return 0;
    }

    @Override
    public void scrollBy(long distance, int unused) {
    }
}
