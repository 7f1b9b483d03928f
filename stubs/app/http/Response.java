// Stand-in for the HTTP client's response.
package app.http;

import java.io.Closeable;

import app.net.HttpExchange;

/**
 * Holds one HTTP response's status, headers, body and timing, copied from a builder and back by
 * newBuilder; close skips a null body, where the real client throws.
 */
public final class Response implements Closeable {

    public final HttpExchange request;
    public final int code;
    public final String message;
    public final Headers headers;
    /** Null until the call-server step attaches the body. */
    public final ResponseBody body;
    public final Object handshake;
    public final long sentAt;
    public final long receivedAt;

    public Response(ResponseBuilder builder) {
        request = builder.request;
        code = builder.code;
        message = builder.message;
        headers = builder.headers;
        body = builder.body;
        handshake = builder.handshake;
        sentAt = builder.sentAt;
        receivedAt = builder.receivedAt;
    }

    public ResponseBuilder newBuilder() {
        ResponseBuilder builder = new ResponseBuilder();
        builder.request = request;
        builder.code = code;
        builder.message = message;
        builder.headers = headers;
        builder.body = body;
        builder.handshake = handshake;
        builder.sentAt = sentAt;
        builder.receivedAt = receivedAt;
        return builder;
    }

    /** The last value of the response header name, or null. */
    public static String header(Response response, String name) {
        return response.headers.get(name);
    }

    @Override
    public void close() {
        if (body != null) {
            body.close();
        }
    }
}
