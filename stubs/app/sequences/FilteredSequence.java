// Stand-in for the Kotlin runtime's filtering sequence (kind 0: filterIsInstance of BadResponseCodeError).
package app.sequences;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class FilteredSequence implements Sequence {
    public final int kind;
    public final Sequence source;

    public FilteredSequence(int kind, Sequence source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        return new FilteredIterator(this);
    }
}
