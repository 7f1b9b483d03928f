/*
 * Reacts to player events for LiveTvController. State and playing changes are posted as small maps
 * on the main handler. Errors pass through three stages in order. First, audio errors disable
 * audio in the track selector and restart playback. Next, HTTP 4xx responses swap the stream
 * between .ts and .m3u8 once, using fallbackUsed and scheduleFallback. Every other error restores
 * originalUrl, posts an "error" event and arms a pendingTask that fires after 5 seconds. Reaching
 * the ready state cancels that task.
 */
package app.livetv;

import android.os.Handler;
import android.util.Log;

import app.base.KeyValue;
import app.layout.LayoutHelper;
import app.datasource.BadResponseCodeError;
import app.immutable.ReadOnlyListIterator;
import app.immutable.ReadOnlySet;
import app.maps.MapUtils;
import app.media.PlaybackError;
import app.media.PlayerCallbacks;
import app.media.TrackFormat;
import app.media.TrackGroupEntry;
import app.media.TrackParams;
import app.media.TrackSet;
import app.engine.Player;
import app.runtime.Checks;
import app.sequences.ConstantSupplier;
import app.sequences.FilteredIterator;
import app.sequences.FilteredSequence;
import app.sequences.GeneratorSequence;
import app.tasks.ControllerTask;
import app.text.TextSearch;
import app.trackselect.SelectionParams;
import app.trackselect.SelectionParamsBuilder;
import app.trackselect.TrackSelectorImpl;

import java.util.Map;
import java.util.Set;

public final class PlayerListener implements PlayerCallbacks {

    public final LiveTvController controller;

    public PlayerListener(LiveTvController controller) {
        this.controller = controller;
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        Log.d("IC1_LiveTV", "isPlaying=" + isPlaying);
        Boolean valueOf = isPlaying;
        Map mapOf = MapUtils.mapOf(new KeyValue("isPlaying", valueOf));
        LiveTvController liveTvController = controller;
        liveTvController.mainHandler.post(new BackgroundTask(liveTvController, "state", mapOf, 0));
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        Handler handler = controller.mainHandler;

        String stateName;
        // The name is used only for the log line; the second switch decides the actions.
        switch (playbackState) {
            case 1:
                stateName = "IDLE";
                break;
            case 2:
                stateName = "BUFFERING";
                break;
            case 3:
                stateName = "READY";
                break;
            case 4:
                stateName = "ENDED";
                break;
            default:
                stateName = "?";
                break;
        }
        Log.d("IC1_LiveTV", "State → ".concat(stateName));

        switch (playbackState) {
            case 2: {
                Boolean valueOf = true;
                Map mapOf = MapUtils.mapOf(new KeyValue("isBuffering", valueOf));
                handler.post(new BackgroundTask(controller, "buffering", mapOf, 0));
                return;
            }

            case 3: {
                Boolean valueOf = false;
                Map mapOf_3 = MapUtils.mapOf(new KeyValue("isBuffering", valueOf));
                handler.post(new BackgroundTask(controller, "buffering", mapOf_3, 0));
                // The ready state cancels a task left by an earlier error or end of stream, so it
                // does not fire during playback.
                controller.cancelPendingTask();
                return;
            }

            case 4: {
                // The ended state replaces any pending task with a new ControllerTask(1, ...) due
                // after 2000 ms. It is stored in pendingTask so that cancelPendingTask can remove
                // it.
                controller.cancelPendingTask();
                ControllerTask newTask = new ControllerTask(1, controller);
                controller.pendingTask = newTask;
                handler.postDelayed(newTask, 2000L);
                return;
            }

            default:
                return;
        }
    }

