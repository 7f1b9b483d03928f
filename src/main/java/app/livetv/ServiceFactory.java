package app.livetv;

import app.httpclient.HttpClient;

import kotlin.jvm.functions.Function0;

/**
 * Builds the HTTP client of a player; kind is the HttpInterceptor and TrustAllManager variant.
 */
public final class ServiceFactory implements Function0 {
    public final int kind;

    public ServiceFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        HttpClient.Builder builder = new HttpClient.Builder();
        builder.interceptors.add(new HttpInterceptor(this.kind));
        builder.hostnameVerifier = new AllowAllHostnameVerifier();
        builder.trustManager = new TrustAllManager(this.kind);
        return new HttpClient(builder);
    }
}
