// Stand-in for the HTTP client: builder settings plus the interceptor list that ends in the call-server step.
package app.httpclient;

import java.security.GeneralSecurityException;
import java.util.ArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import app.http.connection.RealCall;
import app.livetv.HttpInterceptor;
import app.net.HttpExchange;

public final class HttpClient {

    /** The builder's interceptors, then HttpInterceptor(3), which talks to the server. */
    public final ArrayList interceptors;
    /** Null keeps the platform's verifier. */
    public final HostnameVerifier hostnameVerifier;
    /** Made from the builder's trust manager; null keeps the platform's. */
    public final SSLSocketFactory sslSocketFactory;

    public HttpClient(Builder builder) {
        interceptors = new ArrayList(builder.interceptors);
        interceptors.add(new HttpInterceptor(3));
        hostnameVerifier = builder.hostnameVerifier;
        sslSocketFactory = builder.trustManager != null ? socketFactory(builder.trustManager) : null;
    }

    public RealCall newCall(HttpExchange request) {
        return new RealCall(this, request);
    }

    private static SSLSocketFactory socketFactory(X509TrustManager trustManager) {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[] {trustManager}, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("no TLS", e);
        }
    }

    public static final class Builder {

        /** Of app.http.Interceptor, run in order before the call-server step. */
        public final ArrayList interceptors = new ArrayList();
        public HostnameVerifier hostnameVerifier;
        public X509TrustManager trustManager;

        public Builder() {
        }
    }
}
