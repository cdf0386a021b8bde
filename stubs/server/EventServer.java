// Stands in for the event backend: a local HTTP server on 127.0.0.1 that takes POST /api/v1/event.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventServer {
    private final HttpServer http;
    /** The form fields (events, svc) of each request answered with 200. */
    public final List<Map<String, String>> received = new CopyOnWriteArrayList<>();
    /** The status the next requests get; set e.g. 500 to make uploads fail. */
    public volatile int status = 200;

    /** Starts listening on 127.0.0.1:port (0 picks a free port). */
    public EventServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/v1/event", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            int code = "POST".equals(exchange.getRequestMethod()) ? status : 405;
            if (code == 200) {
                Map<String, String> fields = new HashMap<>();
                for (String pair : body.split("&")) {
                    String[] kv = pair.split("=", 2);
                    fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                            kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                }
                received.add(fields);
            }
            byte[] reply = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        http.start();
    }

    /** The value for core.EventSdkSettings.baseUrl, ending with "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }
}
