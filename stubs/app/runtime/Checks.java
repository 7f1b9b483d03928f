// Stand-in for the Kotlin runtime's intrinsics (null and equality checks) under the files' names.
package app.runtime;

public final class Checks {

    private Checks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw sanitizeStackTrace(new NullPointerException(), Checks.class.getName());
        }
    }

    public static void checkNotNullExpressionValue(String expression, Object value) {
        if (value == null) {
            throw sanitizeStackTrace(new NullPointerException(expression + " must not be null"), Checks.class.getName());
        }
    }

    public static void requireNonNullValue(String expression, Object value) {
        checkNotNullExpressionValue(expression, value);
    }

    public static void checkNotNullParameter(String name, Object value) {
        if (value == null) {
            AppHelpers.throwParameterNull(0, name);
        }
    }

    public static void checkParameter(String name, Object value) {
        checkNotNullParameter(name, value);
    }

    public static void requireNonNullParameter(String name, Object value) {
        checkNotNullParameter(name, value);
    }

    /** Drops the frames of the given class from the top of the trace, so it starts at the caller. */
    public static <T extends Throwable> T sanitizeStackTrace(T throwable, String className) {
        StackTraceElement[] trace = throwable.getStackTrace();
        int last = -1;
        for (int i = 0; i < trace.length; i++) {
            if (className.equals(trace[i].getClassName())) {
                last = i;
            }
        }
        throwable.setStackTrace(java.util.Arrays.copyOfRange(trace, last + 1, trace.length));
        return throwable;
    }
}
