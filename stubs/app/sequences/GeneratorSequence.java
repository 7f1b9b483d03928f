// Stand-in for the Kotlin runtime's generator sequence; hands on to kotlin.sequences.
package app.sequences;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/** seed, next(seed), next(next(seed)) ... until a null (empty when the seed is null). */
public final class GeneratorSequence implements Sequence {
    public final Sequence delegate;

    public GeneratorSequence(ConstantSupplier seed, Function1 next) {
        // Kotlin's generateSequence(seed, next); its (seedFunction, next) overload is ambiguous from Java.
        this.delegate = SequencesKt.generateSequence(seed.value, next);
    }

    @Override
    public Iterator iterator() {
        return delegate.iterator();
    }
}
