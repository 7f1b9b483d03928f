/*
 * Delayed task for one slot of a TexturePlayerManager. Variant 1 reloads the slot's source only if
 * its player is still buffering or idle when the task runs, and does nothing if the slot is gone;
 * variant 0 and every other value reload without checking.
 */
package app.livetv;

import android.util.Log;

import androidx.media3.exoplayer.ExoPlayer;

public final class WatchdogRunnable implements Runnable
{
    public final int variant;
    public final TexturePlayerManager manager;
    public final int slotId;

    public WatchdogRunnable(final TexturePlayerManager manager, final int slotId, final int variant) {
        this.variant = variant;
        this.manager = manager;
        this.slotId = slotId;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            default: {
                TexturePlayerManager.reloadSource(this.manager, this.slotId);
                break;
            }
            case 0: {
                TexturePlayerManager.reloadSource(this.manager, this.slotId);
                break;
            }
            case 1: {
                final PlayerSlot playerSlot = (PlayerSlot)this.manager.players.get(this.slotId);
                // The slot may have been removed while the task waited, so a missing slot ends the
                // task.
                if (playerSlot == null) {
                    break;
                }
                final ExoPlayer player = playerSlot.player;
                // Still buffering or idle after the timeout: reload the source.
                final boolean b = player.getPlaybackState() == 2 || player.getPlaybackState() == 1;
                if (b) {
                    final StringBuilder sb = new StringBuilder("[EXO_DBG c040fe] BUFFERING_WATCHDOG slotId=");
                    sb.append(this.slotId);
                    sb.append(" ts=");
                    sb.append(System.currentTimeMillis());
                    Log.i("flutter", sb.toString());
                    TexturePlayerManager.reloadSource(this.manager, this.slotId);
                    break;
                }
                break;
            }
        }
    }
}
