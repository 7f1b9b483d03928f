// Stand-in for the Kotlin runtime's function type of arity 11.
package app.functions;

public interface Function11 extends kotlin.jvm.functions.Function11 {
}
