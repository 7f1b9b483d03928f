// Stand-in for the Kotlin runtime's mapOf(pair).
package app.maps;

import app.base.KeyValue;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapUtils {

    private MapUtils() {
    }

    /** A map holding the one entry (mutable). */
    public static Map mapOf(KeyValue entry) {
        LinkedHashMap map = new LinkedHashMap();
        map.put(entry.key, entry.value);
        return map;
    }
}
