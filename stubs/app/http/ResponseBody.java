// Stand-in for the HTTP client's response body.
package app.http;

import java.io.IOException;
import java.io.InputStream;

public abstract class ResponseBody {

    /** The byte count the server announced, or -1 if unknown. */
    public abstract long contentLength();

    /** The body's bytes; the same stream on every call. */
    public abstract InputStream byteStream();

    /** Reads the rest of the body and closes it. */
    public byte[] bytes() throws IOException {
        try (InputStream in = byteStream()) {
            return in.readAllBytes();
        }
    }

    public void close() {
        try {
            byteStream().close();
        } catch (IOException ignored) {
            // Closing is best effort, as the connection is not reused.
        }
    }
}
