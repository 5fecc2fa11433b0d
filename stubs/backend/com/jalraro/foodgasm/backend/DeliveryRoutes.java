// Stands in for the own backend's delivery paths (V2) and the couriers behind them: the own fleet and
// "gowes" bicycle couriers (/api/v1/delivery/pricing, /api/v1/fleethub with getOrderDetail,
// retryDelivery, getChatDriver, postChatDriver, /api/v1/delivery/{id}/fleet) and Grab Express
// (api/v1/grab with getPriceEstimation or getOrderDetail, /api/v1/delivery/{id}/grab).
// A courier job starts when the restaurant accepts a paid delivery; its progress is driven through
// Backend.setDeliveryStatus, as the courier's own app would.
package com.jalraro.foodgasm.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Date;

import static com.jalraro.foodgasm.backend.Store.bool;
import static com.jalraro.foodgasm.backend.Store.isEmpty;
import static com.jalraro.foodgasm.backend.Store.num;
import static com.jalraro.foodgasm.backend.Store.str;

final class DeliveryRoutes {

    /** Bicycle couriers ("gowes") take up to 3 km, the fleet up to 15 km, Grab up to 40 km. */
    static final int GOWES_MAX_M = 3000;
    static final int FLEET_MAX_M = 15000;
    static final int GRAB_MAX_M = 40000;

    private final Store st;
    private final OrderRoutes orders;

    DeliveryRoutes(Store st, OrderRoutes orders) {
        this.st = st;
        this.orders = orders;
        orders.delivery = this;
    }

    void v2(Http.Router r) {
        r.add("POST", "/api/v1/delivery/pricing", false, this::pricing);
        r.add("POST", "/api/v1/fleethub", true, this::fleethub);
        r.add("POST", "/api/v1/grab", true, this::grab);
        r.add("POST", "/api/v1/delivery/{id}/fleet", true, req -> newJob(req, "fleet"));
        r.add("POST", "/api/v1/delivery/{id}/grab", true, req -> newJob(req, "grab"));
    }

    void host(Http.Router r) {
        r.add("GET", "/grab/track/{id}", false, this::trackingPage);
    }

    // ---- prices

    static int meters(double lat1, double lng1, double lat2, double lng2) {
        return (int) Math.round(Store.distanceKm(lat1, lng1, lat2, lng2) * 1000);
    }

    static String fleetVendor(int meters) {
        return meters <= GOWES_MAX_M ? "gowes" : "fleet";
    }

    /** gowes: 5,000 + 2,000 a started km; fleet: 8,000 + 2,500 a started km. */
    static double fleetPrice(int meters) {
        int km = Math.max(1, (int) Math.ceil(meters / 1000.0));
        return meters <= GOWES_MAX_M ? 5000 + 2000 * km : 8000 + 2500 * km;
    }

    /** Grab INSTANT: 10,000 + 2,500 a started km. */
    static int grabInstantPrice(int meters) {
        return 10000 + 2500 * Math.max(1, (int) Math.ceil(meters / 1000.0));
    }

    /** Grab SAME_DAY: 8,000 + 1,500 a started km. */
    static int grabSameDayPrice(int meters) {
        return 8000 + 1500 * Math.max(1, (int) Math.ceil(meters / 1000.0));
    }

    /** location{location{lng, lat}, resto}: ResponsePriceEstimation{distance m, price, vendor, currency}; a guest may ask before signing in. */
    private Http.Res pricing(Http.Req req) {
        JsonObject b = req.json();
        JsonObject resto = st.restaurant(str(b, "resto"));
        if (!Boolean.TRUE.equals(bool(resto.getAsJsonObject("setting").getAsJsonObject("orderType"), "deliverySupport"))) {
            throw new Http.ApiException(400, "This restaurant does not deliver");
        }
        JsonObject at = b.getAsJsonObject("location");
        if (at == null || !at.has("lat") || !at.has("lng")) {
            throw new Http.ApiException(400, "Drop-off location is required");
        }
        int m = meters(Store.lat(resto), Store.lng(resto), num(at, "lat", 0), num(at, "lng", 0));
        if (m > FLEET_MAX_M) {
            throw new Http.ApiException(400, "Location is out of our delivery range");
        }
        JsonObject o = new JsonObject();
        o.addProperty("distance", m);
        o.addProperty("price", fleetPrice(m));
        o.addProperty("vendor", fleetVendor(m));
        o.addProperty("currency", "IDR");
        return Http.Res.bare(o);
    }

