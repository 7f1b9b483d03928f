package app.runtime;

import app.core.FunctionMarker;

public interface FunctionBase extends FunctionMarker {
    /**
     * Number of parameters the function takes.
     */
    int getArity();
}
