// Stand-in for the media engine's audio focus change listener.
package app.playback;

import android.media.AudioManager;

import app.livetv.TaskRunnable;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    public final AudioFocusManager manager;

    public AudioFocusListener(AudioFocusManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        manager.handler.post(new TaskRunnable(focusChange, 1, this));
    }
}
