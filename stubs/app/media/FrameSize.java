// Stand-in for the media engine's video size.
package app.media;

public final class FrameSize {

    public final int width;
    public final int height;

    public FrameSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
