// Stand-in for the media library's adapter that wraps a MediaCallback for registration.
package app.media;

public final class MediaCallbackAdapter {
    public final MediaCallback callback;

    public MediaCallbackAdapter(MediaCallback callback) {
        this.callback = callback;
    }
}
