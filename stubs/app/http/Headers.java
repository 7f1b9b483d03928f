// Stand-in for the HTTP client's immutable header list.
package app.http;

import java.util.Arrays;

public final class Headers {

    /** Names at even indices, their values at the odd index after, in wire order. */
    public final String[] namesAndValues;

    public Headers(String[] namesAndValues) {
        this.namesAndValues = namesAndValues;
    }

    /** The last value of the header name (case-insensitive), or null. */
    public String get(String name) {
        for (int i = namesAndValues.length - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(namesAndValues[i])) {
                return namesAndValues[i + 1];
            }
        }
        return null;
    }

    public HeadersBuilder newBuilder() {
        HeadersBuilder builder = new HeadersBuilder();
        builder.namesAndValues.addAll(Arrays.asList(namesAndValues));
        return builder;
    }
}
