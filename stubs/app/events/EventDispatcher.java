// Stand-in for the media engine's media source event dispatcher.
package app.events;

public final class EventDispatcher {

    public final int windowIndex;

    public EventDispatcher(int windowIndex) {
        this.windowIndex = windowIndex;
    }
}
