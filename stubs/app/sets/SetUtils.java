// Stand-in for the Kotlin runtime's setOf(vararg); hands on to kotlin.collections.
package app.sets;

import java.util.Set;

import kotlin.collections.ArraysKt;

public final class SetUtils {

    private SetUtils() {
    }

    /** The distinct elements in insertion order. */
    public static Set setOf(Object[] elements) {
        return ArraysKt.toSet(elements);
    }
}
