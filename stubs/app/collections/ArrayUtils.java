// Stand-in for the Kotlin runtime's Array.asList; hands on to kotlin.collections.
package app.collections;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class ArrayUtils {

    private ArrayUtils() {
    }

    public static List asList(Object[] array) {
        return ArraysKt.asList(array);
    }
}
