// Stand-in for the Kotlin runtime's javaObjectType; hands on to kotlin.jvm.
package app.jvm;

import app.reflect.ReflectedClass;
import app.runtime.ClassSource;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Reflection;

public final class JvmTypes {

    private JvmTypes() {
    }

    /** The class behind the reference, boxed when it is a primitive (int gives Integer). */
    public static Class objectTypeOf(ReflectedClass klass) {
        Class cls = ((ClassSource) klass).getJClass();
        return JvmClassMappingKt.getJavaObjectType(Reflection.getOrCreateKotlinClass(cls));
    }
}
