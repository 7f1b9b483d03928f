/*
 * Connects a Flutter EventChannel to LiveTvController. It stores the sink Flutter hands over on
 * listen in controller.eventSink and sets that field to null on cancel, so the field is null while
 * nobody listens.
 */
package app.livetv;

import android.util.Log;

import app.runtime.Checks;

import io.flutter.plugin.common.EventChannel;

public final class EventStreamHandler implements EventChannel.StreamHandler {

    public final LiveTvController controller;

    public EventStreamHandler(LiveTvController controller) {
        this.controller = controller;
    }

    @Override
    public final void onCancel(Object arguments) {
        Log.d("IC1_LiveTV", "EventChannel: Flutter cancelled");
        controller.eventSink = null;
    }

    @Override
    public final void onListen(Object arguments, EventChannel.EventSink events) {
        Checks.checkNotNullParameter("sink", events);
        Log.d("IC1_LiveTV", "EventChannel: Flutter is listening");
        controller.eventSink = events;
    }
}
