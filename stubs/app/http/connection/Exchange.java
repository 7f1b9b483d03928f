// Stand-in for the HTTP client's exchange: one request and its response on one connection.
package app.http.connection;

import java.io.IOException;

import app.http.ResponseBuilder;
import app.http.chain.ExchangeCodec;

public final class Exchange {

    public final RealCall call;
    public final ExchangeCodec codec;
    public final Connection connection;
    public boolean hasFailure;

    public Exchange(RealCall call, ExchangeCodec codec) {
        this.call = call;
        this.codec = codec;
        this.connection = codec.connection;
    }

    public void trackFailure(IOException e) {
        hasFailure = true;
    }

    /** Null means "continue" when expectContinue is set. */
    public ResponseBuilder readResponseHeaders(boolean expectContinue) throws IOException {
        try {
            return codec.readResponseHeaders(expectContinue);
        } catch (IOException e) {
            trackFailure(e);
            throw e;
        }
    }
}
