// Stand-in for the media engine's immutable list factory.
package app.collect;

public final class ListUtils {

    private ListUtils() {
    }

    public static ItemList of(Object item) {
        return new ItemList(new Object[] {item});
    }
}
