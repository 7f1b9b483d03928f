// Stand-in for the Kotlin runtime's function type of arity 12.
package app.functions;

public interface Function12 extends kotlin.jvm.functions.Function12 {
}
