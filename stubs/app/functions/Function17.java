// Stand-in for the Kotlin runtime's function type of arity 17.
package app.functions;

public interface Function17 extends kotlin.jvm.functions.Function17 {
}
