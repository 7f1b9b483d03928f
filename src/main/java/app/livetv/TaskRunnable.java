/*
 * Runs one of two posted jobs chosen by kind. Kind 0 fails a Flutter result with the HTTP status
 * held in value. Any other kind treats value as a focus-change code for the AudioFocusListener's
 * manager, updating the manager's focus state and the listener's player.
 */
package app.livetv;

import app.playback.AudioFocusListener;
import app.playback.AudioFocusManager;
import app.engine.Player;
import app.playback.PlayerListener;
import app.runtime.AppHelpers;

import io.flutter.plugin.common.MethodChannel;

public final class TaskRunnable implements Runnable {
    public final int value;
    public final Object target;
    public final int kind;

    public TaskRunnable(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        int value = this.value;
        switch (this.kind) {
            case 0:
                ((MethodChannel.Result) this.target).error(AppHelpers.prefixWithInt(value, "HTTP_"), "Server returned " + value, null);
                return;
            default:
                AudioFocusManager manager = ((AudioFocusListener) this.target).manager;
                // Values -3 and -2 take the last two branches, -1 abandons focus, 1 regains it,
                // and anything else is only logged as a warning.
                if (!(value == -3 || value == -2)) {
                    if (value != -1) {
                        if (value == 1) {
                            // On value 1 the state becomes 2, and the player, if a listener
                            // exists, is updated with its current play-when-ready flag.
                            manager.setFocusState(2);
                            PlayerListener listener = manager.listener;
                            if (listener != null) {
                                Player player = listener.player;
                                player.updatePlayWhenReady(1, player.getPlayWhenReady(), 1);
                                return;
                            }
                            return;
                        }
                        AppHelpers.failWithInt(value, "Unknown focus change type: ", "AudioFocusManager");
                        return;
                    } else if (manager.listener != null) {
                        Player player2 = manager.listener.player;
                        // On -1 the player is updated first, then focus is abandoned and the state
                        // set to 1; without a listener only the last two steps run.
                        player2.updatePlayWhenReady(-1, player2.getPlayWhenReady(), 2);
                        manager.abandonFocus();
                        manager.setFocusState(1);
                        return;
                    } else {
                        manager.abandonFocus();
                        manager.setFocusState(1);
                        return;
                    }
                } else if (value == -2 || (manager.audioAttributes != null && manager.audioAttributes.contentType == 1)) {
                    PlayerListener listener3 = manager.listener;
                    if (listener3 != null) {
                        Player player3 = listener3.player;
                        player3.updatePlayWhenReady(0, player3.getPlayWhenReady(), 1);
                    }
                    manager.setFocusState(3);
                    return;
                } else {
                    manager.setFocusState(4);
                    return;
                }
        }
    }
}
