// Stand-in for the media engine's immutable list (the type of TrackSet.groups).
package app.immutable;

import java.util.AbstractList;
import java.util.Collection;

public final class ReadOnlyList extends AbstractList<Object> {

    private final Object[] items;

    public ReadOnlyList(Collection<?> items) {
        // Null elements are kept here, unlike the real immutable list, which rejects them.
        this.items = items.toArray();
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }

    @Override
    public ReadOnlyListIterator listIterator(int index) {
        return new ReadOnlyListIterator(super.listIterator(index));
    }
}
