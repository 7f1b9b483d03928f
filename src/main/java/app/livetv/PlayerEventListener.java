/*
 * Player callbacks for one slot of a TexturePlayerManager that log state changes and errors and
 * arm recovery timers. Buffering starts a 15-second watchdog stored in the manager's
 * pendingRunnables, readiness cancels it, and the end of playback schedules a reload after one
 * second. An error cancels any pending watchdog; an error flagged by isAudioError while audio is
 * still enabled disables audio in the track selector and restarts the player, and every other
 * error schedules a reload after two seconds.
 */
package app.livetv;

import app.media.PlaybackError;
import app.media.PlayerCallbacks;

import android.util.Log;

import app.engine.Player;

import app.runtime.Checks;

import app.immutable.ReadOnlySet;

import app.text.TextSearch;

import app.trackselect.SelectionParams;
import app.trackselect.SelectionParamsBuilder;
import app.trackselect.TrackSelectorImpl;

import java.util.Set;

public final class PlayerEventListener implements PlayerCallbacks
{
    public final int slotId;
    public final TexturePlayerManager manager;
    public final TrackSelectorImpl selector;
    public final Player player;

    public PlayerEventListener(final int slotId, final TexturePlayerManager manager, final TrackSelectorImpl selector, final Player player) {
        this.slotId = slotId;
        this.manager = manager;
        this.selector = selector;
        this.player = player;
    }

    @Override
    public final void onPlaybackStateChanged(final int n) {
        String s;
        // States 1 to 4 map to their names for the log; any other value logs UNKNOWN.
        switch (n) {
            default: {
                s = "UNKNOWN";
                break;
            }
            case 4: {
                s = "ENDED";
                break;
            }
            case 3: {
                s = "READY";
                break;
            }
            case 2: {
                s = "BUFFERING";
                break;
            }
            case 1: {
                s = "IDLE";
                break;
            }
        }
        final StringBuilder sb = new StringBuilder("[EXO_DBG c040fe] STATE_CHANGE slotId=");
        sb.append(this.slotId);
        sb.append(" state=");
        sb.append(s);
        sb.append(" ts=");
        sb.append(System.currentTimeMillis());
        Log.i("flutter", sb.toString());
        final TexturePlayerManager manager = this.manager;
        // Any earlier timer for this slot is cancelled first, and the new watchdog is stored in
        // pendingRunnables so a later READY or ENDED can cancel it before its 15 seconds pass.
        if (n == 2) {
            manager.cancelPendingRunnable(this.slotId);
            final WatchdogRunnable watchdog = new WatchdogRunnable(manager, this.slotId, 1);
            manager.pendingRunnables.put(this.slotId, watchdog);
            manager.handler.postDelayed(watchdog, 15000L);
        }
        else if (n == 3) {
            manager.cancelPendingRunnable(this.slotId);
        }
        else if (n == 4) {
            manager.cancelPendingRunnable(this.slotId);
            // Unlike the buffering watchdog, this one-second reload is not put in
            // pendingRunnables.
            manager.handler.postDelayed(new WatchdogRunnable(manager, this.slotId, 2), 1000L);
        }
    }

    @Override
    public final void onPlayerError(final PlaybackError ex) {
        Checks.checkParameter("error", ex);
        final String message = ex.getMessage();
        final StringBuilder sb = new StringBuilder("[EXO_DBG c040fe] PLAYER_ERROR slotId=");
        sb.append(this.slotId);
        sb.append(" msg=");
        sb.append(message);
        sb.append(" ts=");
        sb.append(System.currentTimeMillis());
        Log.i("flutter", sb.toString());
        this.manager.cancelPendingRunnable(this.slotId);
        final int code = ex.errorCode;
        boolean isAudioError = false;
        // Codes 5001 to 5004 set the flag directly; code 4005 sets it only through the MIME type
        // search below.
        if (code == 5001 || code == 5002 || code == 5004 || code == 5003) {
            isAudioError = true;
        }
        else if (code == 4005) {
            // A decoder failure counts as an audio error when it names a passthrough format.
            final Set passthroughMimeTypes = ChipDetector.passthroughMimeTypes;
            if (passthroughMimeTypes == null || !passthroughMimeTypes.isEmpty()) {
                // For each MIME type, the part after '/' is searched for in the cause's message
                // ignoring case, e.g. type a/xyz matches a message containing XYZ; an error
                // without a cause never matches.
                for (final String str : (Set<String>)passthroughMimeTypes) {
                    final Throwable cause = ex.getCause();
                    if (cause != null) {
                        final String causeMessage = cause.getMessage();
                        if (causeMessage != null && TextSearch.contains(causeMessage, TextSearch.substringAfter(str, '/'), true)) {
                            isAudioError = true;
                            break;
                        }
                    }
                }
            }
        }
        final TrackSelectorImpl selector = this.selector;
        final ReadOnlySet disabledTypes = selector.getParams().disabledTrackTypes;
        // When track type 1 is already among the disabled types, the audio branch is skipped, so a
        // second such error takes the reload path instead of disabling and restarting again.
        final boolean audioDisabled = disabledTypes != null && disabledTypes.contains(Integer.valueOf(1));
        if (isAudioError && !audioDisabled) {
            final StringBuilder sb2 = new StringBuilder("[EXO_DBG c040fe] Audio error \u2192 disabling audio track slotId=");
            sb2.append(this.slotId);
            Log.w("flutter", sb2.toString());
            // Rebuilds the selector params with audio disabled and applies them before prepare and
            // play restart the player.
            final SelectionParamsBuilder builder = selector.buildUpon();
            builder.setAudioDisabled(true);
            selector.setParams(new SelectionParams(builder));
            final Player player = this.player;
            player.prepare();
            player.play();
            return;
        }
        final TexturePlayerManager manager = this.manager;
        // Errors that do not take the audio branch reload the source after 2 seconds through
        // watchdog variant 0.
        manager.handler.postDelayed(new WatchdogRunnable(manager, this.slotId, 0), 2000L);
    }
}