    // ---- Grab

    /** PostLocation: getPriceEstimation (origin, destination) gives quotes; getOrderDetail (id) a delivery. */
    private Http.Res grab(Http.Req req) {
        JsonObject b = req.json();
        String method = str(b, "method");
        if ("getOrderDetail".equals(method)) {
            return Http.Res.bare(grabDelivery(job(req.user(), str(b, "id"))));
        }
        if (!"getPriceEstimation".equals(method)) {
            throw new Http.ApiException(400, "Unknown method " + method);
        }
        JsonObject from = coordinates(b, "origin");
        JsonObject to = coordinates(b, "destination");
        double oLat = num(from, "latitude", 0), oLng = num(from, "longitude", 0);
        double dLat = num(to, "latitude", 0), dLng = num(to, "longitude", 0);
        int m = meters(oLat, oLng, dLat, dLng);
        if (m > GRAB_MAX_M) {
            throw new Http.ApiException(400, "Distance is too far for GrabExpress");
        }
        JsonObject r = new JsonObject();
        r.add("origin", address(GoogleRoutes.addressNear(st, oLat, oLng)));
        r.add("destination", address(GoogleRoutes.addressNear(st, dLat, dLng)));
        JsonArray packages = new JsonArray();
        JsonObject pkg = new JsonObject();
        pkg.addProperty("name", "Food");
        pkg.addProperty("quantity", 1);
        packages.add(pkg);
        r.add("packages", packages);
        JsonArray quotes = new JsonArray();
        quotes.add(quote("INSTANT", "GrabExpress Instant", grabInstantPrice(m), m, 20));
        quotes.add(quote("SAME_DAY", "GrabExpress Same Day", grabSameDayPrice(m), m, 180));
        r.add("quotes", quotes);
        return Http.Res.bare(r);
    }

    private static JsonObject coordinates(JsonObject b, String key) {
        JsonObject o = b.getAsJsonObject(key);
        JsonObject c = o == null ? null : o.getAsJsonObject("coordinates");
        if (c == null) {
            throw new Http.ApiException(400, key + " coordinates are required");
        }
        return c;
    }

    private static JsonObject address(String a) {
        JsonObject o = new JsonObject();
        o.addProperty("address", a);
        return o;
    }

    private static JsonObject quote(String type, String name, int amount, int meters, int pickupMinutes) {
        JsonObject q = new JsonObject();
        JsonObject service = new JsonObject();
        service.addProperty("type", type);
        service.addProperty("name", name);
        q.add("service", service);
        q.add("currency", currency());
        q.addProperty("amount", amount);
        q.addProperty("originalAmount", amount);
        q.addProperty("distance", meters);
        q.add("estimatedTimeline", timeline(pickupMinutes, meters));
        return q;
    }

    private static JsonObject currency() {
        JsonObject c = new JsonObject();
        c.addProperty("code", "IDR");
        c.addProperty("symbol", "Rp");
        c.addProperty("exponent", 0);
        return c;
    }

    private static JsonObject timeline(int pickupMinutes, int meters) {
        long pickup = System.currentTimeMillis() + pickupMinutes * 60000L;
        JsonObject t = new JsonObject();
        t.addProperty("pickup", Store.iso(new Date(pickup)));
        t.addProperty("dropoff", Store.iso(new Date(pickup + Math.max(10, meters / 250) * 60000L)));
        return t;
    }

