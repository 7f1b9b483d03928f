/*
 * Lets the Flutter event channel hand its sink to a LiveTvPlatformView, which holds it only
 * between a listen and the matching cancel.
 */
package app.livetv;

import app.runtime.Checks;

import io.flutter.plugin.common.EventChannel;

public final class EventSinkHandler implements EventChannel.StreamHandler {
    public final LiveTvPlatformView platformView;

    public EventSinkHandler(LiveTvPlatformView liveTvPlatformView) {
        this.platformView = liveTvPlatformView;
    }

    @Override
    public final void onCancel(Object obj) {
        this.platformView.eventSink = null;
    }

    @Override
    public final void onListen(Object obj, EventChannel.EventSink eventSink) {
        // A null sink fails here before the view's field is replaced.
        Checks.requireNonNullParameter("sink", eventSink);
        this.platformView.eventSink = eventSink;
    }
}
