// Stand-in for the Kotlin runtime's class-holder interface.
package app.runtime;

public interface ClassSource {
    Class getJClass();
}
