// Stand-in for the media engine's playlist shuffle order.
package app.source;

import java.util.Random;

public final class ShuffleOrder {

    public final int[] shuffled;
    public final Random random;

    public ShuffleOrder(int[] shuffled, Random random) {
        this.shuffled = shuffled;
        this.random = random;
    }

    /** Adds count items at the front of the playlist: old indices move up, new ones go last. */
    public ShuffleOrder insert(int count) {
        int[] out = new int[shuffled.length + count];
        for (int i = 0; i < shuffled.length; i++) {
            out[i] = shuffled[i] + count;
        }
        for (int i = 0; i < count; i++) {
            out[shuffled.length + i] = i;
        }
        return new ShuffleOrder(out, random);
    }
}
