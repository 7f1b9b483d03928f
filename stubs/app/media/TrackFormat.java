// Stand-in for the media engine's track format.
package app.media;

public final class TrackFormat {

    public String sampleMimeType;
    public String language;
    public int channelCount;
    public int width;
    public int height;
    public float frameRate;
}
