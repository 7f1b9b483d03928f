// Stand-in for the media engine's snapshot of the playlist and playback state.
package app.engine;

import app.source.PeriodId;

public final class PlaybackInfo {

    public final Timeline timeline;
    public final PeriodId periodId;
    /** 1 IDLE, 2 BUFFERING, 3 READY, 4 ENDED. */
    public final int state;

    public PlaybackInfo(Timeline timeline, PeriodId periodId, int state) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.state = state;
    }

    public PlaybackInfo withState(int state) {
        return new PlaybackInfo(timeline, periodId, state);
    }
}
