// Stand-in for the HTTP client's header list builder.
package app.http;

import java.util.ArrayList;

public final class HeadersBuilder {

    /** Names at even indices, their values at the odd index after. */
    public final ArrayList namesAndValues = new ArrayList();

    public HeadersBuilder add(String name, String value) {
        if (name == null || name.isEmpty() || value == null) {
            throw new IllegalArgumentException("bad header: " + name);
        }
        namesAndValues.add(name);
        namesAndValues.add(value.trim());
        return this;
    }

    /** Replaces every value of name with value. */
    public HeadersBuilder set(String name, String value) {
        removeAll(name);
        return add(name, value);
    }

    public HeadersBuilder removeAll(String name) {
        for (int i = namesAndValues.size() - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase((String) namesAndValues.get(i))) {
                namesAndValues.remove(i + 1);
                namesAndValues.remove(i);
            }
        }
        return this;
    }

    public Headers build() {
        return new Headers((String[]) namesAndValues.toArray(new String[0]));
    }
}
