// Stand-in for the Kotlin runtime's lazy delegate; hands on to kotlin.LazyKt.
package app.base;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class LazyValue {
    public final Lazy lazy;

    public LazyValue(Function0 initializer) {
        this.lazy = LazyKt.lazy(initializer);
    }

    /** Built by the initializer on the first call (synchronized), then the same value. */
    public Object getValue() {
        return lazy.getValue();
    }
}
