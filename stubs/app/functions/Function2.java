// Stand-in for the Kotlin runtime's function type of arity 2.
package app.functions;

public interface Function2 extends kotlin.jvm.functions.Function2 {
}
