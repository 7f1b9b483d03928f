// Stand-in for the Kotlin runtime's string-building helper.
package app.runtime;

public final class Strings {

    private Strings() {
    }

    /** Appends value and suffix to the builder and returns its text. */
    public static String finish(StringBuilder sb, Object value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
