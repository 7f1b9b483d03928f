/*
 * Carries one argument into a Runnable for a controller or a platform view. Kind 1 is the
 * controller's delayed start and clears fallbackTask itself. Every other kind is treated as a
 * video-size change for a LiveTvPlatformView.
 */
package app.tasks;

import app.base.KeyValue;
import app.engine.Player;
import app.livetv.BackgroundTask;
import app.livetv.LiveTvController;
import app.livetv.LiveTvPlatformView;
import app.maps.MapUtils;
import app.media.FrameSize;
import app.media.ItemPosition;

import java.util.Map;

/**
 * Kind 1 is the controller's delayed stream start of the url; kind 2 sends the platform view's
 * listener the video size.
 */
public final class ControllerArgTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object arg;

    public ControllerArgTask(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        if (this.kind == 1) {
            LiveTvController controller = (LiveTvController) this.owner;
            // Cleared first, so the controller no longer sees a pending start once this one runs.
            controller.fallbackTask = null;
            Player player = controller.player;
            if (player != null) {
                player.setMediaItem(ItemPosition.fromUri((String) this.arg));
                player.prepare();
                player.play();
            }
            return;
        }
        FrameSize size = (FrameSize) this.arg;
        Map event = MapUtils.mapOf(new KeyValue("width", size.width));
        event.put("height", size.height);
        // BackgroundTask kind 1 runs inline here rather than being posted, so the event is sent on
        // the current thread.
        new BackgroundTask(this.owner, "videoSize", event, 1).run();
    }
}
