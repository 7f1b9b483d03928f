// Stand-in for the Kotlin runtime's property reference base.
package app.runtime;

import app.reflect.ReflectedCallable;

public abstract class PropertyReference extends CallableReference {
    public final boolean syntheticJavaProperty;

    public PropertyReference(Object receiver, Class owner, String name, String signature) {
        super(receiver, owner, name, signature, false);
        this.syntheticJavaProperty = false;
    }

    /** The reflected form, computed on first use and kept. */
    public ReflectedCallable getReflected() {
        if (reflected == null) {
            reflected = computeReflected();
        }
        return reflected;
    }
}
