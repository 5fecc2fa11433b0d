// Stands in for the own backend's ordering and paying paths, S1 and V2: /voucher/{code}, /order (POST),
// /orders, /order/{id} (GET, PATCH, POST = card payment), /order/state/{id}, /order/{id}/refund,
// /direct_payment (a bill paid through the Doku SDK),
// /payment/withkaspro|withdokuwl|withecash|withtcash/{id}, /payment/gopay, /payment/doku/{id} (the Doku
// page shown in a WebView), plus the restaurant's side of an order (accept, decline, reorder), which has
// no app here and is driven through Backend.
package com.jalraro.foodgasm.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.jalraro.foodgasm.backend.Store.bool;
import static com.jalraro.foodgasm.backend.Store.isEmpty;
import static com.jalraro.foodgasm.backend.Store.num;
import static com.jalraro.foodgasm.backend.Store.str;

final class OrderRoutes {

    // orderStatus values, the same numbers the app keeps in OrderStatusUtils
    static final int WAITING_APPROVAL = 0;
    static final int ACCEPTED = 1;
    static final int DECLINED = 2;
    static final int CANCELED = 3;
    static final int WAITING_PAYMENT = 4;
    static final int REORDER = 5;
    static final int PAY_DELIVERY = 11;
    static final int SEARCH_DRIVER = 12;
    static final int NO_DRIVER = 13;
    static final int FOUND_DRIVER = 14;
    static final int ON_DELIVERY = 15;

    /** The card gateway's fee on top of an order's total, as the app adds it. */
    static final int CARD_SURCHARGE = 2500;
    /** The merchant code Doku gives the shop. */
    static final String DOKU_MALL_ID = "2000";

    private final Store st;
    private final DiscoverRoutes discover;
    DeliveryRoutes delivery;

    OrderRoutes(Store st, DiscoverRoutes discover) {
        this.st = st;
        this.discover = discover;
    }

    void s1(Http.Router r) {
        r.add("GET", "/voucher/{code}", true, this::voucher);
        r.add("POST", "/order", true, this::postOrder);
        r.add("GET", "/orders", true, this::orders);
        r.add("GET", "/order/{id}", true, req -> Http.Res.ok(detail(st.orderOf(req.user(), req.param("id")))));
        r.add("PATCH", "/order/{id}", true, this::patch);
        r.add("POST", "/order/{id}", true, this::payByCard);
        r.add("GET", "/order/state/{id}", true, this::state);
        r.add("POST", "/direct_payment", true, this::directPayment);
        r.add("POST", "/payment/withdokuwl/{id}", true, this::payDoku);
        r.add("POST", "/payment/withecash/{id}", true, this::payEcash);
        r.add("GET", "/payment/doku/{id}", true, this::dokuPage);
        r.add("POST", "/payment/doku/{id}", true, this::dokuPagePay);
    }

    void v2(Http.Router r) {
        r.add("GET", "/api/v1/order/{id}", true, req -> Http.Res.ok(detail(st.orderOf(req.user(), req.param("id")))));
        r.add("PATCH", "/api/v1/order/{id}", true, this::patch);
        r.add("POST", "/api/v1/order/{id}", true, this::payByCard);
        r.add("GET", "/api/v1/order/state/{id}", true, this::state);
        r.add("POST", "/api/v1/order/{id}/refund", true, this::refund);
        r.add("POST", "/api/v1/payment/withkaspro/{id}", true, this::payKaspro);
        r.add("POST", "/api/v1/payment/withdokuwl/{id}", true, this::payDoku);
        r.add("POST", "/api/v1/payment/withecash/{id}", true, this::payEcash);
        r.add("POST", "/api/v1/payment/withtcash/{id}", true, this::payTcash);
        r.add("POST", "/api/v1/payment/gopay", true, this::payGopay);
    }

    /** The host-level page that ends the Doku WebView ({host}/callback/doku/redirect). */
    void host(Http.Router r) {
        r.add("GET", "/callback/doku/redirect", false, req -> Http.Res.html(200,
                page("Doku", "Payment of order " + esc(req.q("order")) + ": " + esc(req.q("result")))));
    }

    // ---- vouchers

    /**
     * GET /voucher/{code}?resto&gross_amount&paymentWith&masked_card&order_type&delivery_fee. A voucher
     * that is no longer active comes back with "active" set (the app then says it found none).
     */
    private Http.Res voucher(Http.Req req) {
        JsonObject v = findVoucher(req.param("code"));
        if (!Boolean.TRUE.equals(bool(v, "active"))) {
            JsonObject o = new JsonObject();
            o.addProperty("code", str(v, "code"));
            o.addProperty("active", "inactive");
            return Http.Res.ok("Voucher is no longer active", o);
        }
        checkVoucher(v, req.q("resto"), req.q("paymentWith"), req.q("order_type"), req.qInt("gross_amount", 0));
        JsonObject o = new JsonObject();
        for (String k : new String[]{"type", "code", "valueType"}) {
            o.addProperty(k, str(v, k));
        }
        for (String k : new String[]{"discountMax", "minPlacement", "discountValue"}) {
            o.addProperty(k, num(v, k, 0));
        }
        return Http.Res.ok("Voucher is valid", o);
    }

    private JsonObject findVoucher(String code) {
        for (JsonObject v : st.vouchers) {
            if (str(v, "code").equalsIgnoreCase(code == null ? "" : code.trim())) {
                return v;
            }
        }
        throw new Http.ApiException(404, "Voucher not found");
    }

