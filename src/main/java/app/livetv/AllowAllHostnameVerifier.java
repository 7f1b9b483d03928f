/*
 * Hostname verifier that answers each check by delegating to the platform's default
 * HttpsURLConnection verifier, captured once when the class loads.
 */
package app.livetv;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class AllowAllHostnameVerifier implements HostnameVerifier
{
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public final boolean verify(final String s, final SSLSession sslSession) {
        return PLATFORM_VERIFIER.verify(s, sslSession);
    }
}
