// Stand-in for the HTTP client's call: runs one request through the interceptors.
package app.http.connection;

import java.io.IOException;

import app.http.Response;
import app.http.chain.ExchangeCodec;
import app.http.chain.InterceptorChain;
import app.httpclient.HttpClient;
import app.net.HttpExchange;

public final class RealCall {

    public final HttpClient client;
    public final HttpExchange request;
    public final Exchange exchange;
    private boolean executed;

    public RealCall(HttpClient client, HttpExchange request) {
        this.client = client;
        this.request = request;
        this.exchange = new Exchange(this, new ExchangeCodec(client, new Connection()));
    }

    /** Runs the request; a failure, connection failures included, is thrown as it came. */
    public Response execute() throws IOException {
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already Executed");
            }
            executed = true;
        }
        try {
            return new InterceptorChain(this, 0, request, exchange).proceed(request);
        } catch (Throwable e) {
            exchange.codec.cancel();
            throw e;
        }
    }

    /** Disconnects the connection, so a blocked connect or body read ends with an IOException. */
    public void cancel() {
        exchange.codec.cancel();
    }

    /**
     * Notes that one side of the exchange is done and returns e. There is no pool to hand the
     * connection back to: closing the body stream is all HttpURLConnection needs.
     */
    public IOException messageDone(Exchange exchange, boolean requestDone, boolean responseDone, IOException e) {
        return e;
    }
}
