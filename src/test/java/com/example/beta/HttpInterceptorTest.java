/*
 * Checks HttpInterceptor against a local TestServer and against a raw socket. Variants 0 to 2 must
 * all send the same User-Agent, and only variant 1 strips Icy-MetaData. A 404 must come back as a
 * response, and a 204 that declares a body length must fail with a ProtocolException.
 */
package com.example.beta;

import static org.junit.Assert.*;

import app.http.RequestBuilder;
import app.http.Response;
import app.httpclient.HttpClient;
import app.livetv.HttpInterceptor;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ProtocolException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class HttpInterceptorTest {
    static Response get(int variant, String url) throws Exception {
        HttpClient.Builder b = new HttpClient.Builder();
        b.interceptors.add(new HttpInterceptor(variant));
        // Every request carries Icy-MetaData: 1, so the test can tell which variants remove it.
        return new HttpClient(b).newCall(new RequestBuilder().url(url).header("Icy-MetaData", "1").build()).execute();
    }

    @Test
    public void variantsSetUserAgentAndOnly1DropsIcyMetaData() throws Exception {
        try (TestServer server = new TestServer()) {
            server.bodies.put("/a", "abc".getBytes());
            for (int n = 0; n < 3; n++) {
                Response r = get(n, server.url("/a"));
                assertEquals("abc", new String(r.body.bytes()));
                // Each loop pass makes one request, so the server's request n is the one sent
                // through variant n.
                Map<String, List<String>> h = server.requests.get(n).getValue();
                assertEquals(List.of("VLC/3.0.20 LibVLC/3.0.20"), h.get("User-Agent"));
                assertEquals(n == 1 ? null : List.of("1"), h.get("Icy-MetaData"));
            }
            // An error status is returned as a response code and is not thrown.
            assertEquals(404, get(0, server.url("/none")).code);
        }
    }

    @Test
    public void status204WithContentLengthIsProtocolError() throws Exception {
        try (ServerSocket ss = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            Thread t = new Thread(() -> {
                try (Socket s = ss.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    // Consumes the request headers up to the blank line before answering.
                    while (!in.readLine().isEmpty()) {
                    }
                    s.getOutputStream().write("HTTP/1.1 204 No Content\r\nContent-Length: 5\r\n\r\n".getBytes());
                    // Blocks until the client closes, so the failure comes from the headers and
                    // not from a dropped connection.
                    s.getInputStream().read();
                } catch (Exception e) {
                }
            });
            // A daemon thread stuck in accept or read cannot keep the JVM alive.
            t.setDaemon(true);
            t.start();
            String url = "http://127.0.0.1:" + ss.getLocalPort() + "/";
            assertEquals("HTTP 204 had non-zero Content-Length: 5",
                    assertThrows(ProtocolException.class, () -> get(0, url)).getMessage());
        }
    }
}
