// Stand-in for the Kotlin runtime's function type of arity 18.
package app.functions;

public interface Function18 extends kotlin.jvm.functions.Function18 {
}
