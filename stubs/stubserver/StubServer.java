/*
 * Stand-in for the servers this plug-in talks to (wallet API, token gateway, analytics collector).
 * A plain HTTP server on 127.0.0.1: it answers each path from a data file under stubs/data (the same
 * path, plus ".json" when the path has no extension), or from an answer set by the caller, and records
 * every request it receives so that a run can print or check what reached it. The token gateway's
 * path is answered by TokenGateway.
 */
package stubserver;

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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class StubServer {

    /** One request as it reached the server. */
    public static final class Received {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, String> headers;
        public final String body;

        Received(String method, String path, String query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + " " + headers + (body.isEmpty() ? "" : " " + body);
        }
    }

    private final HttpServer server;
    private final File dataDir;
    private final List<Received> received = new CopyOnWriteArrayList<>();
    private final Map<String, Function<Received, String>> answers = new ConcurrentHashMap<>();

    private StubServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        answers.put(TokenGateway.PATH, TokenGateway::answer);
        server.start();
    }

    /** Starts a server on a free port of this machine that answers from stubs/data (or -Dstub.data). */
    public static StubServer start() {
        try {
            return new StubServer(new File(System.getProperty("stub.data", "stubs/data")));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The base URL, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Answers the path (without leading "/") with the given body instead of its data file. */
    public void answer(String path, String body) {
        answer(path, request -> body);
    }

    /** Answers the path (without leading "/") with what the function makes of the request; null means 500. */
    public void answer(String path, Function<Received, String> answer) {
        answers.put(trim(path), answer);
    }

    /** Every request received for the path (without leading "/"), oldest first. */
    public List<Received> received(String path) {
        List<Received> list = new ArrayList<>();
        for (Received r : received) {
            if (r.path.equals(trim(path))) {
                list.add(r);
            }
        }
        return list;
    }

    /** Every request received, oldest first. */
    public List<Received> received() {
        return new ArrayList<>(received);
    }

    public void stop() {
        server.stop(0);
    }

    private static String trim(String path) {
        return path.startsWith("/") ? path.substring(1) : path;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> headers = new TreeMap<>();
        for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
            headers.put(e.getKey().toLowerCase(), String.join(",", e.getValue()));
        }
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Received request = new Received(exchange.getRequestMethod(), trim(exchange.getRequestURI().getPath()),
                exchange.getRequestURI().getRawQuery(), headers, body);
        received.add(request);

        byte[] out = null;
        String type = "application/json; charset=utf-8";
        Function<Received, String> answer = answers.get(request.path);
        if (answer != null) {
            String text = answer.apply(request);
            out = text == null ? null : text.getBytes(StandardCharsets.UTF_8);
        } else {
            File file = new File(dataDir, request.path.contains(".") ? request.path : request.path + ".json");
            if (file.isFile() && file.getCanonicalPath().startsWith(dataDir.getCanonicalPath())) {
                out = Files.readAllBytes(file.toPath());
                type = contentType(file.getName());
            }
        }
        int code = out != null ? 200 : (answer != null ? 500 : 404);
        if (out == null) {
            out = ("{\"code\":" + code + ",\"msg\":\"" + (code == 404 ? "not found" : "server error") + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) return "application/json; charset=utf-8";
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".pdf")) return "application/pdf";
        return "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
