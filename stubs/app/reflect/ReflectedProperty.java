// Stand-in for the Kotlin reflection property type (marker only, no kotlin-reflect).
package app.reflect;

public interface ReflectedProperty extends ReflectedCallable {
}
