// Stand-in for the Kotlin runtime's function type of arity 21.
package app.functions;

public interface Function21 extends kotlin.jvm.functions.Function21 {
}
