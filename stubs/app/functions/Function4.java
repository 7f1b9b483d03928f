// Stand-in for the Kotlin runtime's function type of arity 4.
package app.functions;

public interface Function4 extends kotlin.jvm.functions.Function4 {
}
