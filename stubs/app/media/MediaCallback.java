// Stand-in for the media library's callback interface.
package app.media;

public interface MediaCallback {
}
