// Stand-in for the Kotlin runtime's function type of arity 19.
package app.functions;

public interface Function19 extends kotlin.jvm.functions.Function19 {
}
