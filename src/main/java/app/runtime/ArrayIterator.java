/*
 * Read-only iterator with three modes fixed by the constructor: kind 0 walks an object array, kind
 * 1 walks another iterator after skipping a count of elements, and kind 2 walks an IndexedList by
 * position. index is the next position for kinds 0 and 2, and the number of elements still to skip
 * for kind 1.
 */
package app.runtime;

import app.collections.IndexedList;
import app.markers.ReadOnlyMarker;
import app.sequences.DropSequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class ArrayIterator implements Iterator, ReadOnlyMarker {
    public final int kind;
    public final Object source;
    public int index;

    public ArrayIterator(Object[] objArr) {
        this.kind = 0;
        Checks.requireNonNullParameter("array", objArr);
        this.source = objArr;
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.index < ((Object[]) this.source).length;
            case 1:
                Iterator it = (Iterator) this.source;
                // Skipping is lazy and happens on the first hasNext or next; e.g. a count of 2
                // over a, b, c makes the first next return c.
                while (this.index > 0 && it.hasNext()) {
                    it.next();
                    this.index--;
                }
                return it.hasNext();
            default:
                return this.index < ((IndexedList) this.source).getSize();
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                try {
                    return ((Object[]) this.source)[this.index++];
                } catch (ArrayIndexOutOfBoundsException e) {
                    // Undoes the increment so index stays at the array length after an exhausted
                    // call, and the failure surfaces as NoSuchElementException as the Iterator
                    // contract expects.
                    this.index--;
                    throw new NoSuchElementException(e.getMessage());
                }
            case 1:
                Iterator it = (Iterator) this.source;
                while (this.index > 0 && it.hasNext()) {
                    it.next();
                    this.index--;
                }
                return it.next();
            default:
                // Checks bounds first, so get is never called with an index at or past the size.
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return ((IndexedList) this.source).get(this.index++);
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public ArrayIterator(IndexedList list) {
        this.kind = 2;
        this.source = list;
    }

    public ArrayIterator(DropSequence sequence) {
        this.kind = 1;
        Iterator it = sequence.source.iterator();
        this.source = it;
        this.index = sequence.count;
    }
}
