// Stand-in for the Kotlin runtime's collectionSizeOrDefault.
package app.collections;

import java.util.Collection;

public final class IterableUtils {

    private IterableUtils() {
    }

    /** The size of a Collection, or 10 for any other Iterable. */
    public static int sizeOrDefault(Iterable items) {
        return items instanceof Collection ? ((Collection) items).size() : 10;
    }
}
