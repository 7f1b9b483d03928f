// Stand-in for the Kotlin runtime's filtering iterator; hands on to kotlin.sequences.
package app.sequences;

import app.datasource.BadResponseCodeError;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.SequencesKt;

public final class FilteredIterator implements Iterator {
    public final Iterator items;

    public FilteredIterator(FilteredSequence sequence) {
        int kind = sequence.kind;
        Function1 keep = item -> kind != 0 || item instanceof BadResponseCodeError;
        this.items = SequencesKt.filter(sequence.source, keep).iterator();
    }

    @Override
    public boolean hasNext() {
        return items.hasNext();
    }

    @Override
    public Object next() {
        return items.next();
    }
}
