// Stand-in for the media engine's track selection parameters builder.
package app.trackselect;

import app.media.TrackParams;

import java.util.LinkedHashSet;

public final class SelectionParamsBuilder {

    public final LinkedHashSet<Integer> disabledTrackTypes;

    public SelectionParamsBuilder(TrackParams params) {
        disabledTrackTypes = new LinkedHashSet<>(params.disabledTrackTypes);
    }

    /** Disables or enables track type 1 (audio). */
    public SelectionParamsBuilder setAudioDisabled(boolean disabled) {
        if (disabled) {
            disabledTrackTypes.add(1);
        } else {
            disabledTrackTypes.remove(1);
        }
        return this;
    }
}
