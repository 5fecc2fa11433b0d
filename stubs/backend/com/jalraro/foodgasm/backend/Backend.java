// Stands in for every server the app calls, in one process on a free loopback port: the own backend
// for ApiService (root /s1) and ApiV2Service (root /v2/; its "/api/v1/..." paths land on /api/v1/...),
// the card gateway (/drarito/), Google's Maps web services (/google/), the courier host (/fleet/,
// which the app never calls), the T-Cash page (/tcash/) and images (/img/). start() points the app's
// settings (system properties read by utils.Constants) at it. The state lives in memory, seeded from
// stubs/backend/data/seed.json; the methods below let a test read it and act where the app has no
// screen (the restaurant, the courier, the wallet apps).
package com.jalraro.foodgasm.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Backend {

    /** The system properties that utils.Constants reads. */
    public static final String PROP_API_URL = "foodgasm.api.url";
    public static final String PROP_API_V2_URL = "foodgasm.api.v2.url";
    public static final String PROP_DRARITO_URL = "foodgasm.drarito.url";
    public static final String PROP_GOOGLE_URL = "foodgasm.google.url";
    public static final String PROP_FLEET_URL = "foodgasm.fleet.url";
    public static final String PROP_PAYMENT_URL = "foodgasm.payment.url";

    /** A 1x1 PNG served for every image. */
    private static final byte[] PIXEL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private static Backend running;
    /** The port of the last run, taken again on the next start so that clients built earlier still reach it. */
    private static int lastPort;

    private final HttpServer server;
    private final ExecutorService executor;
    private final String base;

    private Store store;
    private OrderRoutes orders;
    private DeliveryRoutes deliveries;
    private GatewayRoutes gateway;
    private final Map<String, Http.Router> roots = new HashMap<>();

    private Backend(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
        this.base = "http://127.0.0.1:" + server.getAddress().getPort();
        reset();
    }

    /**
     * Starts the servers (or, when they run already, puts their state back to the seed), sets the
     * system properties and returns them.
     */
    public static synchronized Backend start() {
        if (running != null) {
            running.reset();
            running.setProperties();
            return running;
        }
        HttpServer server;
        try {
            server = bind(lastPort);
        } catch (IOException e) {
            try {
                server = bind(0);
            } catch (IOException e2) {
                throw new IllegalStateException("Cannot start the backend stand-in", e2);
            }
        }
        ExecutorService executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        Backend b = new Backend(server, executor);
        server.createContext("/", b::handle);
        server.start();
        lastPort = server.getAddress().getPort();
        running = b;
        b.setProperties();
        return b;
    }

    private static HttpServer bind(int port) throws IOException {
        return HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    }

    /** Stops the servers; the system properties stay as they were. */
    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
    }

    /**
     * Puts the state back to the seed. Sessions carry over, so that a request still on its way from
     * before is not refused (a 401 would open the app's log-in screen).
     */
    public synchronized void reset() {
        Store st = new Store(base);
        if (store != null) {
            st.tokens.putAll(store.tokens);
        }
        DiscoverRoutes discover = new DiscoverRoutes(st);
        AccountRoutes account = new AccountRoutes(st);
        OrderRoutes order = new OrderRoutes(st, discover);
        DeliveryRoutes delivery = new DeliveryRoutes(st, order);
        WalletRoutes wallet = new WalletRoutes(st, order);
        GatewayRoutes gw = new GatewayRoutes(st, order);
        GoogleRoutes google = new GoogleRoutes(st);

        Http.Router s1 = new Http.Router();
        account.s1(s1);
        discover.s1(s1);
        order.s1(s1);
        wallet.s1(s1);
        Http.Router v2 = new Http.Router();
        account.v2(v2);
        order.v2(v2);
        wallet.v2(v2);
        delivery.v2(v2);
        gw.v2(v2);
        Http.Router drarito = new Http.Router();
        gw.drarito(drarito);
        Http.Router g = new Http.Router();
        google.routes(g);
        Http.Router host = new Http.Router();
        order.host(host);
        delivery.host(host);
        gw.tcash(host);

        roots.clear();
        roots.put("/s1", s1);
        roots.put("/api/v1", v2);
        roots.put("/drarito", drarito);
        roots.put("/google", g);
        roots.put("/fleet", new Http.Router());
        roots.put("", host);
        store = st;
        orders = order;
        deliveries = delivery;
        gateway = gw;
    }

    /** Points the app's server settings at this process. */
    public void setProperties() {
        System.setProperty(PROP_API_URL, base + "/s1");
        System.setProperty(PROP_API_V2_URL, base + "/v2/");
        System.setProperty(PROP_DRARITO_URL, base + "/drarito/");
        System.setProperty(PROP_GOOGLE_URL, base + "/google/");
        System.setProperty(PROP_FLEET_URL, base + "/fleet/");
        System.setProperty(PROP_PAYMENT_URL, base + "/drarito/token");
    }

    /** e.g. http://127.0.0.1:41234 */
    public String baseUrl() {
        return base;
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        Http.Res res;
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                headers.put(h.getKey().toLowerCase(Locale.ROOT), String.join("; ", h.getValue()));
            }
            byte[] body = read(ex.getRequestBody());
            if (path.startsWith("/img/")) {
                res = new Http.Res(200, "image/png", PIXEL);
            } else {
                String root = "";
                if (path.startsWith("/v2/api/v1/")) {
                    path = path.substring(3);
                }
                for (String r : new String[]{"/s1", "/drarito", "/google", "/fleet"}) {
                    if (path.equals(r) || path.startsWith(r + "/")) {
                        root = r;
                    }
                }
                if (path.startsWith("/api/v1/")) {
                    root = "/api/v1";
                }
                // V2 paths keep their /api/v1 prefix, as its routes are declared with it.
                String local = root.equals("/api/v1") ? path : path.substring(root.length());
                synchronized (this) {
                    Http.Req req = new Http.Req(ex.getRequestMethod(), local, ex.getRequestURI().getRawQuery(), headers, body);
                    req.user = store.userByToken(req.q("access_token"));
                    try {
                        res = roots.get(root).dispatch(req, store);
                    } catch (Http.ApiException e) {
                        res = Http.Res.error(e);
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            res = Http.Res.error(new Http.ApiException(500, "Internal error: " + e));
        }
        for (Map.Entry<String, String> h : res.headers.entrySet()) {
            ex.getResponseHeaders().add(h.getKey(), h.getValue());
        }
        ex.getResponseHeaders().add("Content-Type", res.contentType);
        ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(res.body);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- what tests read

    /** The last code sent by "SMS" to this number (any of +62…, 62…, 0… forms), or null. */
    public synchronized String lastSmsCode(String phone) {
        return store.lastSms.get(Store.normPhone(phone));
    }

    /** The last code e-mailed to this address (Doku Wallet activation, sign-up, reset), or null. */
    public synchronized String lastEmailCode(String email) {
        return store.lastEmail.get(email.trim().toLowerCase(Locale.ROOT));
    }

    /** The user's orders, oldest first, each as GET /order/{id} gives it (Gson parses it into OrderDetail). */
    public synchronized List<JsonObject> ordersOf(String email) {
        Store.User u = store.userByEmail(email);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : store.orders) {
            if (u != null && u.id().equals(Store.str(o, "user"))) {
                out.add(orders.detail(o));
            }
        }
        return out;
    }

    /** The last bill's Doku SDK request data, as POST /direct_payment gave it, or null. */
    public synchronized JsonObject lastDirectPayment() {
        return store.directPayments.isEmpty() ? null : store.directPayments.get(store.directPayments.size() - 1).deepCopy();
    }

    /** One order by id or code, as GET /order/{id} gives it. */
    public synchronized JsonObject order(String idOrCode) {
        return orders.detail(store.order(idOrCode));
    }

    /** The user's saved payment methods, as GET /creditcards gives them. */
    public synchronized List<JsonObject> paymentMethodsOf(String email) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : orders.userCards(store.userByEmail(email))) {
            out.add(c.deepCopy());
        }
        return out;
    }

    /** A wallet's balance: kind "kaspro" or "ecash" by phone, "dokuwallet" by Doku id. */
    public synchronized long walletBalance(String kind, String key) {
        List<JsonObject> list = "kaspro".equals(kind) ? store.kaspro : "ecash".equals(kind) ? store.ecash : store.doku;
        for (JsonObject w : list) {
            String k = Store.str(w, "dokuwallet".equals(kind) ? "dokuId" : "kaspro".equals(kind) ? "phone" : "msisdn");
            if ("dokuwallet".equals(kind) ? key.equals(k) : Store.normPhone(key).equals(Store.normPhone(k))) {
                return (long) Store.num(w, "balance", 0);
            }
        }
        throw new IllegalArgumentException("No " + kind + " wallet " + key);
    }

    /** The text of a delivery's chat, oldest first, each as "driver: …" or "user: …". */
    public synchronized List<String> chatOf(String orderId) {
        List<String> out = new ArrayList<>();
        for (JsonElement m : job(orderId).getAsJsonArray("messages")) {
            out.add(Store.str(m.getAsJsonObject(), "from") + ": " + Store.str(m.getAsJsonObject(), "message"));
        }
        return out;
    }

    /** The last card gateway token (from /token), whose 3-D Secure step complete3ds finishes. */
    public synchronized String lastCardToken() {
        String last = null;
        for (String t : store.cardTokens.keySet()) {
            if (last == null || seqOf(t) > seqOf(last)) {
                last = t;
            }
        }
        return last;
    }

    private static int seqOf(String token) {
        return Integer.parseInt(token.split("-")[1]);
    }

    // ---- acting where the app has no screen

    /** The restaurant accepts a waiting order (0): a delivery starts its courier job (12), others wait for payment (4) or are done (1). */
    public synchronized void acceptOrder(String orderId) {
        orders.accept(store.order(orderId));
    }

    /** The restaurant declines a waiting order (2) with a reason; a paid one is refunded. */
    public synchronized void declineOrder(String orderId, String reason) {
        orders.decline(store.order(orderId), reason);
    }

    /** The restaurant cannot serve some lines: they turn unavailable, the price is worked out again, the order asks the user (5). */
    public synchronized void reorder(String orderId, String... unavailableMenuIds) {
        orders.reorder(store.order(orderId), Arrays.asList(unavailableMenuIds));
    }

    /** Every session ends, as when tokens expire: each access_token given so far is refused (401). */
    public synchronized void expireSessions() {
        store.tokens.clear();
    }

    /** Sets an order's orderStatus directly, with an optional reason. */
    public synchronized void setOrderStatus(String orderId, int status, String reason) {
        orders.setStatus(store.order(orderId), status, reason);
    }

    /**
     * The courier moves a delivery on: 2 searching, 3 no driver, 4 driver found, 6-9 on the way,
     * 10 completed (Grab shows these as ALLOCATING, FAILED, PICKING_UP, IN_DELIVERY, COMPLETED).
     */
    public synchronized void setDeliveryStatus(String orderId, int statusId) {
        deliveries.setStatus(job(orderId), statusId);
    }

    /** The driver writes in the delivery chat. */
    public synchronized void driverSays(String orderId, String message) {
        deliveries.chat(job(orderId), "driver", message);
    }

    /** The GoPay app or the T-Cash page confirms the order's pending wallet payment. */
    public synchronized void settleWalletPayment(String orderId) {
        String id = Store.str(store.order(orderId), "_id");
        for (JsonObject tx : store.walletTx.values()) {
            if (id.equals(Store.str(tx, "order")) && "pending".equals(Store.str(tx, "status"))) {
                orders.settle(tx);
                return;
            }
        }
        throw new IllegalStateException("No pending wallet payment for order " + orderId);
    }

    /** The card holder passes (or fails) the bank's 3-D Secure step of a gateway token. */
    public synchronized void complete3ds(String tokenId, boolean approve) {
        JsonObject t = store.cardTokens.get(tokenId);
        if (t == null) {
            throw new IllegalArgumentException("No card token " + tokenId);
        }
        gateway.complete3ds(t, approve);
    }

    /** Sets the Android version that GET /appversion offers. */
    public synchronized void setAppVersion(String android) {
        store.appVersion.addProperty("android", android);
    }

    private JsonObject job(String orderId) {
        JsonObject d = store.order(orderId).getAsJsonObject("deliverData");
        JsonObject job = d == null ? null : store.deliveries.get(Store.str(d, "refId"));
        if (job == null) {
            throw new IllegalStateException("Order " + orderId + " has no courier job");
        }
        return job;
    }

    /** Runs the servers until killed: the start command. Prints the settings to pass to the app. */
    public static void main(String[] args) throws InterruptedException {
        if (args.length > 0) {
            lastPort = Integer.parseInt(args[0]);
        }
        Backend b = start();
        System.out.println("Backend stand-in at " + b.baseUrl());
        for (String p : new String[]{PROP_API_URL, PROP_API_V2_URL, PROP_DRARITO_URL, PROP_GOOGLE_URL, PROP_FLEET_URL, PROP_PAYMENT_URL}) {
            System.out.println("  -D" + p + "=" + System.getProperty(p));
        }
        Thread.currentThread().join();
    }
}
