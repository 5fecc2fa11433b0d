// Stands in for the databases behind the app's servers: everything they hold, in memory, seeded from
// stubs/backend/data/seed.json (read by path from the working directory, the project root).
package com.jalraro.foodgasm.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

final class Store {

    static final String SEED_PATH = "stubs/backend/data/seed.json";

    /** A user account; o holds the stored fields (_id, username, fullname, email, password ...). */
    static final class User {
        final JsonObject o;

        User(JsonObject o) {
            this.o = o;
        }

        String id() {
            return str(o, "_id");
        }
    }

    final String base;
    final Random random = new Random();
    private int seq = 1000;

    JsonObject appVersion;
    final List<JsonObject> restaurantCategories = new ArrayList<>();
    final List<JsonObject> restaurants = new ArrayList<>();
    final List<JsonObject> menuCategories = new ArrayList<>();
    final List<User> users = new ArrayList<>();
    final List<JsonObject> creditcards = new ArrayList<>();
    final List<JsonObject> vouchers = new ArrayList<>();
    final List<JsonObject> deals = new ArrayList<>();
    final List<JsonObject> promos = new ArrayList<>();
    final List<JsonObject> galleries = new ArrayList<>();
    final List<JsonObject> comments = new ArrayList<>();
    final List<JsonObject> inbox = new ArrayList<>();
    final List<JsonObject> drivers = new ArrayList<>();
    final List<JsonObject> places = new ArrayList<>();
    final List<JsonObject> kaspro = new ArrayList<>();
    final List<JsonObject> doku = new ArrayList<>();
    final List<JsonObject> ecash = new ArrayList<>();
    final List<JsonObject> gatewayCards = new ArrayList<>();
    String gatewayOtp;
    String gatewayClientKey;

    /** The Doku SDK request data handed out for bills, oldest first. */
    final List<JsonObject> directPayments = new ArrayList<>();
    /** Orders in creation order. */
    final List<JsonObject> orders = new ArrayList<>();
    /** Courier jobs (fleet, gowes and grab) by their ref id. */
    final Map<String, JsonObject> deliveries = new LinkedHashMap<>();
    /** Card gateway transactions (3-D Secure tokens) by token id. */
    final Map<String, JsonObject> cardTokens = new HashMap<>();
    /** Wallet payments waiting for the wallet app or page (GoPay, T-Cash) by transaction id. */
    final Map<String, JsonObject> walletTx = new HashMap<>();
    /** access_token -> user id. */
    final Map<String, String> tokens = new HashMap<>();
    /** Phone verification token_id -> {phone, code, user}. */
    final Map<String, JsonObject> phoneChecks = new HashMap<>();
    /** Normalized phones whose code was checked. */
    final List<String> verifiedPhones = new ArrayList<>();
    /** One-time codes of the wallets by kind + normalized phone. */
    final Map<String, String> walletOtps = new HashMap<>();
    /** Doku Wallet activation codes by e-mail. */
    final Map<String, String> dokuCodes = new HashMap<>();
    /** Last code sent by SMS by normalized phone, and by e-mail. */
    final Map<String, String> lastSms = new HashMap<>();
    final Map<String, String> lastEmail = new HashMap<>();
    /** Uploaded files by name: {contentType, bytes}. */
    final Map<String, Object[]> uploads = new HashMap<>();

    Store(String base) {
        this.base = base;
        load(Paths.get(SEED_PATH));
    }

    private void load(Path path) {
        String text;
        try {
            text = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the seed " + path.toAbsolutePath() + " (run from the project root)", e);
        }
        JsonObject seed = new JsonParser().parse(text.replace("{base}", base)).getAsJsonObject();
        appVersion = seed.getAsJsonObject("appVersion");
        addAll(restaurantCategories, seed, "restaurantCategories");
        addAll(restaurants, seed, "restaurants");
        addAll(menuCategories, seed, "menuCategories");
        for (JsonElement e : seed.getAsJsonArray("users")) {
            users.add(new User(e.getAsJsonObject()));
        }
        addAll(creditcards, seed, "creditcards");
        addAll(vouchers, seed, "vouchers");
        addAll(deals, seed, "deals");
        addAll(promos, seed, "promos");
        addAll(galleries, seed, "galleries");
        addAll(comments, seed, "comments");
        addAll(inbox, seed, "inbox");
        addAll(drivers, seed, "drivers");
        addAll(places, seed, "places");
        JsonObject wallets = seed.getAsJsonObject("wallets");
        addAll(kaspro, wallets, "kaspro");
        addAll(doku, wallets, "doku");
        addAll(ecash, wallets, "ecash");
        JsonObject gateway = seed.getAsJsonObject("gateway");
        addAll(gatewayCards, gateway, "cards");
        gatewayOtp = str(gateway, "otp");
        gatewayClientKey = str(gateway, "clientKey");
        for (User u : users) {
            if (Boolean.TRUE.equals(bool(u.o, "userPhoneVerified")) && !isEmpty(str(u.o, "phone"))) {
                verifiedPhones.add(normPhone(str(u.o, "phone")));
            }
        }
    }

