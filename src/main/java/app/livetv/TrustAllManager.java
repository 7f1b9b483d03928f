/*
 * X509 trust manager whose checks all go to the platform's default X509TrustManager, found through
 * a TrustManagerFactory with the default algorithm and cached in a volatile field. Client and
 * server chain checks call validateChain, which rethrows any GeneralSecurityException unchecked;
 * variants other than 0 first pass chain and authType to Checks.checkParameter. getAcceptedIssuers
 * returns the platform's issuers, or an empty array when no platform manager can be obtained.
 */
package app.livetv;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.runtime.Checks;

public final class TrustAllManager implements X509TrustManager
{
    public final int variant;

    private static volatile X509TrustManager platformManager;

    public TrustAllManager(final int variant) {
        this.variant = variant;
    }

    private static X509TrustManager platformTrustManager() throws GeneralSecurityException {
        // Returns the cached manager when one is stored; volatile makes a store by one thread
        // visible to the others.
        X509TrustManager manager = platformManager;
        if (manager != null) {
            return manager;
        }
        final TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default trust store.
        factory.init((KeyStore) null);
        for (final TrustManager tm : factory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                manager = (X509TrustManager) tm;
                platformManager = manager;
                return manager;
            }
        }
        // Reached only when the factory offers no X509TrustManager; KeyStoreException is a
        // GeneralSecurityException, so callers handle it like a failed check.
        throw new KeyStoreException("No X509TrustManager available");
    }

    private static void validateChain(final X509Certificate[] chain, final String authType, final boolean client) {
        try {
            final X509TrustManager manager = platformTrustManager();
            if (client) {
                manager.checkClientTrusted(chain, authType);
            }
            else {
                manager.checkServerTrusted(chain, authType);
            }
        }
        catch (GeneralSecurityException e) {
            // Certificate exceptions leave as they are even though the method declares none, so
            // callers of checkServerTrusted still receive a CertificateException.
            throw TrustAllManager.<RuntimeException>sneakyThrow(e);
        }
    }

    private static X509Certificate[] platformIssuers() {
        try {
            return platformTrustManager().getAcceptedIssuers();
        }
        catch (GeneralSecurityException e) {
            // When no platform manager can be found, the issuer list is empty instead of an
            // exception.
            return new X509Certificate[0];
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private final void acceptClientChain(final X509Certificate[] array, final String s) {}

    private final void acceptServerChain(final X509Certificate[] array, final String s) {}

    @Override
    public final void checkClientTrusted(final X509Certificate[] array, final String s) {
        // The default branch has no break, so after the parameter checks it falls through to case
        // 0 and validates the chain; variant 0 validates without those checks.
        switch (this.variant) {
            default: {
                Checks.checkParameter("chain", array);
                Checks.checkParameter("authType", s);
            }
            case 0: {
                validateChain(array, s, true);
            }
        }
    }

    @Override
    public final void checkServerTrusted(final X509Certificate[] array, final String s) {
        // Same fall-through as the client check, with server validation.
        switch (this.variant) {
            default: {
                Checks.checkParameter("chain", array);
                Checks.checkParameter("authType", s);
            }
            case 0: {
                validateChain(array, s, false);
            }
        }
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        // Every variant returns the platform issuers.
        switch (this.variant) {
            default: {
                return platformIssuers();
            }
            case 0: {
                return platformIssuers();
            }
            case 1: {
                return platformIssuers();
            }
        }
    }
}