    private static void checkVoucher(JsonObject v, String resto, String paymentWith, String orderType, int gross) {
        if (!Boolean.TRUE.equals(bool(v, "active"))) {
            throw new Http.ApiException(400, "Voucher is no longer active");
        }
        if (!allows(v, "restos", resto)) {
            throw new Http.ApiException(400, "This voucher is not valid at this restaurant");
        }
        if (!allows(v, "paymentWith", paymentWith)) {
            throw new Http.ApiException(400, "This voucher is only valid for payment with " + v.getAsJsonArray("paymentWith").get(0).getAsString());
        }
        if (!allows(v, "orderTypes", orderType)) {
            throw new Http.ApiException(400, "This voucher is only valid for " + v.getAsJsonArray("orderTypes").get(0).getAsString());
        }
        int min = (int) num(v, "minPlacement", 0);
        if (gross < min) {
            throw new Http.ApiException(400, "Minimum transaction for this coupon is " + min);
        }
    }

    private static boolean allows(JsonObject v, String key, String value) {
        JsonArray a = v.getAsJsonArray(key);
        if (a == null || a.size() == 0) {
            return true;
        }
        for (JsonElement e : a) {
            if (e.getAsString().equalsIgnoreCase(value == null ? "" : value)) {
                return true;
            }
        }
        return false;
    }

    /** percentage: ceil(subtotal x value / 100), no more than discountMax when that is set; nominal: value. */
    private static int discount(JsonObject v, int subtotal) {
        double value = num(v, "discountValue", 0);
        int d;
        if ("percentage".equals(str(v, "type"))) {
            d = (int) Math.ceil(subtotal * value / 100);
            int max = (int) num(v, "discountMax", 0);
            if (max > 0) {
                d = Math.min(d, max);
            }
        } else {
            d = (int) value;
        }
        return Math.min(d, subtotal);
    }

    // ---- paying a bill at the restaurant

    /**
     * POST /direct_payment with DirectPay{amount, resto, coupon, paymentWith}: the Doku SDK's request
     * data for the bill less the voucher's discount. customer_id and saved_token_id come only with a
     * saved card. Each answer is kept in Store.directPayments.
     */
    private Http.Res directPayment(Http.Req req) {
        Store.User u = req.user();
        JsonObject b = req.json();
        int amount = (int) num(b, "amount", 0);
        if (amount <= 0) {
            throw new Http.ApiException(400, "Please fill in the invoice amount");
        }
        JsonObject resto = st.restaurant(str(b, "resto"));
        if (!isEmpty(str(b, "coupon"))) {
            JsonObject v = findVoucher(str(b, "coupon"));
            checkVoucher(v, str(resto, "_id"), str(b, "paymentWith"), null, amount);
            amount -= discount(v, amount);
        }
        String total = amount + ".00";
        JsonObject d = new JsonObject();
        d.addProperty("req_amount", total);
        d.addProperty("req_mall_id", DOKU_MALL_ID);
        d.addProperty("req_transaction_id", st.nextId("dp"));
        d.addProperty("req_basket", "Bill at " + str(resto, "name") + "," + total + ",1," + total + ";");
        d.addProperty("req_currency", "360");
        d.addProperty("req_chain_merchant", "NA");
        d.addProperty("req_session_id", Long.toHexString(st.random.nextLong() & Long.MAX_VALUE));
        JsonObject card = Store.by(userCards(u), "provider", "creditcard");
        if (card != null) {
            d.addProperty("customer_id", u.id());
            d.addProperty("saved_token_id", str(card, "saved_token_id"));
        }
        st.directPayments.add(d);
        return Http.Res.ok(d);
    }

    // ---- placing an order

    static String orderType(JsonObject o) {
        if (Boolean.TRUE.equals(bool(o, "isDelivery"))) {
            return "Delivery";
        }
        return Boolean.TRUE.equals(bool(o, "isBooking")) ? "Booking with Preorder" : "Order Only";
    }

