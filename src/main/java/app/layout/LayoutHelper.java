/*
 * Abstract base for helpers that measure children along one axis, through abstract queries for
 * decorated start and end, paddings and total space, with a factory that picks the concrete helper
 * by orientation. It also carries player operations that only work when the instance is in fact a
 * Player. play sets playWhenReady. setMediaItem replaces the whole playlist with one item: it
 * clears the holder list and shuffle order, inserts the new holders, masks the playback info
 * against a new Timeline, posts a playlist message to the internal player's handler and then
 * publishes the updated info.
 */
package app.layout;

import app.output.LayoutContext;

import app.collect.ListUtils;
import app.collect.ItemList;

import app.media.LayoutListener;
import app.media.ObserverList;
import app.media.ItemPosition;

import app.util.TimeUtils;

import android.graphics.Rect;
import android.view.View;

import app.engine.PendingItem;
import app.engine.Player;
import app.engine.PlaylistMessage;
import app.engine.ItemHolder;
import app.engine.PlaybackInfo;
import app.engine.Timeline;

import app.errors.InvalidPositionException;

import java.util.ArrayList;
import java.util.Random;

import app.widget.VerticalLayoutHelper;
import app.widget.LayoutManager;

import app.source.ShuffleOrder;
import app.source.MediaSource;

public abstract class LayoutHelper implements LayoutListener
{
    /**
     * Set once by whichever constructor ran: an ObserverList, the LayoutContext, or the
     * LayoutManager, so its runtime type depends on the constructor.
     */
    public final Object target;

    public LayoutHelper() {
        target = new ObserverList();
    }

    /**
     * Orientation 1 and 0 both build a VerticalLayoutHelper and pass the orientation through; any
     * other value throws IllegalArgumentException.
     */
    public static LayoutHelper create(LayoutManager manager, int orientation) {
        switch (orientation) {
            default: {
                throw new IllegalArgumentException("invalid orientation");
            }
            case 1: {
                return new VerticalLayoutHelper(manager, 1);
            }
            case 0: {
                return new VerticalLayoutHelper(manager, 0);
            }
        }
    }

    /**
     * Casts this to Player, so on a subclass that is not a Player it throws ClassCastException.
     */
    public void play() {
        ((Player) this).setPlayWhenReady(true);
    }

    /**
     * Wraps each item of the one-element list with the player's source factory, removes every old
     * holder, inserts the new ones at the front, and posts message 17 with the new holders to the
     * internal player's handler before publishing masked playback info.
     */
    public void setMediaItem(ItemPosition item) {
        ItemList items = ListUtils.of(item);
        Player player = (Player) this;
        player.checkThread();
        ArrayList sources = new ArrayList<>();
        for (int i = 0; i < items.size; i++) {
            ItemPosition entry = (ItemPosition) items.get(i);
            sources.add(player.sourceFactory.create(entry));
        }
        player.checkThread();
        player.getCurrentIndex(player.playbackInfo);
        player.getCurrentPosition();
        int pending = player.pendingOperations;
        boolean positionDiscontinuity = true;
        // Counts one more pending operation for this playlist change.
        player.pendingOperations = pending + 1;
        ArrayList holders = player.holders;
        if (!holders.isEmpty()) {
            int size = holders.size();
            // Removes from the end so that earlier indices stay valid while the list shrinks.
            for (int j = size - 1; j >= 0; j--) {
                holders.remove(j);
            }
            // Drop the removed entries from the shuffle order and shift the rest down.
            ShuffleOrder oldOrder = player.shuffleOrder;
            int[] shuffled = oldOrder.shuffled;
            int[] kept = new int[shuffled.length - size];
            int removed = 0;
            for (int j = 0; j < shuffled.length; j++) {
                int value = shuffled[j];
                // Values 0 to size-1 belonged to removed holders; the rest shift down by size and
                // keep their order, e.g. size 2 and shuffled {3,0,2,1} give kept {1,0}, while
                // negative values are copied unchanged.
                if (value >= 0 && value < size) {
                    removed++;
                } else {
                    int targetIndex = j - removed;
                    if (value >= 0) {
                        value -= size;
                    }
                    kept[targetIndex] = value;
                }
            }
            // The new order is seeded from the old order's random, so the same seed gives a
            // repeatable sequence.
            player.shuffleOrder = new ShuffleOrder(kept, new Random(oldOrder.random.nextLong()));
        }
        ArrayList newHolders = new ArrayList<>();
        for (int j = 0; j < sources.size(); j++) {
            ItemHolder holder = new ItemHolder((MediaSource) sources.get(j), player.lazyPreparation);
            newHolders.add(holder);
            // holders gets a PendingItem at index j for each new ItemHolder, in source order;
            // newHolders keeps the ItemHolder objects for the message sent below.
            holders.add(j, new PendingItem(holder.uid, holder.source));
        }
        // insert adds one entry per new holder to the shuffle order, which no longer holds the
        // removed entries.
        player.shuffleOrder = player.shuffleOrder.insert(newHolders.size());
        Timeline timeline = new Timeline(holders, player.shuffleOrder);
        boolean empty = timeline.isEmpty();
        int windowCount = timeline.windowCount;
        // -1 >= windowCount holds only for a negative count, so this throws only when a non-empty
        // timeline reports a negative window count.
        if (!empty && -1 >= windowCount) {
            throw new InvalidPositionException();
        }
        int first = timeline.getFirstIndex(false);
        // The start position passed for the first window is Long.MIN_VALUE + 1.
        PlaybackInfo info = player.maskTimeline(player.playbackInfo, timeline, player.getPeriodPosition(timeline, first, -9223372036854775807L));
        int state = info.state;
        // A masked state of 1 is kept, as is any state when there is no first window; otherwise
        // state becomes 2 when the first index lies inside a non-empty timeline, e.g. first 0 and
        // windowCount 1, and 4 in the other cases.
        if (first != -1 && state != 1) {
            if (!timeline.isEmpty() && first < windowCount) {
                state = 2;
            } else {
                state = 4;
            }
        }
        PlaybackInfo updated = info.withState(state);
        long positionUs = TimeUtils.toMicros(-9223372036854775807L);
        ShuffleOrder order = player.shuffleOrder;
        player.internalPlayer.handler.obtainMessage(17, new PlaylistMessage(newHolders, order, first, positionUs)).sendToTarget();
        // A position discontinuity is reported only when the old timeline was non-empty and the
        // period uid changed; with an empty old timeline it is false.
        player.updatePlaybackInfo(updated, 0, player.playbackInfo.periodId.uid.equals(updated.periodId.uid) || player.playbackInfo.timeline.isEmpty() ? false : positionDiscontinuity, 4, player.getPositionUs(updated), -1);
    }

    public LayoutHelper(LayoutContext output) {
        this.target = output;
    }

    public LayoutHelper(LayoutManager manager) {
        new Rect();
        this.target = manager;
    }

    /**
     * Axis queries that each concrete helper, such as VerticalLayoutHelper, implements for its own
     * orientation.
     */
    public abstract int getDecoratedEnd(final View p0);

    public abstract int getDecoratedStart(final View p0);

    public abstract int getEndPadding();

    public abstract int getStartPadding();

    public abstract int getTotalSpace();

    public abstract void scrollBy(final long p0, final int p1);
}
