// Stand-in for the media engine's time and argument helpers.
package app.util;

public final class TimeUtils {

    /** The "unset" time value, kept as it is by toMicros. */
    public static final long TIME_UNSET = -9223372036854775807L;

    private TimeUtils() {
    }

    public static long toMicros(long timeMs) {
        return timeMs == TIME_UNSET ? timeMs : timeMs * 1000;
    }

    /** Rejects a negative value. */
    public static void validate(int value) {
        if (value < 0) {
            throw new IllegalArgumentException("negative value: " + value);
        }
    }
}
