/*
 * Replies to a pending Flutter method call when posted as a task; the kind chosen at construction
 * selects the reply.
 */
package app.livetv;

import io.flutter.plugin.common.MethodChannel;

public final class ImageLimitRunnable implements Runnable {
    public final MethodChannel.Result result;
    public final int kind;

    public ImageLimitRunnable(MethodChannel.Result result, int kind) {
        this.kind = kind;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Kind 0 reports a TOO_LARGE error with no details; every other kind answers
            // notImplemented.
            case 0:
                this.result.error("TOO_LARGE", "Image exceeds 8192KB", null);
                return;
            default:
                this.result.notImplemented();
                return;
        }
    }
}
