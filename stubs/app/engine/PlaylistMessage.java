// Stand-in for the media engine's "set playlist" message (what 17) to the playback thread.
package app.engine;

import app.source.ShuffleOrder;

import java.util.ArrayList;

public final class PlaylistMessage {

    /** Of ItemHolder. */
    public final ArrayList holders;
    public final ShuffleOrder shuffleOrder;
    public final int windowIndex;
    public final long positionUs;

    public PlaylistMessage(ArrayList holders, ShuffleOrder shuffleOrder, int windowIndex, long positionUs) {
        this.holders = holders;
        this.shuffleOrder = shuffleOrder;
        this.windowIndex = windowIndex;
        this.positionUs = positionUs;
    }
}
