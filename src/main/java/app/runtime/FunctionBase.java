/*
 * Function type that reports its parameter count through getArity.
 */
package app.runtime;

import kotlin.Function;

public interface FunctionBase extends Function {
    int getArity();
}
