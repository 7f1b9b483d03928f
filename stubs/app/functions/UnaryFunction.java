// Stand-in for the Kotlin runtime's one-argument lambda type.
package app.functions;

public interface UnaryFunction extends Function1 {
}
