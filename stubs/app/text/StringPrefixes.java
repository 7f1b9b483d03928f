// Stand-in for the Kotlin runtime's startsWith helper; hands on to kotlin.text.
package app.text;

import kotlin.text.StringsKt;

public final class StringPrefixes {

    private StringPrefixes() {
    }

    public static boolean startsWith(String text, String prefix) {
        return StringsKt.startsWith(text, prefix, false);
    }
}
