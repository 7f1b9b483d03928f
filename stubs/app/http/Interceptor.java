// Stand-in for the HTTP client's interceptor interface.
package app.http;

import app.http.chain.InterceptorChain;

public interface Interceptor {

    /** Returns the response for chain.request, usually by calling chain.proceed. */
    Response intercept(InterceptorChain chain);
}
