// Stand-in for the Kotlin runtime's Iterable<Pair>.toMap, handing on to it.
package app.collections;

import java.util.ArrayList;
import java.util.Map;

import kotlin.collections.MapsKt;

public final class MapUtils {

    private MapUtils() {
    }

    /** A map in list order; a later pair with the same first replaces the earlier one. */
    public static Map toMap(ArrayList pairs) {
        return MapsKt.toMap(pairs);
    }
}
