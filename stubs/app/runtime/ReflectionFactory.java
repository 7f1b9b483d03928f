// Stand-in for the Kotlin runtime's reflection factory, without kotlin-reflect.
package app.runtime;

public class ReflectionFactory {
    public static final ReflectionFactory instance = new ReflectionFactory();

    public static ClassSource createClass(Class cls) {
        return new ClassReference(cls);
    }
}