    @Override
    public final void onPlayerError(PlaybackError error) {
        Checks.checkNotNullParameter("error", error);
        LiveTvController liveTvController = controller;
        Handler handler = liveTvController.mainHandler;

        Log.e("IC1_Audio", "PlayerError: " + error.getErrorCodeName() + " — " + error.getMessage());

        int errCode = error.errorCode;
        boolean isAudioError;
        // Codes 5001 to 5004 always count as audio errors. Code 4005 counts only when its cause
        // message names a passthrough format. No other code counts.
        switch (errCode) {
            case 5001:
            case 5002:
            case 5003:
            case 5004:
                isAudioError = true;
                break;
            default:
                // 4005: Audio-Fehler, wenn die Ursache eines der Passthrough-Formate nennt
                isAudioError = false;
                if (errCode == 4005) {
                    Set mimeTypes = ChipDetector.passthroughMimeTypes;
                    if (mimeTypes == null || !mimeTypes.isEmpty()) {
                        // Each MIME type is cut to the part after the slash before the search, so
                        // "audio/eac3-joc" becomes "eac3-joc". A message containing "eac3"
                        // therefore also matches the entry "audio/ac3", because "ac3" is a
                        // substring of it.
                        for (String mimeType : (Set<String>) mimeTypes) {
                            Throwable cause = error.getCause();
                            if (cause != null) {
                                String msg = cause.getMessage();
                                if (msg != null
                                        && TextSearch.contains(msg, TextSearch.substringAfter(mimeType, '/'), true)) {
                                    isAudioError = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
        }

        // Ist Audio in der Track-Auswahl bereits deaktiviert?
        boolean audioDisabled = false;
        LiveTvController self = controller;
        TrackSelectorImpl trackSelector = self.trackSelector;
        if (trackSelector != null) {
            TrackParams trackParams = trackSelector.getParams();
            if (trackParams != null) {
                ReadOnlySet disabledTypes = trackParams.disabledTrackTypes;
                if (disabledTypes != null && disabledTypes.contains(1)) {
                    audioDisabled = true;
                }
            }
        }
        // Audio is disabled at most once per selector state. A second audio error after audio is
        // already off skips this branch and is handled as a generic error below, so there is no
        // endless disable-and-retry loop.
        if (isAudioError && !audioDisabled) {
            Log.w("IC1_Audio", "Audio error after FFmpeg attempt → disabling audio, retrying");
            self = controller;
            TrackSelectorImpl ts = self.trackSelector;
            if (ts != null) {
                SelectionParamsBuilder p = ts.buildUpon();
                p.setAudioDisabled(true);
                // After the params are swapped, the same player is prepared and played again. No
                // error event is posted and no reconnect task is armed.
                ts.setParams(new SelectionParams(p));
            }
            self = controller;
            Player exoPlayer = self.player;
            if (exoPlayer != null) {
                exoPlayer.prepare();
            }
            LayoutHelper basePlayer = self.player;
            if (basePlayer != null) {
                basePlayer.play();
            }
            return;
        }

        Integer httpStatusCode = null;
        // Only code 2004 is checked for an HTTP status. A sequence is generated starting at the
        // error itself, with ErrorCodeMapper(0) stepping to each cause, and then filtered. The
        // first element left is read as BadResponseCodeError. If the filter yields nothing,
        // httpStatusCode stays null.
        if (errCode == 2004) {
            ErrorCodeMapper nextCause = new ErrorCodeMapper(0);

            GeneratorSequence generateSequence = new GeneratorSequence(new ConstantSupplier(error), nextCause);
            FilteredSequence filtered = new FilteredSequence(0, generateSequence);

            Object nextVal = null;
            FilteredIterator iterator = new FilteredIterator(filtered);
            if (iterator.hasNext()) nextVal = iterator.next();

            if ((BadResponseCodeError) nextVal != null) {
                httpStatusCode = ((BadResponseCodeError) nextVal).responseCode;
            }
        }

        // HTTP 4xx löst den Format-Fallback aus
        boolean httpClientError = false;
        int httpCode;
        // Only 400 to 499 inclusive count, so 403 or 404 trigger the format swap while 302 or 500
        // do not.
        if (httpStatusCode != null) { httpCode = httpStatusCode; httpClientError = httpCode >= 400 && httpCode < 500; }

        String errCodeStr = error.getErrorCodeName();
        boolean fbUsed = controller.fallbackUsed;
        Log.w("IC1_LiveTV", "PlayerError: code=" + errCodeStr + " httpCode=" + httpStatusCode + " fallbackUsed=" + fbUsed);

        String altUrl = null;
        self = controller;
        String currentUrl = self.currentUrl;

        // The swap needs a 4xx status, no swap yet in this round and a known URL. A URL with any
        // other ending leaves altUrl null.
        if (httpClientError && !self.fallbackUsed && currentUrl != null) {
            if (currentUrl.endsWith(".ts")) {
                String prefix3 = TextSearch.dropLast(3, currentUrl);
                altUrl = prefix3.concat(".m3u8");
            } else if (currentUrl.endsWith(".m3u8")) {
                String prefix5 = TextSearch.dropLast(5, currentUrl);
                altUrl = prefix5.concat(".ts");
            }
        }

        if (altUrl != null) {
            self = controller;
            // Setting the flag before the retry limits the swap to one try. If the alternative
            // also returns a 4xx, the flag blocks another swap and the generic error path runs.
            self.fallbackUsed = true;
            Log.w("IC1_LiveTV", "HTTP " + httpStatusCode + " Format-Fallback: " + currentUrl + " → " + altUrl);
            self = controller;
            self.currentUrl = altUrl;
            self = controller;
            Player exoPlayer = self.player;
            if (exoPlayer != null) {
                // The current player stops right away. The new URL is picked up by the fallback
                // task after the chip-dependent delay.
                exoPlayer.stop();
            }
            long fbDelay = controller.legacyChip ? 300L : 0L;
            self = controller;
            self.scheduleFallback(altUrl, fbDelay);
            return;
        }

        self = controller;
        // Cleared here so the next round of errors may try the format swap again. Example:
        // "a.m3u8" fails with 404 and "a.ts" is tried. If "a.ts" also fails with 404, this path
        // runs, clears the flag and puts currentUrl back to originalUrl when that is set.
        self.fallbackUsed = false;

        String fallback = controller.currentUrl;
        String original = controller.originalUrl;

        String fallbackUrl;
        // Without an originalUrl the current URL is kept; otherwise currentUrl is written only
        // when it differs.
        if (original != null) { fallbackUrl = original; } else { fallbackUrl = fallback; }

        if (!Checks.areEqual(fallbackUrl, fallback)) {
            self = controller;
            self.currentUrl = fallbackUrl;
        }

        String message = error.getMessage();
        if (message == null) {
            message = "Playback error";
        }

        Map mapOf = MapUtils.mapOf(new KeyValue("message", message));
        // The error event and the delayed task both go through the same handler. The task replaces
        // any earlier one and runs after 5000 ms.
        handler.post(new BackgroundTask(liveTvController, "error", mapOf, 0));

        liveTvController.cancelPendingTask();
        ControllerTask newTask = new ControllerTask(1, liveTvController);
        liveTvController.pendingTask = newTask;
        handler.postDelayed(newTask, 5000L);
    }

    @Override
    public final void onTracksChanged(TrackSet tracks) {
        Checks.checkNotNullParameter("tracks", tracks);

        ReadOnlyListIterator iterator = tracks.groups.listIterator(0);
        Checks.checkNotNullExpressionValue("iterator(...)", iterator);
        while (iterator.hasNext()) {
            TrackGroupEntry group = (TrackGroupEntry) iterator.next();
            int trackType = group.trackGroup.type;
            String tag;
            String sampleMsg;
            // Only audio (1) and video (2) groups are logged; any other type moves on to the next
            // group. Audio lines show MIME type and channel count; video lines show MIME type,
            // size and frame rate.
            switch (trackType) {
                case 1:
                    tag = "IC1_Audio";
                    sampleMsg = "Audio";
                    break;
                case 2:
                    tag = "IC1_Video";
                    sampleMsg = "Video";
                    break;
                default:
                    continue;
            }

            int count = group.length;
            for (int idx = 0; idx < count; idx++) {
                if (group.selected[idx]) {
                    TrackFormat dbg = group.getTrackFormat(idx);
                    Checks.checkNotNullExpressionValue("getTrackFormat(...)", dbg);

                    if (trackType == 1) {
                        Log.d(tag, sampleMsg + ": " + dbg.sampleMimeType + " ch=" + dbg.channelCount);
                    } else {
                        String logMsg = sampleMsg + ": " + dbg.sampleMimeType
                                + " " + dbg.width + "x" + dbg.height + " " + dbg.frameRate + "fps";
                        Log.d(tag, logMsg);
                    }
                }
            }
        }
    }
}
