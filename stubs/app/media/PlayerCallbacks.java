// Stand-in for the media engine's player listener; the player calls it on the main thread.
package app.media;

public interface PlayerCallbacks {

    default void onIsPlayingChanged(boolean isPlaying) {
    }

    default void onPlaybackStateChanged(int playbackState) {
    }

    default void onPlayerError(PlaybackError error) {
    }

    default void onTracksChanged(TrackSet tracks) {
    }

    default void onVideoSizeChanged(FrameSize videoSize) {
    }
}
