/*
 * Drives LiveTvController through its com.ic1.pro/livetv channel and event stream as Dart would,
 * with a local TestServer as the stream source. The main looper is advanced by hand with idleFor,
 * so each delayed start and reconnect can be checked just before and just after it is due. waitFor
 * covers work done on real threads. The tests cover event order, re-creating, url rules, volume
 * clamping, stop and dispose, the .ts to .m3u8 swap on an HTTP error, and 2 s and 5 s reconnect
 * delays.
 */
package com.example.beta;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Surface;
import app.engine.Player;
import app.livetv.LiveTvController;
import app.livetv.PlayerListener;
import app.media.PlaybackError;
import app.player.channel.PlayerChannelHandler;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveTvChannelTest {
    static final String CH = "com.ic1.pro/livetv";
    DartSide dart;
    List<Object> ev;

    LiveTvController create() {
        dart = DartSide.start();
        // Listening before create ensures the first events are not missed.
        ev = dart.listen(CH + "_events");
        dart.call(CH, "create");
        // Reaches the controller through the handler its channel registered, so the test can
        // inspect its fields.
        return (LiveTvController) ((PlayerChannelHandler) dart.messenger.methodHandlers.get(CH)).target;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    long errors() {
        // Events are maps, and only those whose type is error are counted.
        return ev.stream().filter(e -> "error".equals(((Map<?, ?>) e).get("type"))).count();
    }

    // A stream under /live that goes on until the client hangs up.
    static TestServer live() throws Exception {
        TestServer s = new TestServer();
        s.server.createContext("/live", x -> {
            // A length of 0 tells HttpServer to send the body chunked, with no end announced.
            x.sendResponseHeaders(200, 0);
            try (OutputStream o = x.getResponseBody()) {
                // 300 packets of 188 bytes, 50 ms apart, keep the stream open about 15 seconds.
                // Write failures after the client hangs up are swallowed.
                for (int i = 0; i < 300; i++) {
                    o.write(new byte[188]);
                    o.flush();
                    Thread.sleep(50);
                }
            } catch (Exception e) {
            }
        });
        return s;
    }

    @Test
    public void createLoadPlaysAndSendsEvents() throws Exception {
        try (TestServer s = new TestServer()) {
            s.bodies.put("/a.ts", new byte[4000]);
            create();
            assertEquals("success null", dart.call(CH, "load", "url", s.url("/a.ts")).line);
            Map<String, Object> playing = Map.of("type", "state", "isPlaying", true);
            dart.waitFor(() -> ev.contains(playing), 5000);
            // The first three events must arrive in this order: buffering on, buffering off,
            // playing.
            assertEquals(List.of(Map.of("type", "buffering", "isBuffering", true),
                    Map.of("type", "buffering", "isBuffering", false), playing), ev.subList(0, 3));
        }
    }

    @Test
    public void createAgainLoadRulesVolumeStopDispose() throws Exception {
        try (TestServer s = live()) {
            LiveTvController c = create();
            Player p0 = c.player;
            Surface surface = c.surface;
            // A second create releases the old player and surface and answers texture id 1,
            // leaving only that texture registered.
            assertEquals("success 1", dart.call(CH, "create").line);
            assertTrue(p0.released);
            assertFalse(surface.isValid());
            assertEquals(List.of(1L), List.copyOf(c.renderer.textures.keySet()));
            // A blank url and a missing url get the same NO_URL error.
            assertEquals("error NO_URL url blank", dart.call(CH, "load", "url", " ").line);
            assertEquals("error NO_URL url blank", dart.call(CH, "load").line);
            Player p = c.player;
            String u = s.url("/live.ts");
            dart.call(CH, "load", "url", u);
            dart.waitFor(() -> p.getPlaybackState() == 3, 5000);
            // Loading the url that is already in state 3 schedules no delayed start and leaves the
            // state unchanged.
            dart.call(CH, "load", "url", u);
            assertNull(c.fallbackTask);
            assertEquals(3, p.getPlaybackState());
            String u2 = s.url("/live2.ts");
            dart.call(CH, "load", "url", u2);
            assertEquals(List.of(u2, u2), List.of(c.currentUrl, c.originalUrl));
            // A new url starts after a delay: 300 ms on a legacy chip, 150 ms otherwise. On a
            // legacy chip the player goes to state 1 right away; otherwise it stays in state 3.
            long delay = c.legacyChip ? 300 : 150;
            assertEquals(c.legacyChip ? 1 : 3, p.getPlaybackState());
            // Just before the delay the start is still pending. 10 ms later ControllerArgTask kind
            // 1 has run, cleared fallbackTask and put the player in state 2.
            idle(delay - 10);
            assertNotNull(c.fallbackTask);
            idle(10);
            assertNull(c.fallbackTask);
            assertEquals(2, p.getPlaybackState());
            // Volume is clamped: 2.5 becomes 1, -0.5 becomes 0, and a missing value means 1.
            dart.call(CH, "setVolume", "volume", 2.5);
            assertEquals(1f, p.volume, 0);
            dart.call(CH, "setVolume", "volume", -0.5);
            assertEquals(0f, p.volume, 0);
            dart.call(CH, "setVolume");
            assertEquals(1f, p.volume, 0);
            dart.call(CH, "load", "url", u);
            // stop cancels the pending start for u, so after the delay the player is in state 1
            // and currentUrl is null.
            assertEquals("success null", dart.call(CH, "stop").line);
            idle(delay + 10);
            assertEquals(List.of(1, "null"), List.of(p.getPlaybackState(), "" + c.currentUrl));
            assertEquals("notImplemented", dart.call(CH, "pause").line);
            assertEquals("success null", dart.call(CH, "dispose").line);
            assertTrue(p.released);
            assertTrue(c.renderer.textures.isEmpty());
        }
    }

    @Test
    public void http4xxSwapsOnceThenRestoresAndReconnectsAfter5s() throws Exception {
        try (TestServer s = new TestServer()) {
            LiveTvController c = create();
            String u = s.url("/a.ts");
            dart.call(CH, "load", "url", u);
            dart.waitFor(() -> errors() == 1, 5000);
            // /a.ts has no body on the server, so one retry at /a.m3u8 comes before a single error
            // event. Afterwards currentUrl and fallbackUsed are back to their earlier values.
            assertEquals(List.of("/a.ts", "/a.m3u8"), s.paths());
            assertEquals(u, c.currentUrl);
            assertFalse(c.fallbackUsed);
            // There is no new request at 4.9 s. The reconnect fires after 5 s and repeats the same
            // .ts then .m3u8 pair.
            idle(4900);
            assertEquals(List.of(2, 1), List.of(s.paths().size(), c.player.getPlaybackState()));
            idle(200);
            dart.waitFor(() -> errors() == 2, 5000);
            assertEquals(List.of("/a.ts", "/a.m3u8", "/a.ts", "/a.m3u8"), s.paths());
        }
    }

    @Test
    public void endedReconnectsAfter2sAndReadyCancels() throws Exception {
        try (TestServer s = new TestServer()) {
            s.bodies.put("/a.ts", new byte[100]);
            LiveTvController c = create();
            dart.call(CH, "load", "url", s.url("/a.ts"));
            // The 100-byte body ends quickly, which queues pendingTask. It is due at 2 s, and the
            // test checks it at 1.9 s and again after 2.1 s.
            dart.waitFor(() -> c.pendingTask != null, 5000);
            idle(1900);
            assertNotNull(c.pendingTask);
            idle(200);
            dart.waitFor(() -> c.pendingTask != null && s.paths().size() == 2, 5000);
            ((PlayerListener) c.player.listeners.get(0)).onPlaybackStateChanged(3);
            assertNull(c.pendingTask);
            idle(2100);
            Thread.sleep(300);
            assertEquals(2, s.paths().size());
        }
    }

    @Test
    public void audioErrorDisablesAudioOnceAndRetries() throws Exception {
        try (TestServer s = live()) {
            LiveTvController c = create();
            Player p = c.player;
            dart.call(CH, "load", "url", s.url("/live.ts"));
            dart.waitFor(() -> p.getPlaybackState() == 3, 5000);
            PlayerListener l = (PlayerListener) p.listeners.get(0);
            p.stop();
            // The first 4005 error, whose cause mentions AC3, disables track type 1 and retries at
            // once: no error event is sent and the state is 2.
            l.onPlayerError(new PlaybackError("a", new Exception("AC3 passthrough"), 4005));
            dart.waitMs(0);
            assertEquals(List.of(1), List.copyOf(c.trackSelector.getParams().disabledTrackTypes));
            assertEquals(List.of(0L, 2), List.of(errors(), p.getPlaybackState()));
            // A second error is not handled that way. It is sent as an error event and a reconnect
            // is queued.
            l.onPlayerError(new PlaybackError("b", null, 5003));
            dart.waitMs(0);
            assertEquals(Map.of("type", "error", "message", "b"), ev.get(ev.size() - 1));
            assertNotNull(c.pendingTask);
            // After a new load, a 4005 error whose cause names a video format is reported, and the
            // disabled track types end up empty.
            dart.call(CH, "load", "url", s.url("/live2.ts"));
            l.onPlayerError(new PlaybackError("c", new Exception("video/avc"), 4005));
            dart.waitMs(0);
            assertEquals(List.of(2L, List.of()), List.of(errors(), List.copyOf(c.trackSelector.getParams().disabledTrackTypes)));
        }
    }
}
