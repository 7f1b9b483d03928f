// Stand-in for the I/O library's in-memory byte buffer.
package app.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class Buffer extends ByteArrayOutputStream {

    /** Appends the first byteCount bytes of source. */
    public void write(int byteCount, byte[] source) {
        write(source, 0, byteCount);
    }

    /** Moves every buffered byte to sink. */
    void emitTo(Sink sink) throws IOException {
        if (count > 0) {
            sink.write(buf, 0, count);
            reset();
        }
    }
}
