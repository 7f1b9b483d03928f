/*
 * Property reference whose invocation always throws: resolveReflection ends in an exception, and
 * the statement after it throws as well.
 */
package app.runtime;

import app.errors.ReflectionNotSupportedError;
import app.functions.Function1;
import app.reflect.ReflectedCallable;
import app.reflect.ReflectedProperty;

public final class SyntheticPropertyReference extends PropertyReference implements ReflectedProperty, Function1 {
    @Override
    public final Object invoke(Object receiver) {
        resolveReflection();
        throw null;
    }

    @Override
    public final ReflectedCallable computeReflected() {
        ReflectionFactory.instance.getClass();
        // Returns itself; when getReflected hands back this same object, resolveReflection ends
        // with ReflectionNotSupportedError.
        return this;
    }

    public final void resolveReflection() {
        // Synthetic Java properties are refused before any reflected object is looked up.
        if (syntheticJavaProperty) {
            throw new UnsupportedOperationException("Kotlin reflection is not yet supported for synthetic Java properties. Please follow/upvote https://youtrack.jetbrains.com/issue/KT-55980");
        }
        ReflectedCallable reflected = getReflected();
        // A different reflected object is asked to resolve in turn, and the cast requires it to be
        // a SyntheticPropertyReference.
        if (reflected != this) {
            ((SyntheticPropertyReference) ((ReflectedProperty) reflected)).resolveReflection();
            return;
        }
        throw new ReflectionNotSupportedError("Kotlin reflection implementation is not found at runtime. Make sure you have kotlin-reflect.jar in the classpath");
    }

    public SyntheticPropertyReference(Object obj, Class cls, String str, String str2) {
        super(obj, cls, str, str2);
    }
}
