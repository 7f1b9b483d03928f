// Stand-in for the Kotlin runtime's function type of arity 8.
package app.functions;

public interface Function8 extends kotlin.jvm.functions.Function8 {
}
