// Stand-in for the Kotlin reflection callable type (marker only, no kotlin-reflect).
package app.reflect;

public interface ReflectedCallable {
}
