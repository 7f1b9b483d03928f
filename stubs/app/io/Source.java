// Stand-in for the I/O library's byte source.
package app.io;

import java.io.Closeable;
import java.io.IOException;

public interface Source extends Closeable {

    /** Reads up to count bytes into data; -1 at the end, as InputStream.read does. */
    int read(byte[] data, int offset, int count) throws IOException;
}
