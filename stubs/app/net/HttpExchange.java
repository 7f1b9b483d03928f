// Stand-in for the HTTP client's request.
package app.net;

import java.util.Arrays;

import app.http.Headers;
import app.http.RequestBody;
import app.http.RequestBuilder;

public final class HttpExchange {

    public final String url;
    public final String method;
    public final Headers headers;
    /** Null for a request without a body. */
    public final RequestBody body;

    public HttpExchange(RequestBuilder builder) {
        url = builder.url;
        method = builder.method;
        headers = builder.headers.build();
        body = builder.body;
    }

    public RequestBuilder newBuilder() {
        RequestBuilder builder = new RequestBuilder().url(url);
        builder.method = method;
        builder.headers.namesAndValues.addAll(Arrays.asList(headers.namesAndValues));
        builder.body = body;
        return builder;
    }
}
