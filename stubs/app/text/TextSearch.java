// Stand-in for the Kotlin runtime's string search helpers; hands on to kotlin.text.
package app.text;

import kotlin.text.StringsKt;

public final class TextSearch {

    private TextSearch() {
    }

    public static boolean contains(String text, String other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** The text after the first delimiter, or the whole string when it has none. */
    public static String substringAfter(String text, char delimiter) {
        return StringsKt.substringAfter(text, delimiter, text);
    }

    /** The text after the first delimiter, or the whole string when it has none. */
    public static String substringAfter(String text, String delimiter) {
        return StringsKt.substringAfter(text, delimiter, text);
    }

    /** The string without its last n characters (empty when n reaches its length). */
    public static String dropLast(int n, String text) {
        return StringsKt.dropLast(text, n);
    }
}
