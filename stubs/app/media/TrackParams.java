// Stand-in for the media engine's track selection parameters.
package app.media;

import app.immutable.ReadOnlySet;

import java.util.Collection;

public class TrackParams {

    /** Track types (1 audio, 2 video, ...) that are not played. */
    public final ReadOnlySet disabledTrackTypes;

    public TrackParams(Collection<Integer> disabledTrackTypes) {
        this.disabledTrackTypes = new ReadOnlySet(disabledTrackTypes);
    }
}
