package app.tasks;

import app.engine.Player;
import app.livetv.LiveTvController;
import app.livetv.LiveTvPlatformView;
import app.media.ItemPosition;

/**
 * Reconnect of the owner's stream: kind 1 for a LiveTvController, 2 for a LiveTvPlatformView.
 * Clears the owner's pending task and restarts its current url, if any.
 */
public final class ControllerTask implements Runnable {
    public final int kind;
    public final Object owner;

    public ControllerTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        Player player;
        String url;
        if (this.kind == 1) {
            LiveTvController controller = (LiveTvController) this.owner;
            controller.pendingTask = null;
            player = controller.player;
            url = controller.currentUrl;
        } else {
            LiveTvPlatformView view = (LiveTvPlatformView) this.owner;
            view.pendingRelease = null;
            player = view.player;
            url = view.currentUrl;
        }
        if (player != null && url != null) {
            player.setMediaItem(ItemPosition.fromUri(url));
            player.prepare();
            player.play();
        }
    }
}
