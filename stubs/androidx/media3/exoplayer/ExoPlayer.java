// Stand-in for the media engine's player interface.
package androidx.media3.exoplayer;

public interface ExoPlayer {
}
