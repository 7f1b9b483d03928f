// Stand-in for the HTTP client's request body sink, which checks the announced length.
package app.http.connection;

import java.io.IOException;
import java.net.ProtocolException;

import app.io.Sink;

/**
 * Passes request body bytes to a delegate sink and throws ProtocolException when more bytes arrive
 * than announced, or fewer by close; -1 skips both checks.
 */
public final class ExchangeSink implements Sink {

    public final Exchange exchange;
    public final Sink delegate;
    public final long contentLength;
    private long written;
    private boolean closed;

    public ExchangeSink(Exchange exchange, Sink delegate, long contentLength) {
        this.exchange = exchange;
        this.delegate = delegate;
        this.contentLength = contentLength;
    }

    @Override
    public void write(byte[] data, int offset, int count) throws IOException {
        if (closed) {
            throw new IllegalStateException("closed");
        }
        if (contentLength != -1L && written + count > contentLength) {
            throw new ProtocolException("expected " + contentLength + " bytes but received " + (written + count));
        }
        try {
            delegate.write(data, offset, count);
            written += count;
        } catch (IOException e) {
            exchange.trackFailure(e);
            throw e;
        }
    }

    @Override
    public void flush() throws IOException {
        try {
            delegate.flush();
        } catch (IOException e) {
            exchange.trackFailure(e);
            throw e;
        }
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        if (contentLength != -1L && written != contentLength) {
            throw new ProtocolException("unexpected end of stream");
        }
        try {
            delegate.close();
        } catch (IOException e) {
            exchange.trackFailure(e);
            throw e;
        }
        // Runs only after a clean close; in this stub messageDone does nothing.
        exchange.call.messageDone(exchange, true, false, null);
    }
}
