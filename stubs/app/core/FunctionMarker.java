// Stand-in for the Kotlin runtime's Function marker interface.
package app.core;

public interface FunctionMarker {
}
