package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's servers (login, aggregator, licence, BFF, NPS, subscription, VPN API, remote
 * settings): one small HTTP server on 127.0.0.1 that answers the app's REST calls from what it keeps and what it is sent.
 * Each area registers its endpoints; {@code settings.properties} points the app's base URLs here.
 */
public final class StandInServer {

    public static final int PORT = 8089;

    /** One endpoint: answers a request. */
    public interface Endpoint {
        Response handle(Request request) throws IOException;
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> pathParams;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Request(String method, String path, Map<String, String> query, Map<String, String> pathParams,
                Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.pathParams = pathParams;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
            }
            return null;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public JsonElement json() {
            return body.length == 0 ? null : JsonParser.parseString(text());
        }

        /** The fields of a url-encoded form body, or of the text parts of a multipart body. */
        public Map<String, String> form() {
            Map<String, String> out = new LinkedHashMap<>();
            String type = header("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
                for (String part : text().split(Pattern.quote(boundary))) {
                    Matcher m = Pattern.compile("name=\"([^\"]+)\"[^\\r\\n]*\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n(.*?)\\r?\\n?$",
                            Pattern.DOTALL).matcher(part);
                    if (m.find()) out.put(m.group(1), m.group(2));
                }
                return out;
            }
            return parseQuery(text());
        }
    }

    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(int status, Object body) {
            String text = body instanceof String ? (String) body : GSON.toJson(body);
            return new Response(status, "application/json", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Response text(int status, String body) {
            return new Response(status, "text/plain", body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final Gson GSON = new Gson();
    private static StandInServer running;

    /** What the server keeps between calls, by whatever key each area chooses. */
    public final Map<String, Object> store = new ConcurrentHashMap<>();
    private final List<Object[]> routes = new ArrayList<>();
    private final HttpServer server;

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::dispatch);
    }

    /** Starts the server with every area's endpoints, once per process; later calls return the running one. */
    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            StandInServer s = new StandInServer(PORT);
            LoginEndpoints.register(s);
            VpnEndpoints.register(s);
            NpsiapEndpoints.register(s);
            AppEndpoints.register(s);
            RemoteConfigEndpoints.register(s);
            s.server.start();
            running = s;
        }
        return running;
    }

    public static synchronized StandInServer get() {
        return running;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Registers an endpoint; {@code pathPattern} may hold {name} parts, handed on in pathParams. */
    public void route(String method, String pathPattern, Endpoint endpoint) {
        Pattern p = Pattern.compile(pathPattern.replaceAll("\\{(\\w+)\\}", "(?<$1>[^/]+)"));
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(pathPattern);
        while (m.find()) names.add(m.group(1));
        routes.add(new Object[]{method, p, names, endpoint});
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
        Response response = Response.json(404, "{\"status\":\"fail\",\"message\":\"not found\"}");
        try {
            for (Object[] r : routes) {
                Matcher m = ((Pattern) r[1]).matcher(path);
                if (!r[0].equals(exchange.getRequestMethod()) || !m.matches()) continue;
                Map<String, String> params = new LinkedHashMap<>();
                for (Object n : (List<?>) r[2]) params.put((String) n, URLDecoder.decode(m.group((String) n), "UTF-8"));
                Request request = new Request(exchange.getRequestMethod(), path,
                        parseQuery(exchange.getRequestURI().getRawQuery()), params,
                        exchange.getRequestHeaders(), readAll(exchange.getRequestBody()));
                response = ((Endpoint) r[3]).handle(request);
                break;
            }
        } catch (RuntimeException | IOException e) {
            response = Response.json(500, "{\"status\":\"fail\",\"message\":\"" + e.getClass().getSimpleName() + "\"}");
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
