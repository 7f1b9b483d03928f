// Stand-in for the HTTP client's response body source.
package app.http.connection;

import java.io.IOException;

import app.io.Source;

public final class ResponseSource implements Source {

    public final Exchange exchange;
    public final Source delegate;
    public final long contentLength;
    private boolean done;

    public ResponseSource(Exchange exchange, Source delegate, long contentLength) {
        this.exchange = exchange;
        this.delegate = delegate;
        this.contentLength = contentLength;
    }

    @Override
    public int read(byte[] data, int offset, int count) throws IOException {
        try {
            // contentLength is ignored here. Unlike the real source, reads are not counted or
            // checked against it, and a read after close is not refused.
            int n = delegate.read(data, offset, count);
            if (n < 0) {
                complete(null);
            }
            return n;
        } catch (IOException e) {
            exchange.trackFailure(e);
            complete(e);
            throw e;
        }
    }

    @Override
    public void close() throws IOException {
        try {
            delegate.close();
        } finally {
            complete(null);
        }
    }

    private void complete(IOException e) {
        if (!done) {
            done = true;
            exchange.call.messageDone(exchange, false, true, e);
        }
    }
}
