// Stand-in for the Kotlin runtime's function type of arity 16.
package app.functions;

public interface Function16 extends kotlin.jvm.functions.Function16 {
}
