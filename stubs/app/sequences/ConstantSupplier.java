// Stand-in for the Kotlin runtime's constant seed lambda of generateSequence.
package app.sequences;

import kotlin.jvm.functions.Function0;

public final class ConstantSupplier implements Function0 {
    public final Object value;

    public ConstantSupplier(Object value) {
        this.value = value;
    }

    @Override
    public Object invoke() {
        return value;
    }
}
