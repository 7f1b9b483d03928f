// Stand-in for the I/O library's buffered sink.
package app.io;

import java.io.Closeable;
import java.io.IOException;

public final class RealBufferedSink implements Closeable {

    public final Sink sink;
    public final Buffer buffer = new Buffer();
    public boolean closed;

    public RealBufferedSink(Sink sink) {
        this.sink = sink;
    }

    /** Hands the buffered bytes on to the sink. */
    public void emit() throws IOException {
        if (closed) {
            throw new IllegalStateException("closed");
        }
        buffer.emitTo(sink);
    }

    /** Writes what is buffered, then closes the sink. */
    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        try {
            buffer.emitTo(sink);
        } finally {
            sink.close();
        }
    }
}
