// Stand-in for the Kotlin runtime's function type of arity 14.
package app.functions;

public interface Function14 extends kotlin.jvm.functions.Function14 {
}