    /**
     * POST /order?paymentWith&paymentCredential with PostOrder. The menu lines are priced from the
     * restaurant's own menu (price, discount) and the amounts sent; a coupon is checked as at
     * /voucher; a delivery's fee is worked out from the restaurant to the drop-off point for the
     * vendor chosen. A delivery waits for payment (11) unless nothing is left to pay; any other order
     * waits for the restaurant (0).
     */
    private Http.Res postOrder(Http.Req req) {
        Store.User u = req.user();
        JsonObject b = req.json();
        JsonObject resto = st.restaurant(str(b, "resto"));
        if (!DiscoverRoutes.isOpen(resto)) {
            throw new Http.ApiException(400, "Restaurant is closed");
        }
        if (num(resto, "menuState", 0) == 0 || num(resto, "menuVersion", 0) <= 0) {
            throw new Http.ApiException(400, "Restaurant does not take orders yet");
        }
        JsonArray lines = new JsonArray();
        JsonArray sent = b.getAsJsonArray("menus");
        if (sent != null) {
            for (JsonElement e : sent) {
                JsonObject m = e.getAsJsonObject();
                int amount = (int) num(m, "amount", 0);
                if (amount <= 0) {
                    continue;
                }
                JsonObject menu = st.menu(str(resto, "_id"), str(m, "_id"));
                if (menu == null) {
                    throw new Http.ApiException(400, "Menu " + str(m, "_id") + " is not on this restaurant's menu");
                }
                if (Boolean.FALSE.equals(bool(menu, "available"))) {
                    throw new Http.ApiException(400, str(menu, "name") + " is not available");
                }
                JsonObject line = menu.deepCopy();
                line.addProperty("amount", amount);
                line.addProperty("subtotalPrice", amount * (int) num(menu, "price", 0));
                if (!isEmpty(str(m, "note"))) {
                    line.addProperty("note", str(m, "note"));
                }
                lines.add(line);
            }
        }
        if (lines.size() == 0) {
            throw new Http.ApiException(400, "Order has no menu");
        }
        boolean isDelivery = Boolean.TRUE.equals(bool(b, "isDelivery"));
        JsonObject setting = resto.getAsJsonObject("setting").getAsJsonObject("orderType");
        if (isDelivery && !Boolean.TRUE.equals(bool(setting, "deliverySupport"))) {
            throw new Http.ApiException(400, "This restaurant does not deliver");
        }
        String paymentWith = firstNonEmpty(req.q("paymentWith"), str(b, "paymentWith"));
        JsonObject o = new JsonObject();
        o.addProperty("_id", st.nextId("o"));
        o.addProperty("code", newCode());
        o.addProperty("user", u.id());
        o.addProperty("resto", str(resto, "_id"));
        o.addProperty("visitDate", firstNonEmpty(str(b, "visitDate"), Store.now()));
        o.addProperty("bookingDate", Store.now());
        o.addProperty("isBooking", Boolean.TRUE.equals(bool(b, "isBooking")));
        o.addProperty("numOfPeople", (int) num(b, "numOfPeople", 0));
        o.add("menus", lines);
        o.addProperty("note", str(b, "note") == null ? "" : str(b, "note"));
        o.addProperty("coupon", str(b, "coupon") == null ? "" : str(b, "coupon"));
        o.addProperty("maskedCard", str(b, "maskedCard"));
        o.addProperty("paymentWith", paymentWith);
        o.addProperty("paymentCredential", firstNonEmpty(req.q("paymentCredential"), str(b, "paymentCredential")));
        o.addProperty("isDelivery", isDelivery);
        int fee = 0;
        if (isDelivery) {
            JsonObject d = b.has("deliverData") && b.get("deliverData").isJsonObject() ? b.getAsJsonObject("deliverData").deepCopy() : new JsonObject();
            String vendor = str(d, "vendor");
            if (d.has("dropOffLat") && d.has("dropOffLng")) {
                int meters = DeliveryRoutes.meters(Store.lat(resto), Store.lng(resto), num(d, "dropOffLat", 0), num(d, "dropOffLng", 0));
                d.addProperty("distance", meters);
                fee = "grab".equals(vendor) ? DeliveryRoutes.grabInstantPrice(meters) : (int) DeliveryRoutes.fleetPrice(meters);
            } else {
                fee = (int) num(b, "deliveryCharge", 0);
            }
            d.remove("refId");
            d.remove("acceptedTime");
            o.add("deliverData", d);
        }
        o.addProperty("deliveryCharge", fee);
        String coupon = str(o, "coupon");
        JsonObject voucher = isEmpty(coupon) ? null : findVoucher(coupon);
        o.add("price", price(resto, lines, voucher, paymentWith, isDelivery, fee, orderType(o)));
        o.addProperty("ts", Store.now());
        o.addProperty("tu", Store.now());
        o.addProperty("expireAt", Store.iso(new Date(System.currentTimeMillis() + 8 * 60 * 1000L)));
        o.addProperty("vtstate", "NONE");
        o.addProperty("paid", false);
        o.addProperty("refunded", false);
        int total = o.getAsJsonObject("price").get("total").getAsInt();
        if (isDelivery && total > 0) {
            o.addProperty("orderStatus", PAY_DELIVERY);
        } else {
            o.addProperty("orderStatus", WAITING_APPROVAL);
            if (isDelivery) {
                o.addProperty("paid", true);
                o.addProperty("vtstate", "DONE");
            }
            if (total <= 0) {
                // nothing to pay: the reorder screen confirms such an order without paying
                o.addProperty("paymentWith", "free");
            }
        }
        o.addProperty("reason", "");
        st.orders.add(o);
        return Http.Res.ok("Order created", order(o));
    }

