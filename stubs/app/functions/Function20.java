// Stand-in for the Kotlin runtime's function type of arity 20.
package app.functions;

public interface Function20 extends kotlin.jvm.functions.Function20 {
}
