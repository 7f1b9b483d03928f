// Stand-in for the Kotlin runtime's drop(n) sequence.
package app.sequences;

import app.runtime.ArrayIterator;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/** The items of source after its first count ones. */
public final class DropSequence implements Sequence {
    public final Sequence source;
    public final int count;

    public DropSequence(Sequence source, int count) {
        this.source = source;
        this.count = count;
    }

    @Override
    public Iterator iterator() {
        return new ArrayIterator(this);
    }
}
