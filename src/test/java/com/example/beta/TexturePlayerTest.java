/*
 * Tests the player manager behind the texture_player channel: calls go through DartSide, and the
 * test reads the manager's slots, players and renderer textures directly. Streams come from
 * TestServer or from a socket that accepts and never answers; delayed work runs by moving the main
 * looper's clock with adv, while spin waits in real time for loader threads. A reload is detected
 * by the internal player's count of sent commands.
 */
package com.example.beta;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import app.engine.Player;
import app.httpsource.HttpSourceFactory;
import app.livetv.PlayerEventListener;
import app.media.PlaybackError;
import app.livetv.PlayerSlot;
import app.livetv.TexturePlayerManager;
import app.playback.BufferLoadControl;
import app.player.channel.PlayerChannelHandler;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TexturePlayerTest {
    DartSide dart;
    TestServer server;
    TexturePlayerManager m;
    ServerSocket stall;
    /**
     * Filled by the accept thread while tests read it; its size counts connections the player
     * opened.
     */
    final List<Socket> held = new CopyOnWriteArrayList<>();

    @Before
    public void start() throws Exception {
        dart = DartSide.start();
        server = new TestServer();
        // The channel's registered handler holds the manager, so tests inspect the same object the
        // calls drive.
        m = (TexturePlayerManager) ((PlayerChannelHandler) dart.messenger.methodHandlers.get("com.ic1.pro/texture_player")).target;
    }

    @After
    public void stop() throws Exception {
        server.close();
        if (stall != null) stall.close();
        for (Socket s : held) s.close();
    }

    String call(String method, Object... args) {
        return dart.call("com.ic1.pro/texture_player", method, args).line;
    }

    PlayerSlot slot(int id) {
        return (PlayerSlot) m.players.get(id);
    }

    Player player(int id) {
        return (Player) slot(id).player;
    }

    static void adv(long ms) {
        // Moves the looper clock forward by ms and runs the tasks that fall due.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // Waits in real time, running the main looper's due work without moving its clock.
    static void spin(BooleanSupplier c) throws InterruptedException {
        for (int i = 0; !c.getAsBoolean(); i++) {
            // 250 rounds of 20 ms fail after about 5 s.
            assertTrue("timed out", i < 250);
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    // A URL whose server accepts the connection and never answers.
    String stalled() throws Exception {
        stall = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        // Keeps each accepted socket open unread, so every connect hangs; closing stall in stop
        // ends the loop through the swallowed exception.
        Thread t = new Thread(() -> {
            try {
                while (true) held.add(stall.accept());
            } catch (Exception e) {
            }
        });
        t.setDaemon(true);
        t.start();
        return "http://127.0.0.1:" + stall.getLocalPort() + "/w";
    }

    void assertReloadAfter(Player p, long ms) {
        // No command may be sent 1 ms before ms, and at least one must be sent at ms.
        int sent = p.internalPlayer.sent;
        adv(ms - 1);
        assertEquals(sent, p.internalPlayer.sent);
        adv(1);
        assertTrue(p.internalPlayer.sent > sent);
    }

    @Test
    public void loadThenReattachKeepsTheStreamAndDisposeFreesAll() throws Exception {
        server.bodies.put("/s", new byte[100]);
        assertEquals("success 0", call("create", "slotId", 0));
        assertEquals("success null", call("load", "slotId", 0, "url", server.url("/s")));
        dart.waitFor(() -> server.paths().contains("/s"), 5000);
        Player p = player(0);
        int sent = p.internalPlayer.sent;
        // Reattach answers a new texture id, 1, without sending the player a command, so loading
        // goes on; texture 0 is freed.
        assertEquals("success 1", call("reattachTexture", "slotId", 0));
        assertEquals(sent, p.internalPlayer.sent);
        assertSame(slot(0).surface, p.videoSurface);
        assertEquals(server.url("/s"), slot(0).currentUrl);
        assertFalse(m.renderer.textures.containsKey(0L));
        assertEquals("success null", call("dispose", "slotId", 0));
        assertTrue(m.players.isEmpty() && p.released && m.renderer.textures.isEmpty());
    }

    @Test
    public void controlsActOnKnownSlotAndIgnoreUnknown() {
        call("create", "slotId", 0);
        Player p = player(0);
        assertEquals(0f, p.volume, 0);
        call("setVolume", "slotId", 0, "volume", 7);
        // 7 is clamped to 1.
        assertEquals(1f, p.volume, 0);
        call("pause", "slotId", 0);
        assertFalse(p.playWhenReady);
        call("play", "slotId", 0);
        assertTrue(p.playWhenReady);
        call("forceRefresh", "slotId", 0);
        // forceRefresh drops the surface and attaches the slot's surface again 200 ms later.
        adv(199);
        assertNull(p.videoSurface);
        adv(1);
        assertSame(slot(0).surface, p.videoSurface);
        call("forceRefresh", "slotId", 0);
        adv(100);
        // A reattach in the middle of a refresh still ends with the slot's surface attached.
        call("reattachTexture", "slotId", 0);
        adv(100);
        assertSame(slot(0).surface, p.videoSurface);
        // On the unknown slot 9, controls answer null without failing, and reattach answers -1.
        for (String method : new String[] {"play", "pause", "setVolume", "forceRefresh"}) {
            assertEquals("success null", call(method, "slotId", 9, "volume", 0.5));
        }
        assertEquals("success -1", call("reattachTexture", "slotId", 9));
    }

    @Test
    public void createOnUsedSlotFreesOldPlayerAndPendingTasks() throws Exception {
        call("create", "slotId", 0);
        call("create", "slotId", 1);
        BufferLoadControl a = player(0).loadControl, b = player(1).loadControl;
        // Slot 0 buffers 5000, 30000, 2500 and 5000 ms; slot 1 gets the smaller 5000, 15000, 1500
        // and 3000.
        assertArrayEquals(new int[] {5000, 30000, 2500, 5000, 5000, 15000, 1500, 3000},
                new int[] {a.minBufferMs, a.maxBufferMs, a.bufferForPlaybackMs, a.bufferForPlaybackAfterRebufferMs,
                    b.minBufferMs, b.maxBufferMs, b.bufferForPlaybackMs, b.bufferForPlaybackAfterRebufferMs});
        assertSame(((HttpSourceFactory) player(0).sourceFactory.dataSourceFactory).client,
                ((HttpSourceFactory) player(1).sourceFactory.dataSourceFactory).client);
        PlayerSlot old = slot(0);
        Player p = player(0);
        ((PlayerEventListener) p.listeners.get(0)).onPlaybackStateChanged(2);
        Runnable watchdog = (Runnable) m.pendingRunnables.get(0);
        // Re-creating answers texture id 2, releases the old player, invalidates its surface,
        // frees texture 0 and unposts the watchdog.
        assertEquals("success 2", call("create", "slotId", 0));
        assertTrue(p.released && !old.surface.isValid() && !m.renderer.textures.containsKey(0L));
        assertFalse(m.handler.hasCallbacks(watchdog));
    }

    @Test
    public void watchdogReloadsStalledStreamAndReadyCancelsIt() throws Exception {
        call("create", "slotId", 0);
        call("load", "slotId", 0, "url", stalled());
        spin(() -> held.size() == 1);
        Player p = player(0);
        // With nothing arriving, the watchdog reloads 15 000 ms after load, opening a second
        // connection.
        assertReloadAfter(p, 15000);
        spin(() -> held.size() == 2);
        PlayerEventListener l = (PlayerEventListener) p.listeners.get(0);
        int sent = p.internalPlayer.sent;
        // Each buffering report restarts the 15 s timer, so 20 s over two reports fires nothing,
        // and ready (3) cancels it.
        l.onPlaybackStateChanged(2);
        adv(10000);
        l.onPlaybackStateChanged(2);
        adv(10000);
        l.onPlaybackStateChanged(3);
        adv(15000);
        assertEquals(sent, p.internalPlayer.sent);
    }

    @Test
    public void errorReloadsAfter2sOrFirstDisablesAudio() throws Exception {
        call("create", "slotId", 0);
        call("load", "slotId", 0, "url", stalled());
        spin(() -> held.size() == 1);
        Player p = player(0);
        PlayerEventListener l = (PlayerEventListener) p.listeners.get(0);
        int sent = p.internalPlayer.sent;
        // The first audio error, 5001, disables track type 1 and retries at once.
        l.onPlayerError(new PlaybackError("audio", null, 5001));
        assertTrue(p.trackSelector.getParams().disabledTrackTypes.contains(1) && p.internalPlayer.sent > sent);
        // A repeat waits 2000 ms before reloading.
        l.onPlayerError(new PlaybackError("audio", null, 5001));
        assertReloadAfter(p, 2000);
        spin(() -> held.size() == 2);
        // A new load turns audio back on; the 404 ends in state 1 after one request, and a retry
        // follows 2000 ms later.
        call("load", "slotId", 0, "url", server.url("/404"));
        assertFalse(p.trackSelector.getParams().disabledTrackTypes.contains(1));
        spin(() -> p.getPlaybackState() == 1 && server.paths().size() == 1);
        assertReloadAfter(p, 2000);
        spin(() -> server.paths().size() == 2);
    }

    @Test
    public void endedStreamReloadsAfter1s() throws Exception {
        server.bodies.put("/e", new byte[10]);
        call("create", "slotId", 0);
        call("load", "slotId", 0, "url", server.url("/e"));
        Player p = player(0);
        // State 4 means the 10-byte body was read to the end; 1000 ms later a second request goes
        // out.
        spin(() -> p.getPlaybackState() == 4);
        assertReloadAfter(p, 1000);
        spin(() -> server.paths().size() == 2);
    }

    @Test
    public void missingOrWrongArgumentsAnswerExoError() {
        // A missing slotId fails as EXO_ERROR with a null message.
        assertEquals("error EXO_ERROR null", call("create"));
        call("create", "slotId", 0);
        assertEquals("error EXO_ERROR null", call("load", "slotId", 0));
        assertNull(slot(0).currentUrl);
        // A String slotId fails the cast and leaves the slot in place.
        assertTrue(call("dispose", "slotId", "0").startsWith("error EXO_ERROR class java.lang.String cannot be cast"));
        assertNotNull(slot(0));
    }
}