    /** GrabResponse of a Grab job. */
    private JsonObject grabDelivery(JsonObject job) {
        JsonObject order = st.order(str(job, "order"));
        Store.User u = st.userById(str(order, "user"));
        int m = (int) num(job, "distance", 0);
        JsonObject r = new JsonObject();
        r.addProperty("deliveryID", str(job, "id"));
        r.addProperty("invoiceNo", str(order, "code"));
        r.addProperty("status", str(job, "grabStatus"));
        r.addProperty("pickupPin", str(job, "pin"));
        // The tracking link points at this stub's own page under st.base, which shows only the job
        // id and status, unlike Grab Express, which hands out a tracking link on its own site with
        // a live map.
        r.addProperty("trackingURL", st.base + "/grab/track/" + str(job, "id"));
        JsonObject q = new JsonObject();
        q.addProperty("amount", (int) num(job, "service_fee", 0));
        q.addProperty("distance", m);
        JsonObject service = new JsonObject();
        // The service type and name are always the instant offer here, whatever the job was booked
        // with, unlike Grab Express, whose delivery detail reports the service the delivery was
        // actually booked with.
        service.addProperty("type", "INSTANT");
        service.addProperty("name", "GrabExpress Instant");
        q.add("service", service);
        q.add("origin", address(str(job, "pickup_address")));
        q.add("destination", address(str(job, "dropoff_address")));
        q.add("currency", currency());
        q.add("estimatedTimeline", timeline(20, m));
        r.add("quote", q);
        JsonObject resto = st.restaurant(str(order, "resto"));
        JsonObject sender = new JsonObject();
        sender.addProperty("firstName", str(resto, "name"));
        sender.addProperty("lastName", "");
        sender.addProperty("phone", str(resto, "phone"));
        sender.addProperty("email", "");
        sender.addProperty("smsEnabled", true);
        r.add("sender", sender);
        JsonObject recipient = new JsonObject();
        recipient.addProperty("lastName", str(u.o, "fullname"));
        recipient.addProperty("phone", str(u.o, "phone"));
        recipient.addProperty("email", str(u.o, "email"));
        recipient.addProperty("instruction", str(job, "note"));
        recipient.addProperty("smsEnabled", true);
        r.add("recipient", recipient);
        JsonObject timeline = new JsonObject();
        JsonObject d = driver(job);
        if (d != null) {
            timeline.addProperty("allocate", str(job, "allocated_at"));
            JsonObject courier = new JsonObject();
            courier.addProperty("name", str(d, "firstname") + " " + str(d, "lastname"));
            courier.addProperty("phone", str(d, "phone"));
            courier.addProperty("pictureURL", str(d, "thumbnail"));
            courier.addProperty("rating", num(d, "rating", 0));
            JsonObject c = new JsonObject();
            // The courier's coordinates here always stay at the restaurant's pickup point, unlike
            // Grab Express, which reports the courier's current position as the delivery goes on.
            c.addProperty("latitude", num(job, "pickup_lat", 0));
            c.addProperty("longitude", num(job, "pickup_lng", 0));
            courier.add("coordinates", c);
            JsonObject vehicle = new JsonObject();
            vehicle.addProperty("licensePlate", str(d, "licensePlate"));
            vehicle.addProperty("model", str(d, "vehicle"));
            courier.add("vehicle", vehicle);
            r.add("courier", courier);
        }
        r.add("timeline", timeline);
        return r;
    }

    private Http.Res trackingPage(Http.Req req) {
        JsonObject job = st.deliveries.get(req.param("id"));
        if (job == null) {
            return Http.Res.html(404, OrderRoutes.page("GrabExpress", "Delivery not found"));
        }
        return Http.Res.html(200, OrderRoutes.page("GrabExpress", "<p>Delivery " + OrderRoutes.esc(str(job, "id"))
                + ": " + OrderRoutes.esc(str(job, "grabStatus")) + "</p>"));
    }

    // ---- fleet hub

