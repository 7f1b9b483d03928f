// Stand-in for the Kotlin runtime's Iterable<Pair>.toMap.
package app.collections;

import app.core.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MapUtils {

    private MapUtils() {
    }

    /** A map in list order; a later pair with the same first replaces the earlier one. */
    public static Map toMap(ArrayList pairs) {
        LinkedHashMap map = new LinkedHashMap();
        for (Object item : pairs) {
            Pair pair = (Pair) item;
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
