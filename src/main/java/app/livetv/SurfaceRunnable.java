package app.livetv;

/**
 * Variant 0 clears the surface and schedules variant 1 200 ms later. Variant 1 reattaches
 * the surface of the slot now stored under slotId.
 */
public final class SurfaceRunnable implements Runnable
{
    public final int variant;
    public final PlayerSlot slot;
    public final TexturePlayerManager manager;
    public final int slotId;

    public SurfaceRunnable(final PlayerSlot slot, final TexturePlayerManager manager, final int slotId) {
        this.variant = 0;
        this.slot = slot;
        this.manager = manager;
        this.slotId = slotId;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0: {
                // Detach the surface, then reattach it shortly afterwards.
                final PlayerSlot slot = this.slot;
                slot.player.setVideoSurface(null);
                final TexturePlayerManager manager = this.manager;
                manager.handler.postDelayed(new SurfaceRunnable(manager, this.slotId, slot), 200L);
                return;
            }
            default: {
                // The slot may have been removed or replaced in players during the delay, so the
                // surface of the slot that is there now is handed back, or none.
                final PlayerSlot slot = (PlayerSlot)this.manager.players.get(this.slotId);
                if (slot == null) {
                    return;
                }
                slot.player.setVideoSurface(slot.surface);
                return;
            }
        }
    }

    public SurfaceRunnable(final TexturePlayerManager manager, final int slotId, final PlayerSlot slot) {
        this.variant = 1;
        this.manager = manager;
        this.slotId = slotId;
        this.slot = slot;
    }
}
