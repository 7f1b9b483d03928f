// Stand-in for the media engine's unmodifiable list iterator.
package app.immutable;

import java.util.ListIterator;

/**
 * Wraps a list iterator, passing movement and index calls through and throwing
 * UnsupportedOperationException on remove, set and add.
 */
public final class ReadOnlyListIterator implements ListIterator<Object> {

    private final ListIterator<?> it;

    public ReadOnlyListIterator(ListIterator<?> it) {
        this.it = it;
    }

    @Override
    public boolean hasNext() {
        return it.hasNext();
    }

    @Override
    public Object next() {
        return it.next();
    }

    @Override
    public boolean hasPrevious() {
        return it.hasPrevious();
    }

    @Override
    public Object previous() {
        return it.previous();
    }

    @Override
    public int nextIndex() {
        return it.nextIndex();
    }

    @Override
    public int previousIndex() {
        return it.previousIndex();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void set(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(Object o) {
        throw new UnsupportedOperationException();
    }
}
