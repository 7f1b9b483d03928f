/*
 * Wraps a Java Class as a reflected class, answering simple names, equality and text from the Java
 * class alone. A static table maps each of the Function0 to Function22 types to its arity.
 * Equality and hash both go through JvmTypes.objectTypeOf, so references that resolve to the same
 * object type compare equal and hash alike.
 */
package app.runtime;

import app.collections.ArrayUtils;
import app.collections.IterableUtils;
import app.collections.MapUtils;
import app.functions.Function0;
import app.functions.Function1;
import app.functions.Function2;
import app.functions.Function3;
import app.functions.Function4;
import app.functions.Function5;
import app.functions.Function6;
import app.functions.Function7;
import app.functions.Function8;
import app.functions.Function9;
import app.functions.Function10;
import app.functions.Function11;
import app.functions.Function12;
import app.functions.Function13;
import app.functions.Function14;
import app.functions.Function15;
import app.functions.Function16;
import app.functions.Function17;
import app.functions.Function18;
import app.functions.Function19;
import app.functions.Function20;
import app.functions.Function21;
import app.functions.Function22;
import app.jvm.JvmTypes;
import app.reflect.ReflectedClass;
import app.text.TextSearch;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

import kotlin.Pair;

public final class ClassReference implements ReflectedClass, ClassSource {
    public static final Map classIndices;
    public final Class jClass;

    static {
        // Maps each function-arity class to its arity, which is its position in the list.
        Iterable classes = ArrayUtils.asList(new Class[]{Function0.class, Function1.class, Function2.class, Function3.class, Function4.class, Function5.class, Function6.class, Function7.class, Function8.class, Function9.class, Function10.class, Function11.class, Function12.class, Function13.class, Function14.class, Function15.class, Function16.class, Function17.class, Function18.class, Function19.class, Function20.class, Function21.class, Function22.class});
        ArrayList arrayList = new ArrayList(IterableUtils.sizeOrDefault(classes));
        int index = 0;
        for (Object obj : classes) {
            int next = index + 1;
            // Guards against the counter wrapping negative.
            if (index < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }
            // Function0 gets 0 and Function22 gets 22, because the index starts at 0 and rises by
            // one per class.
            arrayList.add(new Pair((Class) obj, Integer.valueOf(index)));
            index = next;
        }
        classIndices = MapUtils.toMap(arrayList);
    }

    public ClassReference(Class cls) {
        Checks.requireNonNullParameter("jClass", cls);
        this.jClass = cls;
    }

    @Override
    public final Class getJClass() {
        return this.jClass;
    }

    public final String computeSimpleName() {
        String arrayName = null;
        Class cls = this.jClass;
        Checks.requireNonNullParameter("jClass", cls);
        // Anonymous classes have no simple name, so null is returned.
        if (cls.isAnonymousClass()) {
            return null;
        }
        if (cls.isLocalClass()) {
            String simpleName = cls.getSimpleName();
            Method enclosingMethod = cls.getEnclosingMethod();
            // For a local class, the part of the simple name after the enclosing method or
            // constructor name plus $ is kept; if neither exists, the part after a $ is kept.
            if (enclosingMethod != null) {
                return TextSearch.substringAfter(simpleName, enclosingMethod.getName() + "$");
            }
            Constructor enclosingConstructor = cls.getEnclosingConstructor();
            if (enclosingConstructor != null) {
                return TextSearch.substringAfter(simpleName, enclosingConstructor.getName() + "$");
            }
            return TextSearch.substringAfter(simpleName, '$');
        } else if (cls.isArray()) {
            Class componentType = cls.getComponentType();
            // Only primitive component types get a mapped name plus Array: if ClassNames maps the
            // primitive to a name N the result is NArray, while an object component or an unmapped
            // primitive gives plain Array.
            if (componentType.isPrimitive()) {
                arrayName = ClassNames.kotlinNameOf(componentType.getName());
                if (arrayName != null) {
                    arrayName = arrayName + "Array";
                }
            }
            if (arrayName == null) {
                return "Array";
            }
            return arrayName;
        } else {
            String kotlinName = ClassNames.kotlinNameOf(cls.getName());
            // Classes that ClassNames does not map fall back to the Java simple name.
            if (kotlinName == null) {
                return cls.getSimpleName();
            }
            return kotlinName;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // A non-ClassReference is never equal, even one wrapping the same class.
        if (!(obj instanceof ClassReference) || !JvmTypes.objectTypeOf(this).equals(JvmTypes.objectTypeOf((ReflectedClass) obj))) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return JvmTypes.objectTypeOf(this).hashCode();
    }

    @Override
    public final String toString() {
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }
}
