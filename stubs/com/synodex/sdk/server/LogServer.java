// Stand-in for the SDK's log server, which is not part of this app: a small JDK HTTP server on
// 127.0.0.1 that stores each posted body and answers the way the SDK expects.
package com.synodex.sdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Receives the SDK's posts. Each body is kept in memory and appended to the store file as one
 * line: a JSON object body compacted, anything else as a JSON string.
 */
public class LogServer {

    private final HttpServer server;
    private final ExecutorService executor;
    private final File store;
    private final List<String> bodies = new ArrayList<>();

    private LogServer(HttpServer server, ExecutorService executor, File store) {
        this.server = server;
        this.executor = executor;
        this.store = store;
    }

    /**
     * Binds 127.0.0.1:port and serves on a daemon thread, so a running server never keeps the
     * JVM alive.
     */
    public static LogServer start(int port, File store) throws IOException {
        File dir = store.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), port), 0);
        ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "log-server");
            thread.setDaemon(true);
            return thread;
        });
        LogServer logServer = new LogServer(server, executor, store);
        server.createContext("/", logServer::handle);
        server.setExecutor(executor);
        // Started from the daemon thread, the server's dispatcher thread is a daemon too.
        try {
            executor.submit(server::start).get();
        } catch (Exception e) {
            server.stop(0);
            executor.shutdownNow();
            throw new IOException("log server did not start", e);
        }
        return logServer;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * The bodies received so far, oldest first, as they were posted.
     */
    public synchronized List<String> bodies() {
        return new ArrayList<>(bodies);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            int code = 200;
            String reply;
            if (!"POST".equals(exchange.getRequestMethod())) {
                code = 405;
                reply = failure("only POST is served");
            } else {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                reply = receive(body);
            }
            byte[] data = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(code, data.length);
            OutputStream out = exchange.getResponseBody();
            out.write(data);
            out.close();
        } finally {
            exchange.close();
        }
    }

    /**
     * Stores the body and returns the reply: status 1 for a JSON object with a requestId, else
     * status 0 with the reason.
     */
    private synchronized String receive(String body) throws IOException {
        JSONObject json = null;
        String reason = null;
        if (body.trim().isEmpty()) {
            reason = "empty body";
        } else {
            try {
                json = new JSONObject(body);
                if (!json.has("requestId")) {
                    reason = "no requestId";
                }
            } catch (Exception e) {
                reason = "not a JSON object: " + e.getMessage();
            }
        }
        bodies.add(body);
        Writer writer = new OutputStreamWriter(new FileOutputStream(store, true), StandardCharsets.UTF_8);
        try {
            writer.write(json != null ? json.toString() : JSONObject.quote(body));
            writer.write('\n');
        } finally {
            writer.close();
        }
        return reason == null ? "{\"result\":{\"status\":1}}" : failure(reason);
    }

    private static String failure(String reason) {
        return "{\"result\":{\"status\":0,\"msg\":" + JSONObject.quote(reason) + "}}";
    }

    /**
     * Serves on the port in args[0] (default 18733), storing to args[1] (default
     * target/logserver.jsonl), until the process is killed.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18733;
        File store = new File(args.length > 1 ? args[1] : "target/logserver.jsonl");
        start(port, store);
        System.out.println("LogServer listening on 127.0.0.1:" + port + ", storing to " + store);
        new CountDownLatch(1).await();
    }
}
