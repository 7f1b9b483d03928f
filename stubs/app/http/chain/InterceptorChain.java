// Stand-in for the HTTP client's interceptor chain.
package app.http.chain;

import java.io.IOException;
import java.util.ArrayList;

import app.http.Interceptor;
import app.http.Response;
import app.http.connection.Exchange;
import app.http.connection.RealCall;
import app.net.HttpExchange;

public final class InterceptorChain {

    public final RealCall call;
    public final int index;
    public final HttpExchange request;
    public final Exchange exchange;

    public InterceptorChain(RealCall call, int index, HttpExchange request, Exchange exchange) {
        this.call = call;
        this.index = index;
        this.request = request;
        this.exchange = exchange;
    }

    /** Hands request to the interceptor at index; the last one talks to the server. */
    public Response proceed(HttpExchange request) throws IOException {
        ArrayList interceptors = call.client.interceptors;
        if (index >= interceptors.size()) {
            throw new IllegalStateException("no interceptor left to call");
        }
        Interceptor interceptor = (Interceptor) interceptors.get(index);
        // Unlike the real chain, this one neither counts how often each chain's proceed is called
        // nor checks that the returned response has a body.
        Response response = interceptor.intercept(new InterceptorChain(call, index + 1, request, exchange));
        if (response == null) {
            throw new NullPointerException("interceptor " + interceptor + " returned null");
        }
        return response;
    }
}
