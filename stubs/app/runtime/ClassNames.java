// Stand-in for the Kotlin runtime's table of Kotlin names for Java classes.
package app.runtime;

import java.util.HashMap;

public final class ClassNames {
    private static final HashMap<String, String> NAMES = new HashMap<>();

    static {
        String[] pairs = {
            "boolean", "Boolean", "char", "Char", "byte", "Byte", "short", "Short",
            "int", "Int", "float", "Float", "long", "Long", "double", "Double",
            "java.lang.Boolean", "Boolean", "java.lang.Character", "Char", "java.lang.Byte", "Byte",
            "java.lang.Short", "Short", "java.lang.Integer", "Int", "java.lang.Float", "Float",
            "java.lang.Long", "Long", "java.lang.Double", "Double",
            "java.lang.Object", "Any", "java.lang.String", "String", "java.lang.CharSequence", "CharSequence",
            "java.lang.Throwable", "Throwable", "java.lang.Cloneable", "Cloneable", "java.lang.Number", "Number",
            "java.lang.Comparable", "Comparable", "java.lang.Enum", "Enum",
            "java.lang.annotation.Annotation", "Annotation", "java.lang.Iterable", "Iterable",
            "java.util.Iterator", "Iterator", "java.util.Collection", "Collection", "java.util.List", "List",
            "java.util.Set", "Set", "java.util.ListIterator", "ListIterator", "java.util.Map", "Map",
            "java.util.Map$Entry", "Entry",
        };
        for (int i = 0; i < pairs.length; i += 2) {
            NAMES.put(pairs[i], pairs[i + 1]);
        }
    }

    private ClassNames() {
    }

    /** The Kotlin simple name for a Java class name, or null when it has none of its own. */
    public static String kotlinNameOf(String javaName) {
        return NAMES.get(javaName);
    }
}
