package com.example.beta;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** An HTTP server on 127.0.0.1 for the tests: each path answers a set status and body, and every request's headers are kept. */
public final class TestServer implements AutoCloseable {
    public final HttpServer server;
    public final Map<String, Integer> statuses = new ConcurrentHashMap<>();
    public final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    /** Path and headers (case-insensitive) of each request, in arrival order. */
    public final List<Map.Entry<String, Map<String, List<String>>>> requests = new CopyOnWriteArrayList<>();

    public TestServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(Map.entry(path, exchange.getRequestHeaders()));
            byte[] body = bodies.getOrDefault(path, new byte[0]);
            exchange.sendResponseHeaders(statuses.getOrDefault(path, bodies.containsKey(path) ? 200 : 404), body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Paths requested so far, in order. */
    public List<String> paths() {
        return requests.stream().map(Map.Entry::getKey).toList();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
