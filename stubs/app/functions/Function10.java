// Stand-in for the Kotlin runtime's function type of arity 10.
package app.functions;

public interface Function10 extends kotlin.jvm.functions.Function10 {
}
