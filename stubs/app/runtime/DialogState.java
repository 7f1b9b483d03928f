// Stand-in for the Kotlin runtime's shared boolean holder (Ref.BooleanRef) used by the dialog listeners.
package app.runtime;

public final class DialogState {
    public boolean done;
}
