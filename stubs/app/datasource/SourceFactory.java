// Stand-in for the media engine's data source factory: how a media source's URL is opened.
package app.datasource;

import app.http.connection.RealCall;

import java.io.IOException;
import java.io.InputStream;

public interface SourceFactory {

    /** The call that loads url; another thread may cancel it while open runs. */
    RealCall newCall(String url);

    /** Runs call and returns the response body; a status outside 2xx throws BadResponseCodeError. */
    InputStream open(RealCall call) throws IOException;
}
