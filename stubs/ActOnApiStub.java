package FentaDor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

/**
 * Stand-in for the ActOn REST API (not the real service): a small HTTP server on localhost that keeps
 * documents by path, seeded from a data folder (data/api/1/list/l-0001.json is /api/1/list/l-0001).
 * GET answers the document with the status and content type kept beside it, POST and PUT store the
 * request body (status 200, the request's content type), DELETE removes it; an unknown path is a 404
 * with a JSON error body, and a request without "Authorization: Bearer <token>" is a 401.
 * Run: java stubs/ActOnApiStub.java PORT stubs/data
 */
public class ActOnApiStub {
    /** Path to {status, content type, body}. */
    private final Map<String, Object[]> documents = new ConcurrentHashMap<String, Object[]>();
    private final HttpServer server;
    /** The last request received: method, content type, body. */
    public volatile String[] lastRequest;

    public static void main(String[] args) throws IOException {
        ActOnApiStub stub = new ActOnApiStub(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/data");
        System.out.println("ActOn API stand-in on http://localhost:" + stub.getPort());
    }

    /** Starts the server on the port (0 for any free one) with the documents of the data folder. */
    public ActOnApiStub(int port, String dataFolder) throws IOException {
        final Path root = Paths.get(dataFolder);
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '/');
                if (name.endsWith(".json")) {
                    put("/" + name.substring(0, name.length() - 5), 200, "application/json",
                            new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Stores a document that GET answers with the given status and content type. */
    public void put(String path, int status, String contentType, String body) {
        documents.put(path, new Object[] {status, contentType, body});
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = read(exchange.getRequestBody());
        lastRequest = new String[] {method, type, body};
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        Object[] doc = documents.get(path);
        if (auth == null || !auth.startsWith("Bearer ") || auth.substring(7).trim().isEmpty()) {
            doc = error(401, "Unauthorized", "A Bearer access token is required");
        }
        else if (method.equals("POST") || method.equals("PUT")) {
            put(path, 200, type == null ? "application/json" : type, body);
            doc = new Object[] {200, "application/json", "{\"status\":\"success\"}"};
        }
        else if (doc == null || !method.equals("GET") && !method.equals("DELETE")) {
            doc = doc == null ? error(404, "Not Found", "No document at " + path) : error(405, "Method Not Allowed", method);
        }
        else if (method.equals("DELETE")) {
            documents.remove(path);
            doc = new Object[] {200, "application/json", "{\"status\":\"success\"}"};
        }
        byte[] bytes = ((String) doc[2]).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (String) doc[1]);
        exchange.sendResponseHeaders((Integer) doc[0], bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static Object[] error(int status, String error, String message) {
        return new Object[] {status, "application/json", "{\"error\":\"" + error + "\",\"message\":\"" + message + "\"}"};
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
