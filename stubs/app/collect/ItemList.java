// Stand-in for the media engine's immutable list as the playlist code reads it.
package app.collect;

public final class ItemList {

    public final int size;
    private final Object[] items;

    public ItemList(Object[] items) {
        this.items = items.clone();
        this.size = items.length;
    }

    public Object get(int index) {
        return items[index];
    }
}
