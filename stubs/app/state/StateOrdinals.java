// Stand-in for the enum-ordinal lookup of the view visibility states.
package app.state;

public final class StateOrdinals {

    private StateOrdinals() {
    }

    /** States 1 to 4 give ordinals 0 to 3; any other state gives -1. */
    public static int ordinalOf(int state) {
        return state >= 1 && state <= 4 ? state - 1 : -1;
    }
}
