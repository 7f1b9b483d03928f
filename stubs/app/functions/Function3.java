// Stand-in for the Kotlin runtime's function type of arity 3.
package app.functions;

public interface Function3 extends kotlin.jvm.functions.Function3 {
}
