// Stand-in for the HTTP client's connection record (one per call: no pool, no http2).
package app.http.connection;

public final class Connection {

    /** Always null: every exchange goes over HTTP/1 through HttpURLConnection. */
    public Object http2;
    /** Always null: the TLS session stays inside HttpURLConnection. */
    public Object handshake;
    public boolean noNewExchanges;

    /** Marks the connection as not reusable; with no pool this is only recorded. */
    public void noNewExchanges() {
        noNewExchanges = true;
    }
}
