// Stand-in for the HTTP client's shared utilities (suppressed-exception helper).
package app.base;

public final class Util {

    private Util() {
    }

    /** Attaches suppressed to thrown, skipping self-suppression, which the platform rejects. */
    public static void addSuppressed(Throwable thrown, Throwable suppressed) {
        if (thrown != suppressed) {
            thrown.addSuppressed(suppressed);
        }
    }
}
