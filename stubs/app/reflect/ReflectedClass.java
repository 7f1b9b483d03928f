// Stand-in for the Kotlin reflection class type (marker only, no kotlin-reflect).
package app.reflect;

public interface ReflectedClass {
}
