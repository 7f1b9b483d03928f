// Stand-in for the HTTP client's request builder.
package app.http;

import app.net.HttpExchange;

public final class RequestBuilder {

    public String url;
    public String method = "GET";
    public final HeadersBuilder headers = new HeadersBuilder();
    /** Sent only for methods that permit a body. */
    public RequestBody body;

    public RequestBuilder() {
    }

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    /** Sets name to value, replacing any value it had. */
    public RequestBuilder header(String name, String value) {
        headers.set(name, value);
        return this;
    }

    public HttpExchange build() {
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        return new HttpExchange(this);
    }
}
