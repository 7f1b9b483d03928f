/*
 * Serializable base for lambdas that fixes the arity at construction and renders itself to text
 * through LambdaRenderer.
 */
package app.runtime;

import java.io.Serializable;

public abstract class LambdaBase implements FunctionBase, Serializable {
    public final int arity;

    public LambdaBase(int i) {
        this.arity = i;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        ReflectionFactory.instance.getClass();
        String rendered = LambdaRenderer.render(this);
        // A null rendering fails here rather than being returned.
        Checks.requireNonNullValue("renderLambdaToString(...)", rendered);
        return rendered;
    }
}