    /** {method, id (the job's ref id), resto, ...}: getOrderDetail, retryDelivery, getChatDriver, postChatDriver. */
    private Http.Res fleethub(Http.Req req) {
        JsonObject b = req.json();
        String method = str(b, "method");
        JsonObject job = job(req.user(), str(b, "id"));
        if ("getOrderDetail".equals(method)) {
            return Http.Res.ok(orderFleet(job));
        }
        if ("retryDelivery".equals(method)) {
            if ((int) num(job, "status_id", 0) != 3) {
                throw new Http.ApiException(400, "The delivery is not waiting for a retry");
            }
            String vendor = str(b, "vendor");
            if (!isEmpty(vendor)) {
                job.addProperty("vendor", vendor);
            }
            setStatus(job, 2);
            return Http.Res.ok("Searching for a driver", null);
        }
        if ("getChatDriver".equals(method)) {
            JsonArray out = new JsonArray();
            for (JsonElement m : job.getAsJsonArray("messages")) {
                out.add(message(m.getAsJsonObject()));
            }
            return Http.Res.ok(out);
        }
        if ("postChatDriver".equals(method)) {
            String text = str(b, "message");
            if (isEmpty(text)) {
                throw new Http.ApiException(400, "Message is empty");
            }
            return Http.Res.ok("Message sent", message(chat(job, "user", text)));
        }
        throw new Http.ApiException(400, "Unknown method " + method);
    }

    /** A job of one of the user's orders, by ref id. */
    private JsonObject job(Store.User u, String refId) {
        JsonObject job = refId == null ? null : st.deliveries.get(refId);
        if (job == null || !u.id().equals(str(st.order(str(job, "order")), "user"))) {
            throw new Http.ApiException(404, "Delivery not found");
        }
        return job;
    }

    /** POST /api/v1/delivery/{order}/fleet|grab: a new courier job for a delivery that has none going. */
    private Http.Res newJob(Http.Req req, String vendor) {
        JsonObject o = st.orderOf(req.user(), req.param("id"));
        int s = OrderRoutes.status(o);
        if (!Boolean.TRUE.equals(bool(o, "isDelivery")) || (s != OrderRoutes.SEARCH_DRIVER && s != OrderRoutes.NO_DRIVER)) {
            throw new Http.ApiException(400, "The order is not looking for a courier");
        }
        JsonObject d = o.getAsJsonObject("deliverData");
        if ("fleet".equals(vendor)) {
            vendor = fleetVendor((int) num(d, "distance", 0));
        }
        d.addProperty("vendor", vendor);
        orders.setStatus(o, OrderRoutes.SEARCH_DRIVER, null);
        return Http.Res.ok("Searching for a driver", orderFleet(start(o)));
    }

    // ---- jobs

    static String statusName(int id) {
        switch (id) {
            case 1: return "Order created";
            case 2: return "Searching for a driver";
            case 3: return "No driver found";
            case 4: return "Driver found";
            case 6: return "Driver on the way to the restaurant";
            case 7: return "Food picked up";
            case 8: return "Driver on the way to you";
            case 9: return "Food delivered";
            case 10: return "Delivery completed";
            default: return "Status " + id;
        }
    }

    static String grabStatus(int id) {
        switch (id) {
            case 3: return "FAILED";
            case 4:
            case 6: return "PICKING_UP";
            case 7:
            case 8:
            case 9: return "IN_DELIVERY";
            case 10: return "COMPLETED";
            default: return "ALLOCATING";
        }
    }

