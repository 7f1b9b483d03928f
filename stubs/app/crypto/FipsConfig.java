// Stand-in for the TLS library's FIPS settings: FIPS-only mode is off.
package app.crypto;

import java.util.logging.Logger;

public final class FipsConfig {
    public static final Logger logger = Logger.getLogger(FipsConfig.class.getName());

    private FipsConfig() {
    }

    public static boolean useOnlyFips() {
        return false;
    }
}