    /**
     * The price as the app works it out: each line max(0, amount x price - discount), plus the
     * restaurant's tax %, plus its commission %, rounded up; subtotal is their sum; tax and bank
     * charge (5 % of subtotal + tax) are shown but included; the convenience charge is ceil(-0.1 %);
     * total = subtotal (+ delivery fee) - discount + convenience, never below 0. A card payment
     * carries the gateway's surcharge as additionalCharge, outside the total.
     */
    JsonObject price(JsonObject resto, JsonArray lines, JsonObject voucher, String paymentWith, boolean isDelivery, int fee, String orderType) {
        double taxRate = num(resto, "tax", 0);
        double commission = Double.parseDouble(firstNonEmpty(str(resto, "commission"), "0"));
        int subtotal = 0;
        for (JsonElement e : lines) {
            JsonObject m = e.getAsJsonObject();
            if (Boolean.FALSE.equals(bool(m, "available"))) {
                continue;
            }
            int line = (int) num(m, "amount", 0) * (int) num(m, "price", 0) - (int) num(m, "discount", 0);
            if (line <= 0) {
                line = 0;
            }
            double afterTax = line + taxRate * (double) line / 100;
            int finalPrice = (int) Math.ceil(afterTax + commission * afterTax / 100);
            m.addProperty("taxPrice", finalPrice - line);
            subtotal += finalPrice;
        }
        int discount = 0;
        if (voucher != null) {
            checkVoucher(voucher, str(resto, "_id"), paymentWith, orderType, subtotal);
            discount = discount(voucher, subtotal);
        }
        int tax = (int) (subtotal * taxRate / 100);
        int bankCharge = (int) Math.ceil((subtotal + tax) * 0.05);
        int convenience;
        int total;
        if (isDelivery) {
            convenience = (int) Math.ceil((int) (float) subtotal * -0.001);
            total = fee - discount + subtotal + convenience;
        } else {
            total = Math.max(0, subtotal - discount);
            convenience = (int) Math.ceil((int) (float) total * -0.001);
            total = total + convenience;
        }
        if (total <= 0) {
            total = 0;
        }
        if (subtotal <= 0) {
            tax = 0;
            total = 0;
            convenience = 0;
            bankCharge = 0;
        }
        JsonObject p = new JsonObject();
        p.addProperty("subtotal", subtotal);
        p.addProperty("discount", discount);
        p.addProperty("tax", tax);
        p.addProperty("total", total);
        p.addProperty("bankCharge", bankCharge);
        p.addProperty("convenience", convenience);
        p.addProperty("additionalCharge", "creditcard".equals(paymentWith) && total > 0 ? CARD_SURCHARGE : 0);
        p.addProperty("deliveryCharge", fee);
        return p;
    }

