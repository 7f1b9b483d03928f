// Stand-in for the media engine's player interface: the calls the app makes through it.
package androidx.media3.exoplayer;

import android.view.Surface;

import app.media.ItemPosition;

public interface ExoPlayer {
    void setMediaItem(ItemPosition item);

    void prepare();

    void play();

    void setPlayWhenReady(boolean playWhenReady);

    int getPlaybackState();

    void setVolume(float volume);

    void setVideoSurface(Surface surface);

    void release();
}
