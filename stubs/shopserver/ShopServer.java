/*
 * Stand-in for the shop's API server, which can't be had here: a small working replacement that keeps
 * its state in memory, seeded at start from seed.json beside this file. It serves every path whatever
 * the host; the app reaches it through the xmy.server setting of XMYApplication.
 * Start: mvn -q compile exec:java -Dexec.mainClass=shopserver.ShopServer -Dexec.arguments=PORT
 * In-process (tests): ShopServer.start(0), then url() and stop().
 */
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class ShopServer {

    static final Logger LOG = Logger.getLogger("shopserver");

    /** Answers a request with the data of a resultCode 200 reply, or throws ApiError. */
    public interface Handler {
        Object handle(Request request);
    }

    /** A failed call: the reply carries this resultCode and resultMsg. */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A reply whose fields beside resultCode and resultMsg the handler sets itself. */
    public static class Reply {
        final JSONObject json = new JSONObject(true);

        public Reply put(String key, Object value) {
            json.put(key, value);
            return this;
        }
    }

    /** A reply that is not JSON (a picture, a web page): sent as these bytes of this content type. */
    public static class Raw {
        final String type;
        final byte[] body;

        public Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    public final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;

    public ShopServer(Store store) {
        this.store = store;
        AccountApi.register(this);
        ShopApi.register(this);
        OrderApi.register(this);
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("shop server on " + server.url());
    }

    public static ShopServer start(int port) throws IOException {
        ShopServer server = new ShopServer(Store.seeded());
        server.listen(port);
        return server;
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The path as the routes name it: no trailing slash, except the root and paths that end in one. */
    static String routeOf(String path, Map<String, Handler> routes) {
        if (routes.containsKey(path)) {
            return path;
        }
        String trimmed = path.endsWith("/") ? path.substring(0, path.length() - 1) : path + "/";
        if (routes.containsKey(trimmed)) {
            return trimmed;
        }
        // A route ending in "/*" takes every path below it, e.g. "/common/headimage/*".
        for (String route : routes.keySet()) {
            if (route.endsWith("/*") && path.startsWith(route.substring(0, route.length() - 1))) {
                return route;
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        JSONObject reply;
        synchronized (store) {
            reply = dispatch(path, new Request(exchange, body, store));
        }
        LOG.info(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply.get("resultCode"));
        if (reply.get("data") instanceof Raw) {
            Raw raw = (Raw) reply.get("data");
            exchange.getResponseHeaders().set("Content-Type", raw.type);
            exchange.sendResponseHeaders(200, raw.body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(raw.body);
            }
            return;
        }
        byte[] out = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect)
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** Calls the API in-process, as a request with these parameters and the given token would. */
    public JSONObject call(String path, JSONObject params, String token) {
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token == null ? "" : token);
        headers.put("deviceid", "");
        synchronized (store) {
            return dispatch(path, new Request(path, params, headers, store));
        }
    }

    JSONObject dispatch(String path, Request request) {
        JSONObject reply = new JSONObject(true);
        String route = routeOf(path, routes);
        try {
            if (route == null) {
                throw new ApiError(404, "没有这个接口: " + path);
            }
            Object data = routes.get(route).handle(request);
            reply.put("resultCode", 200);
            reply.put("resultMsg", "成功");
            if (data instanceof Reply) {
                reply.putAll(((Reply) data).json);
            } else {
                reply.put("data", data);
            }
        } catch (ApiError e) {
            reply.put("resultCode", e.code);
            reply.put("resultMsg", e.getMessage());
        }
        return reply;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