    /** Starts a courier job for a paid delivery the restaurant accepted; the order gets its refId. */
    JsonObject start(JsonObject order) {
        JsonObject d = order.getAsJsonObject("deliverData");
        String vendor = isEmpty(str(d, "vendor")) ? "fleet" : str(d, "vendor");
        JsonObject resto = st.restaurant(str(order, "resto"));
        Store.User u = st.userById(str(order, "user"));
        JsonObject job = new JsonObject();
        job.addProperty("id", ("grab".equals(vendor) ? "GRAB-" : "FL-") + st.nextId(""));
        job.addProperty("order", str(order, "_id"));
        job.addProperty("vendor", vendor);
        job.addProperty("delivery_code", str(order, "code"));
        job.addProperty("pin", 1000 + st.random.nextInt(9000));
        job.addProperty("note", str(d, "note"));
        job.addProperty("pickup_lat", Store.lat(resto));
        job.addProperty("pickup_lng", Store.lng(resto));
        JsonObject a = resto.getAsJsonObject("address");
        job.addProperty("pickup_address", str(resto, "name") + ", " + str(a, "street") + ", " + str(a, "district") + ", " + str(a, "city"));
        job.addProperty("dropoff_lat", num(d, "dropOffLat", 0));
        job.addProperty("dropoff_lng", num(d, "dropOffLng", 0));
        job.addProperty("dropoff_address", str(d, "address"));
        job.addProperty("distance", num(d, "distance", 0));
        job.addProperty("passenger_name", str(u.o, "fullname"));
        job.addProperty("passenger_phone", str(u.o, "phone"));
        job.addProperty("service_fee", order.getAsJsonObject("price").get("deliveryCharge").getAsInt());
        job.addProperty("commission_fee", (int) Math.ceil(order.getAsJsonObject("price").get("deliveryCharge").getAsInt() * 0.1));
        job.addProperty("created_at", Store.now());
        JsonArray items = new JsonArray();
        int n = 1;
        for (JsonElement e : order.getAsJsonArray("menus")) {
            JsonObject m = e.getAsJsonObject();
            if (Boolean.FALSE.equals(bool(m, "available"))) {
                continue;
            }
            JsonObject it = new JsonObject();
            it.addProperty("id", n++);
            it.addProperty("name", str(m, "name"));
            it.addProperty("qty", (int) num(m, "amount", 0));
            it.addProperty("price", (int) num(m, "price", 0));
            items.add(it);
        }
        job.add("orders", items);
        job.add("activities", new JsonArray());
        job.add("messages", new JsonArray());
        st.deliveries.put(str(job, "id"), job);
        d.addProperty("refId", str(job, "id"));
        d.addProperty("acceptedTime", Store.now());
        addActivity(job, 1);
        setStatus(job, 2);
        return job;
    }

    private void addActivity(JsonObject job, int statusId) {
        JsonArray acts = job.getAsJsonArray("activities");
        JsonObject a = new JsonObject();
        a.addProperty("id", acts.size() + 1);
        a.addProperty("status_id", statusId);
        a.addProperty("status_name", statusName(statusId));
        a.addProperty("created_at", Store.now());
        acts.add(a);
    }

    /**
     * Moves a job to a courier status (2 searching, 3 none found, 4 driver found, 6-9 on the way,
     * 10 completed); a driver is assigned from 4 on. The order stays 12 until it is completed (1).
     */
    void setStatus(JsonObject job, int statusId) {
        if (Boolean.TRUE.equals(bool(job, "cancelled"))) {
            throw new Http.ApiException(400, "The delivery was cancelled");
        }
        job.addProperty("status_id", statusId);
        job.addProperty("grabStatus", grabStatus(statusId));
        addActivity(job, statusId);
        if (statusId >= 4 && statusId != 5 && !job.has("driver")) {
            int busy = 0;
            for (JsonObject other : st.deliveries.values()) {
                busy += other.has("driver") ? 1 : 0;
            }
            JsonObject d = st.drivers.get(busy % st.drivers.size());
            job.addProperty("driver", (int) num(d, "id", 0));
            job.addProperty("allocated_at", Store.now());
        }
        JsonObject o = st.order(str(job, "order"));
        if (!str(job, "id").equals(str(o.getAsJsonObject("deliverData"), "refId"))) {
            return;
        }
        // The app reads an order under way as 12 and asks the courier for the rest.
        orders.setStatus(o, statusId == 10 ? OrderRoutes.ACCEPTED : OrderRoutes.SEARCH_DRIVER, null);
        if (statusId == 3 || statusId == 4 || statusId == 10) {
            st.addInbox(str(o, "user"), "Order " + str(o, "code"), statusName(statusId), str(o, "paymentCredential"));
        }
    }

