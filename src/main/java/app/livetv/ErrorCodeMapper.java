/*
 * A one-argument function whose behavior is fixed by the mode chosen at construction.
 * PlayerListener uses mode 0 as the step that moves from a throwable to its cause.
 */
package app.livetv;

import app.functions.UnaryFunction;
import app.randoms.RandomProvider;
import app.randoms.Randoms;
import app.runtime.Checks;

// Modus 0: liefert die Ursache eines Throwables; sonst eine Zufallszahl ab 65536.
public final class ErrorCodeMapper implements UnaryFunction {

    public final int mode;

    public ErrorCodeMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object value) {
        switch (mode) {
            case 0:
                {
                    Throwable throwable = (Throwable) value;
                    Checks.checkNotNullParameter("it", throwable);
                    return throwable.getCause();
                }
            default:
                {
                    Checks.checkNotNullParameter("it", value);
                    RandomProvider random = Randoms.DEFAULT;
                    // nextInt(2147418112) yields 0 to 2147418111, so adding 65536 gives 65536 up
                    // to 2147483647 (Integer.MAX_VALUE) without overflow.
                    return Randoms.DEFAULT.getRandom().nextInt(2147418112) + 65536;
                }
        }
    }
}
