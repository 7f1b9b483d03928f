// Stand-in for the Kotlin runtime's function type of arity 9.
package app.functions;

public interface Function9 extends kotlin.jvm.functions.Function9 {
}
