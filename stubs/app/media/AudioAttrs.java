// Stand-in for the media engine's audio attributes.
package app.media;

public final class AudioAttrs {

    public final int contentType;

    public AudioAttrs(int contentType) {
        this.contentType = contentType;
    }
}
