// Stand-in for the Kotlin runtime's function type of arity 22.
package app.functions;

public interface Function22 extends kotlin.jvm.functions.Function22 {
}
