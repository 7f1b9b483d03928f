/*
 * Tests the image channel's loadImage call against a local TestServer: DartSide sends the call,
 * the handler fetches the URL off the main thread, and its answer reaches the Reply only once the
 * main looper runs.
 */
package com.example.beta;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.net.InetAddress;
import java.net.ServerSocket;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeImageTest {
    final DartSide dart = DartSide.start();
    final TestServer server = new TestServer();

    /**
     * Needed because the TestServer field initialiser throws IOException; JUnit makes a new
     * instance, server and DartSide for each test.
     */
    public NativeImageTest() throws Exception {
    }

    @After
    public void stop() {
        server.close();
    }

    String load(Object... args) throws Exception {
        DartSide.Reply r = dart.call("com.ic1.pro/native_image", "loadImage", args);
        dart.waitFor(() -> r.line != null, 10000);
        return r.line;
    }

    // The bytes are fetched off the main thread and answered only when the main looper runs.
    @Test
    public void loadsImageAndAnswersOnMainThread() throws Exception {
        server.bodies.put("/i.png", new byte[] {1, 2, 3});
        DartSide.Reply r = dart.call("com.ic1.pro/native_image", "loadImage", "url", server.url("/i.png"));
        // Sleeps until the main looper has work queued, at most 500 × 20 ms = 10 s, which means
        // the fetch has posted its answer.
        for (int i = 0; i < 500 && shadowOf(getMainLooper()).isIdle(); i++) Thread.sleep(20);
        assertEquals(1, server.requests.size());
        assertNull(r.line);
        shadowOf(getMainLooper()).idle();
        assertArrayEquals(new byte[] {1, 2, 3}, (byte[]) r.value);
    }

    @Test
    public void httpErrorsSizeLimitAndBadInput() throws Exception {
        server.statuses.put("/300", 300);
        assertEquals("error HTTP_404 Server returned 404", load("url", server.url("/none")));
        assertEquals("error HTTP_300 Server returned 300", load("url", server.url("/300")));
        // 8192 × 1024 = 8 388 608 bytes sits exactly at the limit and passes; one byte more is
        // refused.
        server.bodies.put("/max", new byte[8192 * 1024]);
        assertEquals("success 8388608 bytes", load("url", server.url("/max")));
        server.bodies.put("/big", new byte[8192 * 1024 + 1]);
        assertEquals("error TOO_LARGE Image exceeds 8192KB", load("url", server.url("/big")));
        assertEquals("error INVALID_URL URL is null or empty", load("url", " "));
        assertEquals("error INVALID_URL URL is null or empty", load());
        assertEquals("notImplemented", dart.call("com.ic1.pro/native_image", "load", "url", server.url("/max")).line);
    }

    @Test
    public void failedConnectionIsLoadError() throws Exception {
        // Closing a freshly bound port leaves it with no listener, so the connect fails; only the
        // prefix is checked because the message after it varies.
        ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int port = s.getLocalPort();
        s.close();
        assertTrue(load("url", "http://127.0.0.1:" + port + "/i.png").startsWith("error LOAD_ERROR "));
    }
}