    private String newCode() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                s.append(chars.charAt(st.random.nextInt(chars.length())));
            }
            boolean used = false;
            for (JsonObject o : st.orders) {
                used |= s.toString().equals(str(o, "code"));
            }
            if (!used) {
                return s.toString();
            }
        }
    }

    // ---- reading orders

    /**
     * GET /orders?user&order_desc&order_by&state&state&limit: the caller's orders; each state given
     * keeps the orders with that orderStatus; order_by a stored date (tu default), order_desc=true
     * newest first.
     */
    private Http.Res orders(Http.Req req) {
        Store.User u = req.user();
        List<Integer> states = new ArrayList<>();
        for (String s : req.qs("state")) {
            if (!isEmpty(s)) {
                states.add(Integer.parseInt(s.trim()));
            }
        }
        String by = isEmpty(req.q("order_by")) ? "tu" : req.q("order_by");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : st.orders) {
            if (u.id().equals(str(o, "user")) && (states.isEmpty() || states.contains(status(o)))) {
                list.add(o);
            }
        }
        // Orders made within the same millisecond keep their creation order.
        Comparator<JsonObject> cmp = Comparator.comparing((JsonObject o) -> String.valueOf(str(o, by)))
                .thenComparingInt(st.orders::indexOf);
        if ("true".equalsIgnoreCase(req.q("order_desc"))) {
            cmp = cmp.reversed();
        }
        list.sort(cmp);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            out.add(history(o));
        }
        return Http.Res.ok(DiscoverRoutes.page(out, 0, req.qInt("limit", 0)));
    }

    /** DraritoStatus: state is the orderStatus, vtstate the payment's (NONE, PENDING or DONE). */
    private Http.Res state(Http.Req req) {
        JsonObject o = st.orderOf(req.user(), req.param("id"));
        JsonObject s = new JsonObject();
        s.addProperty("_id", str(o, "_id"));
        s.addProperty("state", status(o));
        s.addProperty("stateMessage", stateMessage(status(o)));
        s.addProperty("vtstate", str(o, "vtstate"));
        return Http.Res.ok(s);
    }

    static String stateMessage(int status) {
        switch (status) {
            case WAITING_APPROVAL: return "Waiting for approval";
            case ACCEPTED: return "Accepted";
            case DECLINED: return "Declined";
            case CANCELED: return "Cancelled";
            case WAITING_PAYMENT: return "Waiting for payment";
            case REORDER: return "Changed by the restaurant";
            case PAY_DELIVERY: return "Waiting for delivery payment";
            case SEARCH_DRIVER: return "Searching for a driver";
            case NO_DRIVER: return "No driver found";
            case FOUND_DRIVER: return "Driver found";
            case ON_DELIVERY: return "On delivery";
            default: return "Unknown";
        }
    }

    /** Order, as POST /order and PATCH /order/{id} give it: preorder.menus are ids, user the uid. */
    JsonObject order(JsonObject o) {
        JsonObject r = common(o);
        r.addProperty("user", str(o, "user"));
        JsonObject pre = new JsonObject();
        pre.addProperty("isOrder", true);
        JsonArray ids = new JsonArray();
        for (JsonElement m : o.getAsJsonArray("menus")) {
            ids.add(str(m.getAsJsonObject(), "_id"));
        }
        pre.add("menus", ids);
        r.add("preorder", pre);
        r.addProperty("paymentStatus", Boolean.TRUE.equals(bool(o, "paid")));
        return r;
    }

    /** OrderDetail: preorder.menus are the menu lines, user the User. */
    JsonObject detail(JsonObject o) {
        JsonObject r = common(o);
        Store.User u = st.userById(str(o, "user"));
        r.add("user", AccountRoutes.user(u));
        JsonObject pre = new JsonObject();
        pre.addProperty("isOrder", true);
        JsonArray lines = new JsonArray();
        for (JsonElement m : o.getAsJsonArray("menus")) {
            JsonObject line = m.getAsJsonObject().deepCopy();
            line.remove("note");
            lines.add(line);
        }
        pre.add("menus", lines);
        r.add("preorder", pre);
        r.addProperty("expireAt", str(o, "expireAt"));
        r.addProperty("paymentWith", str(o, "paymentWith"));
        r.addProperty("maskedCard", str(o, "maskedCard"));
        r.addProperty("isDelivery", Boolean.TRUE.equals(bool(o, "isDelivery")));
        if (o.has("deliverData")) {
            r.add("deliverData", o.get("deliverData").deepCopy());
        }
        r.addProperty("vtstatus", str(o, "vtstate"));
        return r;
    }

    /** OrderHistory, a row of GET /orders. */
    JsonObject history(JsonObject o) {
        JsonObject r = new JsonObject();
        r.addProperty("_id", str(o, "_id"));
        r.addProperty("code", str(o, "code"));
        r.addProperty("numOfPeople", (int) num(o, "numOfPeople", 0));
        r.addProperty("orderStatus", status(o));
        r.addProperty("reason", str(o, "reason"));
        r.add("resto", discover.restaurant(st.restaurant(str(o, "resto")), null));
        r.add("user", AccountRoutes.user(st.userById(str(o, "user"))));
        r.addProperty("tu", str(o, "tu"));
        r.addProperty("visitDate", str(o, "visitDate"));
        r.addProperty("isDelivery", Boolean.TRUE.equals(bool(o, "isDelivery")));
        return r;
    }

    private JsonObject common(JsonObject o) {
        JsonObject r = new JsonObject();
        r.addProperty("_id", str(o, "_id"));
        r.addProperty("ts", str(o, "ts"));
        r.addProperty("tu", str(o, "tu"));
        r.add("resto", discover.restaurant(st.restaurant(str(o, "resto")), null));
        r.addProperty("numOfPeople", (int) num(o, "numOfPeople", 0));
        r.addProperty("note", str(o, "note"));
        JsonObject booking = new JsonObject();
        booking.addProperty("isBooking", Boolean.TRUE.equals(bool(o, "isBooking")));
        r.add("booking", booking);
        r.addProperty("reason", str(o, "reason"));
        r.addProperty("orderStatus", status(o));
        r.add("price", o.get("price").deepCopy());
        r.addProperty("visitDate", str(o, "visitDate"));
        r.addProperty("bookingDate", str(o, "bookingDate"));
        r.addProperty("code", str(o, "code"));
        r.addProperty("paymentCredential", str(o, "paymentCredential"));
        return r;
    }

    static int status(JsonObject o) {
        return o.get("orderStatus").getAsInt();
    }

    void setStatus(JsonObject o, int status, String reason) {
        o.addProperty("orderStatus", status);
        if (reason != null) {
            o.addProperty("reason", reason);
        }
        o.addProperty("tu", Store.now());
    }

    // ---- the user's changes

    /**
     * PatchOrder{action, reason}: "cancel" while nobody has started on it yet (0, 4, 5, 11, 13, and 12
     * until a driver takes it; a paid order is refunded; cancelling twice is a "Duplicate invoice");
     * "accept" takes a restaurant's changed order (5): to be paid (4), or accepted (1) when nothing is
     * left to pay.
     * Reply: the Order, bare.
     */
    private Http.Res patch(Http.Req req) {
        JsonObject o = st.orderOf(req.user(), req.param("id"));
        JsonObject b = req.json();
        String action = str(b, "action");
        int s = status(o);
        if ("cancel".equals(action)) {
            if (s == CANCELED) {
                throw new Http.ApiException(400, "Duplicate invoice: the order is already cancelled");
            }
            if (!Arrays.asList(WAITING_APPROVAL, WAITING_PAYMENT, REORDER, PAY_DELIVERY, SEARCH_DRIVER, NO_DRIVER).contains(s)
                    || s == SEARCH_DRIVER && delivery != null && delivery.driverAssigned(o)) {
                throw new Http.ApiException(400, "The order can no longer be cancelled");
            }
            setStatus(o, CANCELED, firstNonEmpty(str(b, "reason"), "User cancelled the order"));
            if (delivery != null) {
                delivery.cancel(o);
            }
            refundIfPaid(o);
            st.addInbox(str(o, "user"), "Order " + str(o, "code") + " cancelled", str(o, "reason"), str(o, "paymentCredential"));
        } else if ("accept".equals(action)) {
            if (s != REORDER) {
                throw new Http.ApiException(400, "The order has no changes to accept");
            }
            int total = o.getAsJsonObject("price").get("total").getAsInt();
            if (Boolean.TRUE.equals(bool(o, "paid")) || total <= 0) {
                if (total <= 0) {
                    o.addProperty("paymentWith", "free");
                }
                setStatus(o, ACCEPTED, null);
            } else {
                setStatus(o, WAITING_PAYMENT, null);
            }
        } else {
            throw new Http.ApiException(400, "Unknown action " + action);
        }
        return Http.Res.bare(order(o));
    }

    /** POST /api/v1/order/{id}/refund: a cancelled or declined paid order gets its money back once. */
    private Http.Res refund(Http.Req req) {
        JsonObject o = st.orderOf(req.user(), req.param("id"));
        if (status(o) != CANCELED && status(o) != DECLINED && status(o) != NO_DRIVER) {
            throw new Http.ApiException(400, "Only a cancelled order can be refunded");
        }
        if (!refundIfPaid(o)) {
            throw new Http.ApiException(400, "Nothing to refund");
        }
        return Http.Res.ok("Refund Success", null);
    }

    /** Gives a paid order's money back to the wallet it came from; false when there is none to give. */
    boolean refundIfPaid(JsonObject o) {
        if (!Boolean.TRUE.equals(bool(o, "paid")) || Boolean.TRUE.equals(bool(o, "refunded"))) {
            return false;
        }
        JsonObject from = o.getAsJsonObject("paidFrom");
        if (from != null) {
            JsonObject wallet = wallet(str(from, "kind"), str(from, "key"));
            if (wallet != null) {
                wallet.addProperty("balance", num(wallet, "balance", 0) + num(from, "amount", 0));
            }
        }
        o.addProperty("refunded", true);
        return true;
    }

    // ---- paying

    /**
     * A delivery is paid while 11, any other order while 4 (accepted by the restaurant) or 5 (changed
     * by it: the app pays a changed order straight away, which accepts the change).
     */
    JsonObject payable(Store.User u, String idOrCode) {
        JsonObject o = st.orderOf(u, idOrCode);
        int s = status(o);
        boolean isDelivery = Boolean.TRUE.equals(bool(o, "isDelivery"));
        if (Boolean.TRUE.equals(bool(o, "paid")) || (isDelivery ? s != PAY_DELIVERY : s != WAITING_PAYMENT && s != REORDER)) {
            throw new Http.ApiException(400, "Order " + str(o, "code") + " is not waiting for payment");
        }
        return o;
    }

    static int total(JsonObject o) {
        return o.getAsJsonObject("price").get("total").getAsInt();
    }

    /** Paid: 11 goes to the restaurant (0), 4 is accepted (1). */
    void markPaid(JsonObject o, String method, JsonObject paidFrom) {
        o.addProperty("paid", true);
        o.addProperty("vtstate", "DONE");
        o.addProperty("paymentWith", method);
        if (paidFrom != null) {
            o.add("paidFrom", paidFrom);
        }
        setStatus(o, status(o) == PAY_DELIVERY ? WAITING_APPROVAL : ACCEPTED, null);
        st.addInbox(str(o, "user"), "Payment received", "We received the payment for order " + str(o, "code") + ".", str(o, "paymentCredential"));
    }

    /** Declined: an unpaid delivery is given up (2); any other order still waits for payment (4). */
    void markDeclined(JsonObject o, String why) {
        o.addProperty("vtstate", "DONE");
        if (status(o) == PAY_DELIVERY) {
            setStatus(o, DECLINED, why);
        }
    }

    private JsonObject wallet(String kind, String key) {
        if ("kaspro".equals(kind)) {
            return st.walletByPhone(st.kaspro, "phone", key);
        }
        if ("ecash".equals(kind)) {
            return st.walletByPhone(st.ecash, "msisdn", key);
        }
        if ("dokuwallet".equals(kind)) {
            return Store.by(st.doku, "dokuId", key);
        }
        return null;
    }

    /** Takes the order's total from a wallet; false when the balance does not cover it. */
    private boolean debit(JsonObject o, String kind, String key, JsonObject wallet) {
        int amount = total(o);
        if (num(wallet, "balance", 0) < amount) {
            return false;
        }
        wallet.addProperty("balance", num(wallet, "balance", 0) - amount);
        JsonObject from = new JsonObject();
        from.addProperty("kind", kind);
        from.addProperty("key", key);
        from.addProperty("amount", amount);
        markPaid(o, kind, from);
        return true;
    }

    /** ?phone (else the caller's Kaspro account); success is meta "Your payment has been completed". */
    private Http.Res payKaspro(Http.Req req) {
        JsonObject o = payable(req.user(), req.param("id"));
        String phone = req.q("phone");
        if (isEmpty(phone)) {
            JsonObject card = Store.by(userCards(req.user()), "provider", "kaspro");
            phone = card == null ? null : str(card, "masked_card");
        }
        JsonObject w = st.walletByPhone(st.kaspro, "phone", phone);
        if (w == null) {
            throw new Http.ApiException(404, "Kaspro account not found");
        }
        if (!debit(o, "kaspro", str(w, "phone"), w)) {
            throw new Http.ApiException(400, "Your balance is not enough");
        }
        return Http.Res.ok("Your payment has been completed", null);
    }

    /** DokuWallet{accountId}: responseCode "0000" when paid, "5511" when the balance is short. */
    private Http.Res payDoku(Http.Req req) {
        JsonObject o = payable(req.user(), req.param("id"));
        String account = str(req.json(), "accountId");
        JsonObject w = Store.by(st.doku, "dokuId", account);
        if (w == null) {
            throw new Http.ApiException(404, "Doku Wallet account not found");
        }
        boolean paid = debit(o, "dokuwallet", account, w);
        JsonObject data = new JsonObject();
        data.addProperty("responseCode", paid ? "0000" : "5511");
        return Http.Res.ok(paid ? "Payment Success" : "Insufficient balance", data);
    }

    /** EcashPayment{msisdn}: status PROCESSED when paid, FAILED with a description otherwise. */
    private Http.Res payEcash(Http.Req req) {
        JsonObject o = payable(req.user(), req.param("id"));
        String msisdn = str(req.json(), "msisdn");
        JsonObject w = st.walletByPhone(st.ecash, "msisdn", msisdn);
        JsonObject data = new JsonObject();
        if (w == null) {
            data.addProperty("status", "FAILED");
            data.addProperty("description", "e-cash account " + msisdn + " not found");
        } else if (debit(o, "ecash", str(w, "msisdn"), w)) {
            data.addProperty("status", "PROCESSED");
            data.addProperty("description", "Payment of IDR " + total(o) + " processed");
        } else {
            data.addProperty("status", "FAILED");
            data.addProperty("description", "Insufficient e-cash balance");
        }
        return Http.Res.ok(data);
    }

    /** PostGopay{orderId}, the order's id or code. The payment waits for the GoPay app (see settle). */
    private Http.Res payGopay(Http.Req req) {
        JsonObject o = payable(req.user(), str(req.json(), "orderId"));
        JsonObject tx = startWalletTx(o, "gopay");
        JsonObject data = new JsonObject();
        data.addProperty("statusCode", "201");
        data.addProperty("statusMessage", "GoPay transaction is created");
        data.addProperty("transactionId", str(tx, "id"));
        data.addProperty("orderId", str(o, "code"));
        data.addProperty("grossAmount", total(o) + ".00");
        data.addProperty("paymentType", "gopay");
        data.addProperty("transactionTime", str(tx, "time"));
        data.addProperty("transactionStatus", "pending");
        data.addProperty("fraudStatus", "accept");
        data.addProperty("currency", "IDR");
        JsonArray actions = new JsonArray();
        actions.add(action("generate-qr-code", st.base + "/drarito/gopay/" + str(tx, "id") + "/qr-code"));
        actions.add(action("deeplink-redirect", "gojek://gopay/merchanttransfer?tref=" + str(tx, "id") + "&amount=" + total(o) + "&activity=GP:RR"));
        data.add("actions", actions);
        return Http.Res.ok("Payment Success", data);
    }

    private static JsonObject action(String name, String url) {
        JsonObject a = new JsonObject();
        a.addProperty("name", name);
        a.addProperty("method", "GET");
        a.addProperty("url", url);
        return a;
    }

    /** ResponseTcash: a 302 to the provider's page with its session cookie; the page takes the payment. */
    private Http.Res payTcash(Http.Req req) {
        JsonObject o = payable(req.user(), req.param("id"));
        JsonObject tx = startWalletTx(o, "tcash");
        JsonObject headers = new JsonObject();
        // Date.toString gives a form such as "Tue Mar 05 14:03:09 WIB 2024", not the IMF-fixdate
        // form ("Tue, 05 Mar 2024 07:03:09 GMT") that HTTP uses for a real Date header.
        headers.addProperty("date", new Date().toString());
        JsonArray cookies = new JsonArray();
        cookies.add("TCASH_SESSION=" + str(tx, "session") + "; Path=/tcash; HttpOnly");
        headers.add("set-cookie", cookies);
        headers.addProperty("content-length", "0");
        headers.addProperty("location", st.base + "/tcash/pay/" + str(tx, "id"));
        headers.addProperty("cache-control", "no-cache");
        headers.addProperty("content-language", "id-ID");
        JsonObject data = new JsonObject();
        data.add("headers", headers);
        data.addProperty("body", "");
        data.addProperty("statusCode", 302);
        return Http.Res.ok(data);
    }

    private JsonObject startWalletTx(JsonObject o, String method) {
        JsonObject tx = new JsonObject();
        tx.addProperty("id", st.nextId(method + "-"));
        tx.addProperty("order", str(o, "_id"));
        tx.addProperty("method", method);
        tx.addProperty("amount", total(o));
        tx.addProperty("status", "pending");
        tx.addProperty("session", Long.toHexString(st.random.nextLong() & Long.MAX_VALUE));
        tx.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
        st.walletTx.put(str(tx, "id"), tx);
        o.addProperty("vtstate", "PENDING");
        o.addProperty("paymentWith", method);
        return tx;
    }

    /** The wallet (GoPay app, T-Cash page) confirms a pending payment: the order is paid. */
    void settle(JsonObject tx) {
        if (!"pending".equals(str(tx, "status"))) {
            throw new Http.ApiException(400, "Transaction is " + str(tx, "status"));
        }
        JsonObject o = st.order(str(tx, "order"));
        if (Boolean.TRUE.equals(bool(o, "paid"))) {
            throw new Http.ApiException(400, "Order is already paid");
        }
        tx.addProperty("status", "settlement");
        markPaid(o, str(tx, "method"), null);
    }

    /**
     * PostPayment{tokenId, bank}: charges a card token from the gateway. It goes through when the
     * token's 3-D Secure step was approved and its amount is the order's total plus the card
     * surcharge; otherwise the payment is declined.
     */
    private Http.Res payByCard(Http.Req req) {
        JsonObject o = payable(req.user(), req.param("id"));
        JsonObject b = req.json();
        JsonObject token = st.cardTokens.get(str(b, "tokenId"));
        if (token == null) {
            throw new Http.ApiException(400, "Unknown card token");
        }
        if (Boolean.TRUE.equals(bool(token, "used"))) {
            throw new Http.ApiException(400, "Card token already used");
        }
        token.addProperty("used", true);
        int due = total(o) + CARD_SURCHARGE;
        // Payment carries no fields: the outcome is read from the order's state afterwards.
        if ("approved".equals(str(token, "status")) && (int) num(token, "gross_amount", -1) == due) {
            markPaid(o, "creditcard", null);
            return Http.Res.ok("Payment Success", new JsonObject());
        }
        markDeclined(o, "Card payment declined");
        return Http.Res.ok("Payment declined", new JsonObject());
    }

    /** The Doku hosted page (WebView): the order's total and a button paying from the linked Doku Wallet. */
    private Http.Res dokuPage(Http.Req req) {
        JsonObject o = payable(req.user(), req.param("id"));
        String action = st.base + "/s1/payment/doku/" + esc(str(o, "_id")) + "?access_token=" + esc(req.q("access_token"));
        return Http.Res.html(200, page("Doku", "<p>Order " + esc(str(o, "code")) + ": IDR " + total(o) + "</p>"
                + "<form method=\"post\" action=\"" + action + "\"><button type=\"submit\">Pay with Doku Wallet</button></form>"));
    }

    private Http.Res dokuPagePay(Http.Req req) {
        JsonObject o = payable(req.user(), req.param("id"));
        JsonObject card = Store.by(userCards(req.user()), "provider", "dokuwallet");
        JsonObject w = card == null ? null : Store.by(st.doku, "dokuId", str(card, "masked_card"));
        boolean paid = w != null && debit(o, "dokuwallet", str(w, "dokuId"), w);
        return Http.Res.redirect(st.base + "/callback/doku/redirect?order=" + str(o, "_id") + "&result=" + (paid ? "success" : "failed"));
    }

    List<JsonObject> userCards(Store.User u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : st.creditcards) {
            if (u.id().equals(str(c, "user"))) {
                list.add(c);
            }
        }
        return list;
    }

    // ---- the restaurant's side (no app here; driven through Backend)

    /** Accepts a waiting order: a delivery starts looking for a driver (12); others wait for payment (4) or are done (1). */
    void accept(JsonObject o) {
        if (status(o) != WAITING_APPROVAL) {
            throw new Http.ApiException(400, "Order is not waiting for approval");
        }
        if (Boolean.TRUE.equals(bool(o, "isDelivery"))) {
            setStatus(o, SEARCH_DRIVER, null);
            delivery.start(o);
        } else if (Boolean.TRUE.equals(bool(o, "paid")) || total(o) <= 0) {
            if (total(o) <= 0) {
                o.addProperty("paymentWith", "free");
            }
            setStatus(o, ACCEPTED, null);
        } else {
            setStatus(o, WAITING_PAYMENT, null);
        }
        st.addInbox(str(o, "user"), "Order " + str(o, "code") + " accepted", stateMessage(status(o)), str(o, "paymentCredential"));
    }

    void decline(JsonObject o, String reason) {
        if (status(o) != WAITING_APPROVAL && status(o) != REORDER) {
            throw new Http.ApiException(400, "Order is not waiting for approval");
        }
        setStatus(o, DECLINED, reason);
        refundIfPaid(o);
        st.addInbox(str(o, "user"), "Order " + str(o, "code") + " declined", reason, str(o, "paymentCredential"));
    }

    /** The restaurant cannot serve some lines: they become unavailable and the price is worked out again (5). */
    void reorder(JsonObject o, List<String> unavailableMenuIds) {
        if (status(o) != WAITING_APPROVAL) {
            throw new Http.ApiException(400, "Order is not waiting for approval");
        }
        for (JsonElement e : o.getAsJsonArray("menus")) {
            JsonObject m = e.getAsJsonObject();
            if (unavailableMenuIds.contains(str(m, "_id"))) {
                m.addProperty("available", false);
            }
        }
        JsonObject resto = st.restaurant(str(o, "resto"));
        String coupon = str(o, "coupon");
        JsonObject voucher = isEmpty(coupon) ? null : findVoucher(coupon);
        JsonObject p = o.getAsJsonObject("price");
        JsonObject np;
        try {
            np = price(resto, o.getAsJsonArray("menus"), voucher, str(o, "paymentWith"),
                    Boolean.TRUE.equals(bool(o, "isDelivery")), p.get("deliveryCharge").getAsInt(), orderType(o));
        } catch (Http.ApiException e) {
            // the coupon no longer applies to what is left
            np = price(resto, o.getAsJsonArray("menus"), null, str(o, "paymentWith"),
                    Boolean.TRUE.equals(bool(o, "isDelivery")), p.get("deliveryCharge").getAsInt(), orderType(o));
        }
        o.add("price", np);
        if (total(o) <= 0) {
            o.addProperty("paymentWith", "free");
        }
        setStatus(o, REORDER, null);
        st.addInbox(str(o, "user"), "Order " + str(o, "code") + " changed", "Some items are not available. Please check your order.", str(o, "paymentCredential"));
    }

    // ---- helpers

    static String firstNonEmpty(String a, String b) {
        return isEmpty(a) ? b : a;
    }

    static String esc(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>"
                + body + "</body></html>";
    }
}
