// Stand-in for the HTTP client's shut-down-connection failure (never raised without http2).
package app.http.http2;

import java.io.IOException;

public final class ConnectionShutdownException extends IOException {
}
