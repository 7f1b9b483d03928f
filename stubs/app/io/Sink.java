// Stand-in for the I/O library's byte sink.
package app.io;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface Sink extends Closeable, Flushable {

    void write(byte[] data, int offset, int count) throws IOException;
}
