// Stand-in for the Kotlin runtime's function type of arity 7.
package app.functions;

public interface Function7 extends kotlin.jvm.functions.Function7 {
}
