// Stand-in for the media engine's track selector: holds the parameters (the stand-in plays no tracks).
package app.trackselect;

import android.content.Context;

import app.media.TrackParams;

import java.util.Collections;

public final class TrackSelectorImpl {

    public final Context context;
    private volatile TrackParams params = new TrackParams(Collections.emptySet());

    public TrackSelectorImpl(Context context) {
        this.context = context;
    }

    /** A builder that starts as a copy of the current parameters. */
    public SelectionParamsBuilder buildUpon() {
        return new SelectionParamsBuilder(params);
    }

    public void setParams(SelectionParams params) {
        this.params = params;
    }

    public TrackParams getParams() {
        return params;
    }
}
