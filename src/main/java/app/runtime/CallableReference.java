/*
 * Base for callable references, holding the receiver, owner class, name, signature and whether the
 * owner is top-level; subclasses supply computeReflected.
 */
package app.runtime;

import app.reflect.ReflectedCallable;

import java.io.Serializable;

public abstract class CallableReference implements ReflectedCallable, Serializable {
    public final Object receiver;
    /**
     * Transient, so it is left out when the reference is serialized.
     */
    public transient ReflectedCallable reflected;
    public final boolean isTopLevel;
    public final Class owner;
    public final String signature;
    public final String name;

    public CallableReference(Object receiver, Class klass, String name, String signature, boolean isTopLevel) {
        this.receiver = receiver;
        this.owner = klass;
        this.name = name;
        this.signature = signature;
        this.isTopLevel = isTopLevel;
    }

    public abstract ReflectedCallable computeReflected();

    public final ClassSource getOwner() {
        boolean isTopLevel = this.isTopLevel;
        final Class klass = this.owner;
        // A top-level owner is wrapped as a ClassReferenceNoReflect; otherwise ReflectionFactory
        // builds the class object.
        if (isTopLevel) {
            ReflectionFactory.instance.getClass();
            final Class jClass = klass;
            return new ClassReferenceNoReflect(jClass);
        }

        return ReflectionFactory.createClass(klass);
    }
}
