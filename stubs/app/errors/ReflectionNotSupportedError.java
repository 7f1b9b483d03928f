// Stand-in for the Kotlin runtime's error for missing kotlin-reflect.
package app.errors;

public class ReflectionNotSupportedError extends Error {

    public ReflectionNotSupportedError(String message) {
        super(message);
    }
}
