// Stand-in for the media engine's media item.
package app.media;

public final class ItemPosition {

    public final String uri;

    public ItemPosition(String uri) {
        this.uri = uri;
    }

    public static ItemPosition fromUri(String uri) {
        return new ItemPosition(uri);
    }
}
