// Stand-in for the HTTP client's request body (a byte array sent whole).
package app.http;

public final class RequestBody {

    public final byte[] content;
    public final int byteCount;

    public RequestBody(byte[] content) {
        this.content = content;
        this.byteCount = content.length;
    }
}