    /** Whether a driver has taken the order's job. */
    boolean driverAssigned(JsonObject order) {
        JsonObject d = order.getAsJsonObject("deliverData");
        JsonObject job = d == null ? null : st.deliveries.get(str(d, "refId"));
        return job != null && job.has("driver");
    }

    /** The order was cancelled: its job stops. */
    void cancel(JsonObject order) {
        JsonObject d = order.getAsJsonObject("deliverData");
        JsonObject job = d == null ? null : st.deliveries.get(str(d, "refId"));
        if (job != null && !Boolean.TRUE.equals(bool(job, "cancelled"))) {
            job.addProperty("cancelled", true);
            job.addProperty("grabStatus", "CANCELED");
            JsonArray acts = job.getAsJsonArray("activities");
            JsonObject a = new JsonObject();
            a.addProperty("id", acts.size() + 1);
            a.addProperty("status_id", (int) num(job, "status_id", 0));
            a.addProperty("status_name", "Order cancelled");
            a.addProperty("created_at", Store.now());
            acts.add(a);
        }
    }

    JsonObject chat(JsonObject job, String from, String text) {
        if (!job.has("driver")) {
            throw new Http.ApiException(400, "No driver has been assigned yet");
        }
        JsonArray msgs = job.getAsJsonArray("messages");
        JsonObject m = new JsonObject();
        m.addProperty("id", msgs.size() + 1);
        m.addProperty("delivery_id", str(job, "id"));
        m.addProperty("message", text);
        m.addProperty("created_at", Store.now());
        m.addProperty("from", from);
        msgs.add(m);
        return m;
    }

    /** A chat message with who sent it ("from": user or driver). */
    private static JsonObject message(JsonObject m) {
        return m.deepCopy();
    }

    private JsonObject driver(JsonObject job) {
        if (!job.has("driver")) {
            return null;
        }
        for (JsonObject d : st.drivers) {
            if ((int) num(d, "id", 0) == job.get("driver").getAsInt()) {
                return d;
            }
        }
        return null;
    }

    /** OrderFleet of a job. */
    JsonObject orderFleet(JsonObject job) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"id", "delivery_code", "note", "pickup_address", "dropoff_address", "passenger_name",
                "passenger_phone", "created_at"}) {
            r.addProperty(k, str(job, k));
        }
        for (String k : new String[]{"pickup_lat", "pickup_lng", "dropoff_lat", "dropoff_lng"}) {
            r.addProperty(k, num(job, k, 0));
        }
        for (String k : new String[]{"service_fee", "commission_fee", "pin", "status_id"}) {
            r.addProperty(k, (int) num(job, k, 0));
        }
        r.addProperty("status_name", Boolean.TRUE.equals(bool(job, "cancelled")) ? "Order cancelled" : statusName((int) num(job, "status_id", 0)));
        r.add("orders", job.get("orders").deepCopy());
        r.add("activities", job.get("activities").deepCopy());
        JsonArray msgs = new JsonArray();
        for (JsonElement m : job.getAsJsonArray("messages")) {
            msgs.add(message(m.getAsJsonObject()));
        }
        r.add("messages", msgs);
        JsonObject d = driver(job);
        if (d != null) {
            r.addProperty("driver_id", (int) num(d, "id", 0));
            JsonObject dr = new JsonObject();
            dr.addProperty("id", (int) num(d, "id", 0));
            for (String k : new String[]{"firstname", "lastname", "thumbnail", "phone", "fcm_token", "email"}) {
                dr.addProperty(k, str(d, k));
            }
            r.add("driver", dr);
        }
        return r;
    }
}
