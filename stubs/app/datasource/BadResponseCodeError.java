// Stand-in for the media engine's invalid HTTP response code exception.
package app.datasource;

import java.io.IOException;

public final class BadResponseCodeError extends IOException {

    public final int responseCode;

    public BadResponseCodeError(int responseCode) {
        super("Response code: " + responseCode);
        this.responseCode = responseCode;
    }
}
