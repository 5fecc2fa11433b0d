// Stands in for the web framework of the app's servers (own backend, card gateway, Google, courier):
// the request, the reply, routing by method + path with {params}, and errors in the app's envelope.
package com.jalraro.foodgasm.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Http {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Http() {
    }

    /** What a handler does with one request. */
    interface Handler {
        Res handle(Req req);
    }

    /** An error reply: {"meta":{"code":status,"message":message}} plus any extra keys. */
    static final class ApiException extends RuntimeException {
        final int status;
        final JsonObject extra;

        ApiException(int status, String message) {
            this(status, message, null);
        }

        ApiException(int status, String message, JsonObject extra) {
            super(message);
            this.status = status;
            this.extra = extra;
        }
    }

    static final class Req {
        final String method;
        final String path;
        final Map<String, List<String>> query;
        final Map<String, String> headers;
        final byte[] body;
        final Map<String, String> params = new HashMap<>();
        Store.User user;
        private JsonObject json;

        Req(String method, String path, String rawQuery, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = parseQuery(rawQuery);
            this.headers = headers;
            this.body = body;
        }

        /** First value of a query parameter, or null. */
        String q(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        List<String> qs(String name) {
            List<String> v = query.get(name);
            return v == null ? Collections.<String>emptyList() : v;
        }

        double qDouble(String name, double fallback) {
            String v = q(name);
            if (v == null || v.trim().isEmpty()) {
                return fallback;
            }
            try {
                return Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiException(400, "Invalid " + name);
            }
        }

        int qInt(String name, int fallback) {
            return (int) qDouble(name, fallback);
        }

        String param(String name) {
            return params.get(name);
        }

        String header(String name) {
            return headers.get(name.toLowerCase());
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as a JSON object; an empty body is an empty object. */
        JsonObject json() {
            if (json == null) {
                String t = text().trim();
                if (t.isEmpty()) {
                    json = new JsonObject();
                } else {
                    try {
                        JsonElement e = new JsonParser().parse(t);
                        if (!e.isJsonObject()) {
                            throw new ApiException(400, "Body must be a JSON object");
                        }
                        json = e.getAsJsonObject();
                    } catch (RuntimeException e) {
                        if (e instanceof ApiException) {
                            throw e;
                        }
                        throw new ApiException(400, "Malformed JSON body");
                    }
                }
            }
            return json;
        }

        /** Form fields of an application/x-www-form-urlencoded body. */
        Map<String, List<String>> form() {
            return parseQuery(text());
        }

        /** The caller's user; 401 when access_token is missing or unknown. */
        Store.User user() {
            if (user == null) {
                throw new ApiException(401, "Invalid or missing access token");
            }
            return user;
        }
    }

    static final class Res {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Res(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Res json(int status, JsonElement e) {
            return new Res(status, "application/json; charset=UTF-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
        }

        /** 200 with the element as it is (replies that are not wrapped in meta/data). */
        static Res bare(JsonElement e) {
            return json(200, e);
        }

        static Res ok(JsonElement data) {
            return ok("Success", data);
        }

        /** {"meta":{"code":200,"message":...},"data":...} as ApiResponse / ApiResponseList read it. */
        static Res ok(String message, JsonElement data) {
            JsonObject o = new JsonObject();
            o.add("meta", meta(200, message));
            if (data != null) {
                o.add("data", data);
            }
            return json(200, o);
        }

        static Res html(int status, String html) {
            return new Res(status, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }

        static Res redirect(String location) {
            Res r = new Res(302, "text/html; charset=UTF-8", new byte[0]);
            r.headers.put("Location", location);
            return r;
        }

        static Res error(ApiException e) {
            JsonObject o = new JsonObject();
            o.add("meta", meta(e.status, e.getMessage()));
            if (e.extra != null) {
                for (Map.Entry<String, JsonElement> en : e.extra.entrySet()) {
                    o.add(en.getKey(), en.getValue());
                }
            }
            return json(e.status, o);
        }
    }

    static JsonObject meta(int code, String message) {
        JsonObject m = new JsonObject();
        m.addProperty("code", code);
        m.addProperty("message", message);
        return m;
    }

    /** Routes of one server root; a pattern is "METHOD /a/{b}/c". */
    static final class Router {
        private final List<Object[]> routes = new ArrayList<>();

        Router add(String method, String pattern, boolean auth, Handler h) {
            routes.add(new Object[]{method, pattern.split("/"), auth, h});
            return this;
        }

        /** The handler of method + path, with path params filled in and the token checked. */
        Res dispatch(Req req, Store store) {
            String[] parts = req.path.split("/");
            boolean pathMatched = false;
            for (Object[] r : routes) {
                String[] pat = (String[]) r[1];
                if (pat.length != parts.length) {
                    continue;
                }
                Map<String, String> found = new HashMap<>();
                boolean match = true;
                for (int i = 0; i < pat.length && match; i++) {
                    if (pat[i].startsWith("{") && pat[i].endsWith("}")) {
                        if (parts[i].isEmpty()) {
                            match = false;
                        } else {
                            found.put(pat[i].substring(1, pat[i].length() - 1), decode(parts[i]));
                        }
                    } else {
                        match = pat[i].equals(parts[i]);
                    }
                }
                if (!match) {
                    continue;
                }
                pathMatched = true;
                if (!r[0].equals(req.method)) {
                    continue;
                }
                req.params.putAll(found);
                if ((Boolean) r[2]) {
                    req.user();
                }
                return ((Handler) r[3]).handle(req);
            }
            if (pathMatched) {
                // This 405 reply holds only the meta envelope and sets no Allow header, whereas
                // HTTP requires a 405 response to list the methods the target supports in an Allow
                // header.
                throw new ApiException(405, "Method " + req.method + " not allowed on " + req.path);
            }
            throw new ApiException(404, "Not found: " + req.method + " " + req.path);
        }
    }

    static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            out.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return out;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
