// Stand-in for the HTTP client's response builder.
package app.http;

import app.net.HttpExchange;

/**
 * Collects response fields; build rejects only a negative code.
 */
public final class ResponseBuilder {

    public HttpExchange request;
    public int code = -1;
    public String message = "";
    public Headers headers = new Headers(new String[0]);
    public ResponseBody body;
    public Object handshake;
    public long sentAt;
    public long receivedAt;

    public Response build() {
        if (code < 0) {
            throw new IllegalStateException("code < 0: " + code);
        }
        return new Response(this);
    }
}
