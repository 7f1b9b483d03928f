/*
 * Checks LiveTvPlatformView through com.ic1.pro/livetv_view and its event channel. JUnit builds a
 * fresh instance per test, so each test gets its own started app, view, event list and listener.
 * The view starts loading at once. It retries 2 s after the stream ends and 5 s after an error,
 * and a ready state cancels the retry.
 */
package com.example.beta;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.SurfaceView;
import app.livetv.BasicPlayerListener;
import app.livetv.LiveTvPlatformView;
import app.media.FrameSize;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveTvViewTest {
    static final String CH = "com.ic1.pro/livetv_view", EV = CH + "_events";
    DartSide dart = DartSide.start();
    LiveTvPlatformView v = (LiveTvPlatformView) dart.view(CH);
    List<Object> ev = dart.listen(EV);
    /**
     * The constructor's listener is first in the player's list, so tests can call its callbacks
     * directly.
     */
    BasicPlayerListener l = (BasicPlayerListener) v.player.listeners.get(0);

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void viewLoadsAtOnceAndSendsEvents() throws Exception {
        try (TestServer s = new TestServer()) {
            s.bodies.put("/v.ts", new byte[4000]);
            assertTrue(v.getView() instanceof SurfaceView);
            assertEquals("success null", dart.call(CH, "load", "url", s.url("/v.ts")).line);
            // State 2 right after the call shows that no delayed start is involved.
            assertEquals(2, v.player.getPlaybackState());
            Map<String, Object> playing = Map.of("type", "state", "isPlaying", true);
            dart.waitFor(() -> ev.contains(playing), 5000);
            assertEquals(List.of(Map.of("type", "buffering", "isBuffering", true),
                    Map.of("type", "buffering", "isBuffering", false), playing), ev.subList(0, 3));
        }
    }

    @Test
    public void errorRetriesAfter5sEndedAfter2sReadyCancels() throws Exception {
        try (TestServer s = new TestServer()) {
            s.bodies.put("/e.ts", new byte[100]);
            dart.call(CH, "load", "url", s.url("/e.ts"));
            // The short body ends and queues pendingRelease. The retry is still queued at 1.9 s
            // and reconnects after 2 s.
            dart.waitFor(() -> v.pendingRelease != null, 5000);
            idle(1900);
            assertNotNull(v.pendingRelease);
            idle(200);
            dart.waitFor(() -> s.paths().size() == 2, 5000);
            dart.call(CH, "load", "url", s.url("/x.ts"));
            // A missing path gives an error event that carries the response code. Its retry is due
            // after 5 s, and the state is 1 at 4.9 s.
            dart.waitFor(() -> ev.get(ev.size() - 1).equals(Map.of("type", "error", "message", "Response code: 404")), 5000);
            idle(4900);
            assertEquals(1, v.player.getPlaybackState());
            idle(200);
            dart.waitFor(() -> s.paths().size() == 4 && v.pendingRelease != null, 5000);
            // Reporting state 3 cancels the retry queued after the second failure, so nothing new
            // is requested 5.1 s later.
            l.onPlaybackStateChanged(3);
            idle(5100);
            assertEquals(1, v.player.getPlaybackState());
            assertEquals(List.of("/e.ts", "/e.ts", "/x.ts", "/x.ts"), s.paths());
        }
    }

    @Test
    public void controlsVideoSizeCancelAndDispose() throws Exception {
        // The empty-url error text here differs from the controller's.
        assertEquals("error NO_URL url is null or blank", dart.call(CH, "load", "url", "").line);
        dart.call(CH, "setVolume", "volume", 3.0);
        assertEquals(1f, v.player.volume, 0);
        dart.call(CH, "setVolume", "volume", -1.0);
        assertEquals(0f, v.player.volume, 0);
        dart.call(CH, "setVolume");
        assertEquals(1f, v.player.volume, 0);
        // After a load, both stop and release clear currentUrl and leave state 1.
        for (String m : new String[] {"stop", "release"}) {
            dart.call(CH, "load", "url", "http://127.0.0.1:9/a.ts");
            assertEquals("success null", dart.call(CH, m).line);
            assertEquals(List.of(1, "null"), List.of(v.player.getPlaybackState(), "" + v.currentUrl));
        }
        dart.waitMs(0);
        int n = ev.size();
        // A zero width yields no event, while 640 × 360 yields exactly one videoSize map.
        l.onVideoSizeChanged(new FrameSize(0, 360));
        l.onVideoSizeChanged(new FrameSize(640, 360));
        dart.waitMs(0);
        assertEquals(List.of(Map.of("type", "videoSize", "width", 640, "height", 360)), ev.subList(n, ev.size()));
        // After the event stream is cancelled, size changes send nothing.
        dart.messenger.cancel(EV);
        l.onVideoSizeChanged(new FrameSize(640, 360));
        dart.waitMs(0);
        assertEquals(n + 1, ev.size());
        // dispose releases the player and removes both handlers, so stop is then answered
        // notImplemented.
        v.dispose();
        assertTrue(v.player.released);
        assertEquals("notImplemented", dart.call(CH, "stop").line);
        assertFalse(dart.messenger.streamHandlers.containsKey(EV));
    }
}
