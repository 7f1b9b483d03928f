// Stand-in for the media engine's audio focus manager.
package app.playback;

import android.os.Handler;

import app.media.AudioAttrs;

public final class AudioFocusManager {

    public final Handler handler;
    public final AudioFocusListener focusListener = new AudioFocusListener(this);
    public PlayerListener listener;
    public AudioAttrs audioAttributes;
    public int focusState;

    public AudioFocusManager(Handler handler, PlayerListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public void setFocusState(int focusState) {
        this.focusState = focusState;
    }

    /** The stand-in engine never requests audio focus, so there is none to give back. */
    public void abandonFocus() {
    }
}
