// Stand-in for the Kotlin runtime's function type of arity 15.
package app.functions;

public interface Function15 extends kotlin.jvm.functions.Function15 {
}
