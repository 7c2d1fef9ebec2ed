/*
 * Stand-in for the app's remote servers (config, app lists, effect / sticker / font catalogs and their packs),
 * which cannot be had here. A small HTTP server on 127.0.0.1 that answers any request, GET or POST, with the file
 * found under its data folder at the request's path (repeated slashes count as one), and 404 otherwise. In JSON
 * files the marker {{server}} is replaced by the server's own address, so the links inside the data point back here.
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ResourceServer {
    private final HttpServer http;

    private ResourceServer(HttpServer http) {
        this.http = http;
    }

    /** Starts on a free port of 127.0.0.1, serving the files under dataDir. */
    public static ResourceServer start(File dataDir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ResourceServer server = new ResourceServer(http);
        String root = dataDir.getCanonicalPath();
        http.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
            File file = new File(root, path);
            byte[] body = null;
            if (file.getCanonicalPath().startsWith(root + File.separator) && file.isFile()) {
                body = Files.readAllBytes(file.toPath());
                if (file.getName().endsWith(".json")) {
                    body = new String(body, StandardCharsets.UTF_8).replace("{{server}}", server.address())
                            .getBytes(StandardCharsets.UTF_8);
                }
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        http.start();
        return server;
    }

    /** The server's address, e.g. http://127.0.0.1:40123 */
    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }
}
