// Stand-in for the media engine's NAL unit constants.
package app.codec;

public final class Constants {

    public static final byte[] START_CODE = {0, 0, 0, 1};

    private Constants() {
    }
}
