/*
 * Minimal wrapper around a Java Class, used for top-level owners; equality and hash follow the
 * wrapped class alone.
 */
package app.runtime;

public final class ClassReferenceNoReflect implements ClassSource {
    public final Class jClass;

    public ClassReferenceNoReflect(Class cls) {
        this.jClass = cls;
    }

    @Override
    public final Class getJClass() {
        return this.jClass;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ClassReferenceNoReflect) {
            Class cls = ((ClassReferenceNoReflect) obj).jClass;
            // Two wrappers are equal exactly when they hold the same Class, which matches hashCode
            // using that class's hash.
            if (Checks.areEqual(this.jClass, cls)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.jClass.hashCode();
    }

    @Override
    public final String toString() {
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }
}
