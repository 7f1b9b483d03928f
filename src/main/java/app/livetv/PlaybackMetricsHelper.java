/*
 * Static one-line wrappers over the platform's android.media.metrics builders, which exist from
 * API 31. Each setter passes its value straight to TrackChangeEvent.Builder or
 * PlaybackMetrics.Builder.
 */
package app.livetv;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

public abstract class PlaybackMetricsHelper {

    public static void setBitrate(TrackChangeEvent.Builder builder, int bitrate) {
        builder.setBitrate(bitrate);
    }

    public static void setHeight(TrackChangeEvent.Builder builder, int pixels) {
        builder.setHeight(pixels);
    }

    public static void setWidth(TrackChangeEvent.Builder builder, int pixels) {
        builder.setWidth(pixels);
    }

    public static void setTrackChangeReason(TrackChangeEvent.Builder builder, int reason) {
        builder.setTrackChangeReason(reason);
    }

    public static void setTrackStateSelected(TrackChangeEvent.Builder builder) {
        // Unlike the other setters, the state is not a parameter: the fixed value 1 is passed on
        // every call.
        builder.setTrackState(1);
    }

    public static void setContainerMimeType(TrackChangeEvent.Builder builder, String meta) {
        builder.setContainerMimeType(meta);
    }

    public static void setSampleMimeType(TrackChangeEvent.Builder builder, String meta) {
        builder.setSampleMimeType(meta);
    }

    public static void setCodecName(TrackChangeEvent.Builder builder, String meta) {
        builder.setCodecName(meta);
    }

    public static void setChannelCount(TrackChangeEvent.Builder builder, int count) {
        builder.setChannelCount(count);
    }

    /**
     * These two return the builder from the platform call, so calls can be chained. The player
     * version and name they write are fixed strings.
     */
    public static PlaybackMetrics.Builder applyPlayerVersion(PlaybackMetrics.Builder builder) {
        return builder.setPlayerVersion("1.4.1");
    }

    public static PlaybackMetrics.Builder applyPlayerName(PlaybackMetrics.Builder builder) {
        return builder.setPlayerName("AndroidXMedia3");
    }

    /**
     * Returns nothing, unlike the two methods above, so it cannot be chained.
     */
    public static void applyDrmType(PlaybackMetrics.Builder builder, int drmType) {
        builder.setDrmType(drmType);
    }
}
