// Stand-in for the Kotlin runtime's function type of arity 0.
package app.functions;

public interface Function0 extends kotlin.jvm.functions.Function0 {
}
