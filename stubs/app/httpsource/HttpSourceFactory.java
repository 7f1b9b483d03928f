// Stand-in for the media engine's HTTP data source factory over the project's HTTP client.
package app.httpsource;

import app.datasource.BadResponseCodeError;
import app.datasource.SourceFactory;
import app.http.RequestBuilder;
import app.http.Response;
import app.http.connection.RealCall;
import app.httpclient.HttpClient;

import java.io.IOException;
import java.io.InputStream;

public final class HttpSourceFactory implements SourceFactory {

    public final HttpClient client;

    public HttpSourceFactory(HttpClient client) {
        this.client = client;
    }

    /** A GET of url that asks for stream metadata, as progressive loading does. */
    @Override
    public RealCall newCall(String url) {
        return client.newCall(new RequestBuilder().url(url).header("Icy-MetaData", "1").build());
    }

    @Override
    public InputStream open(RealCall call) throws IOException {
        Response response = call.execute();
        if (response.code < 200 || response.code > 299) {
            response.close();
            throw new BadResponseCodeError(response.code);
        }
        return response.body != null ? response.body.byteStream() : InputStream.nullInputStream();
    }
}
