// Stand-in for the Kotlin runtime's function type of arity 5.
package app.functions;

public interface Function5 extends kotlin.jvm.functions.Function5 {
}
