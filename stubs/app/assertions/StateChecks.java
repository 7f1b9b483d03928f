// Stand-in for the media engine's state assertions.
package app.assertions;

public final class StateChecks {

    private StateChecks() {
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
