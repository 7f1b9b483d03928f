// Stand-in for the media engine's playlist timeline: one window per playlist item.
package app.engine;

import app.source.ShuffleOrder;

import java.util.ArrayList;

public final class Timeline {

    /** The playlist's entries (PendingItem), copied. */
    public final ArrayList items;
    public final ShuffleOrder shuffleOrder;
    public final int windowCount;

    public Timeline(ArrayList items, ShuffleOrder shuffleOrder) {
        this.items = new ArrayList(items);
        this.shuffleOrder = shuffleOrder;
        this.windowCount = items.size();
    }

    public boolean isEmpty() {
        return windowCount == 0;
    }

    /** The first window, or -1 when empty; the shuffle order is not applied. */
    public int getFirstIndex(boolean shuffled) {
        return isEmpty() ? -1 : 0;
    }
}
