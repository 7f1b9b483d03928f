// Stand-in for the HTTP client's streamed response body.
package app.http.chain;

import java.io.InputStream;

import app.http.ResponseBody;
import app.io.RealBufferedSource;

/**
 * Exposes a streamed response body whose byte stream is the buffered source itself, with the given
 * length and content type.
 */
public final class RealResponseBody extends ResponseBody {

    /** The Content-Type header, or null. */
    public final String contentType;
    public final long contentLength;
    public final RealBufferedSource source;

    public RealResponseBody(String contentType, long contentLength, RealBufferedSource source) {
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.source = source;
    }

    @Override
    public long contentLength() {
        return contentLength;
    }

    @Override
    public InputStream byteStream() {
        return source;
    }
}
