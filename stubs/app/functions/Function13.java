// Stand-in for the Kotlin runtime's function type of arity 13.
package app.functions;

public interface Function13 extends kotlin.jvm.functions.Function13 {
}
