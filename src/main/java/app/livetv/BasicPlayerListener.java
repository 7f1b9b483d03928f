/*
 * Receives player callbacks and turns them into work posted on the main handler of a
 * LiveTvPlatformView. Playing and buffering changes go out as single-entry maps under "state" and
 * "buffering", errors as a "message" map under "error", and video sizes with both sides positive
 * as a task. End of stream and errors also put a new delayed task into the view's pendingRelease:
 * 2 seconds out for end of stream, 5 seconds out for errors. Selected audio and video tracks are
 * only logged.
 */
package app.livetv;

import android.os.Handler;
import android.util.Log;

import app.base.KeyValue;
import app.immutable.ReadOnlyListIterator;
import app.maps.MapUtils;
import app.media.FrameSize;
import app.media.PlaybackError;
import app.media.PlayerCallbacks;
import app.media.TrackFormat;
import app.media.TrackGroupEntry;
import app.media.TrackSet;
import app.runtime.Checks;
import app.tasks.ControllerArgTask;
import app.tasks.ControllerTask;

import java.util.Map;

/**
 * Follows the same event flow as PlayerListener, but for LiveTvPlatformView and without audio
 * disabling or format fallback. Every error simply reports and retries.
 */
public final class BasicPlayerListener implements PlayerCallbacks {

    public final LiveTvPlatformView controller;

    public BasicPlayerListener(LiveTvPlatformView controller) {
        this.controller = controller;
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        Boolean valueOf = isPlaying;
        Map mapOf = MapUtils.mapOf(new KeyValue("isPlaying", valueOf));
        LiveTvPlatformView playerController = controller;
        // The work is handed to the view's mainHandler instead of being done inline, so it runs on
        // that handler's looper rather than on the thread that delivered the callback.
        playerController.mainHandler.post(new BackgroundTask(playerController, "state", mapOf, 1));
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        Handler handler = controller.mainHandler;
        // Only states 2, 3 and 4 act; PlayerListener logs these as buffering, ready and ended. Any
        // other value, such as 1, is ignored.
        switch (playbackState) {
            case 2: {
                Boolean valueOf = true;
                Map mapOf = MapUtils.mapOf(new KeyValue("isBuffering", valueOf));
                handler.post(new BackgroundTask(controller, "buffering", mapOf, 1));
                break;
            }

            case 3: {
                Boolean valueOf = false;
                Map mapOf = MapUtils.mapOf(new KeyValue("isBuffering", valueOf));
                handler.post(new BackgroundTask(controller, "buffering", mapOf, 1));
                // Reaching the ready state cancels a task armed by an earlier end or error, so it
                // does not fire once playback is running again.
                controller.cancelPendingRelease();
                break;
            }

            case 4: {
                // cancelPendingRelease runs before pendingRelease is overwritten with the new
                // task. The new task fires 2000 ms later unless it is cancelled first.
                controller.cancelPendingRelease();
                ControllerTask newTask = new ControllerTask(2, controller);
                controller.pendingRelease = newTask;
                handler.postDelayed(newTask, 2000L);
                break;
            }

            default:
                break;
        }
    }

    @Override
    public final void onPlayerError(PlaybackError error) {
        Checks.checkNotNullParameter("error", error);
        Log.w("IC1_LiveTV", "PlayerError: " + error.getErrorCodeName() + " — " + error.getMessage());
        LiveTvPlatformView playerController = controller;
        Handler handler = playerController.mainHandler;
        String errMsg = error.getMessage();
        // A null message is replaced by the fixed text, so the map never carries null.
        if (errMsg == null) errMsg = "Playback error";
        Map mapOf = MapUtils.mapOf(new KeyValue("message", errMsg));
        handler.post(new BackgroundTask(playerController, "error", mapOf, 1));
        // Same cancel, store and delay step as for the ended state, but with a 5000 ms delay.
        playerController.cancelPendingRelease();
        ControllerTask newTask = new ControllerTask(2, playerController);
        playerController.pendingRelease = newTask;
        handler.postDelayed(newTask, 5000L);
    }

    @Override
    public final void onTracksChanged(TrackSet tracks) {
        Checks.checkNotNullParameter("tracks", tracks);
        ReadOnlyListIterator it = tracks.groups.listIterator(0);
        Checks.checkNotNullExpressionValue("iterator(...)", it);
        while (it.hasNext()) {
            TrackGroupEntry group = (TrackGroupEntry) it.next();
            int trackType = group.trackGroup.type;
            // Group types other than 2 (video) and 1 (audio) are skipped. For the remaining
            // groups, each selected track's MIME type, language and channel count is logged.
            if (trackType != 2) {
                if (trackType != 1) continue;
            }

            int trackCount = group.length;
            for (int idx = 0; idx < trackCount; idx++) {
                if (group.selected[idx]) {
                    TrackFormat format = group.getTrackFormat(idx);
                    Checks.checkNotNullExpressionValue("getTrackFormat(...)", format);
                    String log = "Track type=" + group.trackGroup.type
                            + " mime=" + format.sampleMimeType
                            + " lang=" + format.language
                            + " ch=" + format.channelCount;
                    Log.d("IC1_LiveTV", log);
                }
            }
        }
    }

    @Override
    public final void onVideoSizeChanged(FrameSize videoSize) {
        Checks.checkNotNullParameter("videoSize", videoSize);
        // Sizes with a zero or negative side, such as 0x0 or 1920x0, are dropped. Only sizes with
        // both sides positive reach the view.
        if (videoSize.width > 0 && videoSize.height > 0) {
            LiveTvPlatformView playerController = controller;
            ControllerArgTask bgTask = new ControllerArgTask(playerController, 2, videoSize);
            playerController.mainHandler.post(bgTask);
        }
    }
}
