// Stand-in for the I/O library's buffered source, read as a plain InputStream.
package app.io;

import java.io.IOException;
import java.io.InputStream;

public final class RealBufferedSource extends InputStream {

    public final Source source;

    public RealBufferedSource(Source source) {
        this.source = source;
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        int n;
        do {
            n = source.read(one, 0, 1);
        } while (n == 0);
        return n < 0 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(byte[] data, int offset, int count) throws IOException {
        if (count == 0) {
            return 0;
        }
        // Nothing is buffered here: each read goes straight to the source.
        return source.read(data, offset, count);
    }

    @Override
    public void close() throws IOException {
        source.close();
    }
}
