// Stand-in for the Kotlin runtime's lambda-to-string rendering, without kotlin-reflect.
package app.runtime;

import java.lang.reflect.Type;

public final class LambdaRenderer {

    private LambdaRenderer() {
    }

    /** Names the lambda's first interface (its function type), or its class when it has none. */
    public static String render(LambdaBase lambda) {
        Type[] types = lambda.getClass().getGenericInterfaces();
        String text = types.length > 0 ? types[0].getTypeName() : lambda.getClass().getName();
        return text.startsWith("kotlin.jvm.functions.") ? text.substring("kotlin.jvm.functions.".length()) : text;
    }
}