    private static void addAll(List<JsonObject> to, JsonObject from, String key) {
        JsonArray a = from.getAsJsonArray(key);
        if (a != null) {
            for (JsonElement e : a) {
                to.add(e.getAsJsonObject());
            }
        }
    }

    // ---- lookups

    User userById(String id) {
        for (User u : users) {
            if (u.id().equals(id)) {
                return u;
            }
        }
        return null;
    }

    User userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : userById(id);
    }

    User userByEmail(String email) {
        if (isEmpty(email)) {
            return null;
        }
        for (User u : users) {
            if (email.trim().equalsIgnoreCase(str(u.o, "email"))) {
                return u;
            }
        }
        return null;
    }

    String issueToken(User u) {
        String token = "tok-" + u.id() + "-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        tokens.put(token, u.id());
        return token;
    }

    JsonObject restaurant(String id) {
        JsonObject r = byId(restaurants, id);
        if (r == null) {
            throw new Http.ApiException(404, "Restaurant not found");
        }
        return r;
    }

    JsonObject order(String idOrCode) {
        for (JsonObject o : orders) {
            if (o.get("_id").getAsString().equals(idOrCode) || o.get("code").getAsString().equals(idOrCode)) {
                return o;
            }
        }
        throw new Http.ApiException(404, "Order not found");
    }

    /** The order, which must belong to the user. */
    JsonObject orderOf(User u, String idOrCode) {
        JsonObject o = order(idOrCode);
        if (!str(o, "user").equals(u.id())) {
            throw new Http.ApiException(404, "Order not found");
        }
        return o;
    }

    /** Menu lines of the restaurant's menu by menu id. */
    JsonObject menu(String restoId, String menuId) {
        for (JsonObject c : menuCategories) {
            if (!str(c, "resto").equals(restoId)) {
                continue;
            }
            for (JsonElement m : c.getAsJsonArray("menus")) {
                if (str(m.getAsJsonObject(), "_id").equals(menuId)) {
                    return m.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static JsonObject byId(List<JsonObject> list, String id) {
        return by(list, "_id", id);
    }

    static JsonObject by(List<JsonObject> list, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject o : list) {
            if (value.equals(str(o, key))) {
                return o;
            }
        }
        return null;
    }

    JsonObject walletByPhone(List<JsonObject> list, String key, String phone) {
        if (isEmpty(phone)) {
            return null;
        }
        String n = normPhone(phone);
        for (JsonObject o : list) {
            if (n.equals(normPhone(str(o, key)))) {
                return o;
            }
        }
        return null;
    }

    // ---- messages that stand in for SMS and e-mail

    String sendSms(String phone, String purpose) {
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        lastSms.put(normPhone(phone), code);
        System.out.println("SMS to " + phone + ": " + code + " (" + purpose + ")");
        return code;
    }

    String sendEmail(String email, String purpose) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        lastEmail.put(email.trim().toLowerCase(Locale.ROOT), code);
        System.out.println("E-mail to " + email + ": " + code + " (" + purpose + ")");
        return code;
    }

    void addInbox(String userId, String title, String message, String paymentCredential) {
        JsonObject m = new JsonObject();
        m.addProperty("_id", nextId("in"));
        m.addProperty("user", userId);
        m.addProperty("title", title);
        m.addProperty("message", message);
        m.addProperty("ts", now());
        m.addProperty("paymentCredential", paymentCredential == null ? "" : paymentCredential);
        inbox.add(m);
    }

    // ---- small helpers

    synchronized String nextId(String prefix) {
        return prefix + (++seq);
    }

    static String now() {
        return iso(new Date());
    }

    static String iso(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Boolean bool(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return null;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isBoolean() ? p.getAsBoolean() : "true".equalsIgnoreCase(p.getAsString());
    }

    static double num(JsonObject o, String k, double fallback) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return fallback;
        }
        try {
            return e.getAsDouble();
        } catch (NumberFormatException ex) {
            return fallback;
        }
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Digits only, in the 62... form: "+62 812", "0812" and "812" all give "62812". */
    static String normPhone(String phone) {
        if (phone == null) {
            return "";
        }
        String d = phone.replaceAll("[^0-9]", "");
        if (d.startsWith("0")) {
            d = "62" + d.substring(1);
        } else if (d.startsWith("8")) {
            d = "62" + d;
        }
        return d;
    }

    /** Great-circle distance in km. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    static double lat(JsonObject resto) {
        return resto.getAsJsonObject("location").getAsJsonArray("coordinates").get(1).getAsDouble();
    }

    static double lng(JsonObject resto) {
        return resto.getAsJsonObject("location").getAsJsonArray("coordinates").get(0).getAsDouble();
    }
}
