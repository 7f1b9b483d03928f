// Stand-in for the HTTP client's HTTP/1 codec: the wire is the platform's HttpURLConnection.
package app.http.chain;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

import app.http.HeadersBuilder;
import app.http.Response;
import app.http.ResponseBuilder;
import app.http.connection.Connection;
import app.http.method.HttpMethod;
import app.httpclient.HttpClient;
import app.io.Sink;
import app.io.Source;
import app.net.HttpExchange;

public final class ExchangeCodec {

    /** Connect and read timeout. */
    public static final int TIMEOUT_MILLIS = 10_000;

    public final HttpClient client;
    public final Connection connection;
    private volatile HttpURLConnection urlConnection;
    private volatile boolean canceled;
    private boolean connected;

    public ExchangeCodec(HttpClient client, Connection connection) {
        this.client = client;
        this.connection = connection;
    }

    public Connection getConnection() {
        return connection;
    }

    /** Opens the connection with the request's method and headers. */
    public void writeRequestHeaders(HttpExchange request) throws IOException {
        URLConnection opened = new URL(request.url).openConnection();
        if (!(opened instanceof HttpURLConnection)) {
            throw new ProtocolException("not an http(s) url: " + request.url);
        }
        HttpURLConnection c = (HttpURLConnection) opened;
        urlConnection = c;
        if (c instanceof HttpsURLConnection) {
            if (client.hostnameVerifier != null) {
                ((HttpsURLConnection) c).setHostnameVerifier(client.hostnameVerifier);
            }
            if (client.sslSocketFactory != null) {
                ((HttpsURLConnection) c).setSSLSocketFactory(client.sslSocketFactory);
            }
        }
        c.setConnectTimeout(TIMEOUT_MILLIS);
        c.setReadTimeout(TIMEOUT_MILLIS);
        c.setUseCaches(false);
        c.setRequestMethod(request.method);
        String[] namesAndValues = request.headers.namesAndValues;
        for (int i = 0; i < namesAndValues.length; i += 2) {
            c.addRequestProperty(namesAndValues[i], namesAndValues[i + 1]);
        }
        if (request.body != null && HttpMethod.permitsRequestBody(request.method)) {
            c.setDoOutput(true);
            c.setFixedLengthStreamingMode(request.body.byteCount);
        }
        checkCanceled();
        c.connect();
        connected = true;
        checkCanceled();
    }

    /** Nothing to do: HttpURLConnection sends the headers, and awaits a 100, when the body opens. */
    public void flushRequest() throws IOException {
    }

    public Sink createRequestBody(HttpExchange request, long contentLength) throws IOException {
        OutputStream out = urlConnection.getOutputStream();
        return new Sink() {
            @Override
            public void write(byte[] data, int offset, int count) throws IOException {
                out.write(data, offset, count);
            }

            @Override
            public void flush() throws IOException {
                out.flush();
            }

            @Override
            public void close() throws IOException {
                out.close();
            }
        };
    }

    /** Nothing to do: closing the body sink ended the request, and reading the status sends it. */
    public void finishRequest() throws IOException {
    }

    /** Reads status and headers. Null with expectContinue: HttpURLConnection handles the 100 itself. */
    public ResponseBuilder readResponseHeaders(boolean expectContinue) throws IOException {
        if (expectContinue) {
            return null;
        }
        if (!connected) {
            throw new IOException("request was not sent");
        }
        HttpURLConnection c = urlConnection;
        ResponseBuilder builder = new ResponseBuilder();
        builder.code = c.getResponseCode();
        if (builder.code < 0) {
            throw new ProtocolException("not an HTTP response from " + c.getURL());
        }
        String message = c.getResponseMessage();
        builder.message = message != null ? message : "";
        HeadersBuilder headers = new HeadersBuilder();
        // Index 0 is the status line, whose key is null.
        for (int i = 0; ; i++) {
            String value = c.getHeaderField(i);
            if (value == null) {
                break;
            }
            String name = c.getHeaderFieldKey(i);
            if (name != null) {
                headers.add(name, value);
            }
        }
        builder.headers = headers.build();
        return builder;
    }

    /** The Content-Length header, or -1 if it is absent or not a number. */
    public long reportedContentLength(Response response) {
        String value = Response.header(response, "Content-Length");
        try {
            return value != null ? Long.parseLong(value.trim()) : -1L;
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    /** The body stream: the error stream from 400 on, an empty one where there is none. */
    public Source openResponseBodySource(Response response) throws IOException {
        HttpURLConnection c = urlConnection;
        InputStream body = response.code >= 400 ? c.getErrorStream() : c.getInputStream();
        InputStream in = body != null ? body : new ByteArrayInputStream(new byte[0]);
        return new Source() {
            @Override
            public int read(byte[] data, int offset, int count) throws IOException {
                return in.read(data, offset, count);
            }

            @Override
            public void close() throws IOException {
                in.close();
            }
        };
    }

    /** Ends the connection. The platform's disconnect waits for a read in progress, so it runs on its own thread. */
    public void cancel() {
        canceled = true;
        HttpURLConnection c = urlConnection;
        if (c != null) {
            Thread disconnect = new Thread(c::disconnect, "http-cancel");
            disconnect.setDaemon(true);
            disconnect.start();
        }
    }

    private void checkCanceled() throws IOException {
        if (canceled) {
            urlConnection.disconnect();
            throw new IOException("Canceled");
        }
    }
}
