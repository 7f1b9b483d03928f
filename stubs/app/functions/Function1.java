// Stand-in for the Kotlin runtime's function type of arity 1.
package app.functions;

public interface Function1 extends kotlin.jvm.functions.Function1 {
}
