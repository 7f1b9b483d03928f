// Stand-in for the Kotlin runtime's Pair as used for map entries (key to value).
package app.base;

public final class KeyValue {
    public final String key;
    public final Object value;

    public KeyValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
