// Stand-in for the Kotlin runtime's function type of arity 6.
package app.functions;

public interface Function6 extends kotlin.jvm.functions.Function6 {
}
