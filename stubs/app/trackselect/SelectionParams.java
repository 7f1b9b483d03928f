// Stand-in for the media engine's built track selection parameters.
package app.trackselect;

import app.media.TrackParams;

public final class SelectionParams extends TrackParams {

    public SelectionParams(SelectionParamsBuilder builder) {
        super(builder.disabledTrackTypes);
    }
}
