/*
 * Part of the stand-in shop API server (see ShopServer): one request's parameters, whether they come
 * as a JSON body, a form, a multipart form or the query string, and the user its token names.
 */
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Collects one HTTP request's parameters into a single insertion-ordered JSON object. Query-string
 * pairs go in first, then the body, so a body field overrides a query field of the same name. A
 * multipart body is split into parts: file parts go to the files map and plain fields become UTF-8
 * text. A JSON object body is merged in, a JSON array body is kept whole, and any other body is
 * read as a form. Header names are lowercased so lookups ignore case, and user() finds the token
 * in the header, else in the parameters, and looks it up in the store.
 */
public class Request {
    public final String path;
    public final Map<String, byte[]> files = new HashMap<>();
    private final JSONObject params = new JSONObject(true);
    /** A body that is a JSON array (a list of ids, words or cart lines); empty otherwise. */
    private final JSONArray array = new JSONArray();
    private final Map<String, String> headers = new HashMap<>();
    private final Store store;

    Request(HttpExchange exchange, byte[] body, Store store) {
        this.store = store;
        this.path = exchange.getRequestURI().getPath();
        for (Map.Entry<String, java.util.List<String>> h : exchange.getRequestHeaders().entrySet()) {
            headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        parseForm(exchange.getRequestURI().getRawQuery());
        String type = headers.getOrDefault("content-type", "");
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
        } else if (text.startsWith("{")) {
            params.putAll(JSON.parseObject(text));
        } else if (text.startsWith("[")) {
            array.addAll(JSON.parseArray(text));
        } else if (!text.isEmpty()) {
            parseForm(text);
        }
    }

    /** For tests and in-process calls: a request with these parameters and headers. */
    public Request(String path, JSONObject params, Map<String, String> headers, Store store) {
        this.path = path;
        this.store = store;
        this.params.putAll(params);
        for (Map.Entry<String, String> h : headers.entrySet()) {
            this.headers.put(h.getKey().toLowerCase(), h.getValue());
        }
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /** A parameter as text, or null when it is missing. */
    public String param(String name) {
        Object value = params.get(name);
        return value == null ? null : value.toString();
    }

    public String param(String name, String fallback) {
        String value = param(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    public int intParam(String name, int fallback) {
        String value = param(name);
        try {
            return value == null || value.isEmpty() ? fallback : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A parameter that must be there and not empty; else the call fails with the message given. */
    public String required(String name, String message) {
        String value = param(name);
        if (value == null || value.trim().isEmpty()) {
            throw new ShopServer.ApiError(201, message);
        }
        return value.trim();
    }

    public JSONObject params() {
        return params;
    }

    public JSONArray array() {
        return array;
    }

    /** The user whose token the request carries; a missing or unknown token fails with resultCode 100. */
    public JSONObject user() {
        JSONObject user = userOrNull();
        if (user == null) {
            throw new ShopServer.ApiError(100, "登录已失效，请重新登录");
        }
        return user;
    }

    public JSONObject userOrNull() {
        String token = header("token");
        if (token == null || token.isEmpty()) {
            token = param("token");
        }
        return token == null ? null : store.userByToken(token);
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            params.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = between(head, "name=\"", "\"");
            if (head.contains("filename=\"")) {
                files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else if (name != null) {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String text, String start, String end) {
        int from = text.indexOf(start);
        if (from < 0) {
            return null;
        }
        from += start.length();
        return text.substring(from, text.indexOf(end, from));
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
