// Stands in for the own backend's browsing paths (S1): /appversion, /restaurants[/{id}],
// /restaurant_cities, /restaurant_categories, /menu_categories, /menus, /gallery, /promos, /promo/{id},
// /comments, /comment[/{id}], /deals, /deal/{id}, /inbox.
package com.jalraro.foodgasm.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static com.jalraro.foodgasm.backend.Store.bool;
import static com.jalraro.foodgasm.backend.Store.isEmpty;
import static com.jalraro.foodgasm.backend.Store.num;
import static com.jalraro.foodgasm.backend.Store.str;

final class DiscoverRoutes {

    /** Restaurants keep their hours in Jakarta time. */
    static final TimeZone JAKARTA = TimeZone.getTimeZone("Asia/Jakarta");

    private final Store st;

    DiscoverRoutes(Store st) {
        this.st = st;
    }

    void s1(Http.Router r) {
        r.add("GET", "/appversion", false, req -> Http.Res.ok(st.appVersion));
        r.add("GET", "/restaurants", false, this::restaurants);
        r.add("GET", "/restaurants/{id}", false, req -> Http.Res.ok(restaurant(st.restaurant(req.param("id")), coords(req))));
        r.add("GET", "/restaurant_cities", false, this::cities);
        r.add("GET", "/restaurant_categories", false, req -> Http.Res.ok(array(st.restaurantCategories)));
        r.add("GET", "/menu_categories", false, this::menuCategories);
        r.add("GET", "/menus", false, this::menus);
        r.add("GET", "/gallery", false, this::gallery);
        r.add("GET", "/promos", false, this::promos);
        r.add("GET", "/promo/{id}", false, this::promo);
        r.add("GET", "/comments", false, this::comments);
        r.add("GET", "/comment/{id}", true, this::commentDetail);
        r.add("POST", "/comment", true, this::postComment);
        r.add("GET", "/deals", false, this::deals);
        r.add("GET", "/deal/{id}", false, this::deal);
        r.add("GET", "/inbox", true, this::inbox);
    }

    /** lat/long of the query, or null when either is missing. */
    static double[] coords(Http.Req req) {
        String lat = req.q("lat");
        String lng = req.q("long");
        if (isEmpty(lat) || isEmpty(lng)) {
            return null;
        }
        return new double[]{req.qDouble("lat", 0), req.qDouble("long", 0)};
    }

    /**
     * Text filters: name matches the name; location matches street, district or city; category
     * matches the category's id or name. When name and location carry the same keyword (the search
     * box sends it as both) a restaurant matching either is kept; otherwise each given filter must
     * match. With lat/long the list is sorted by distance; maxdistance (km) keeps the restaurants no
     * farther than firstdistance + maxdistance, where firstdistance 0 means the nearest one's
     * distance, so every page of one listing uses the same window. skip/limit page it; limit 0 or
     * none means all.
     */
    private Http.Res restaurants(Http.Req req) {
        double[] at = coords(req);
        String name = lower(req.q("name"));
        String location = lower(req.q("location"));
        String category = lower(req.q("category"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : st.restaurants) {
            boolean byName = name.isEmpty() || lower(str(r, "name")).contains(name);
            JsonObject a = r.getAsJsonObject("address");
            boolean byLocation = location.isEmpty() || lower(str(a, "street")).contains(location)
                    || lower(str(a, "district")).contains(location) || lower(str(a, "city")).contains(location);
            boolean text = !name.isEmpty() && name.equals(location) ? byName || byLocation : byName && byLocation;
            JsonObject c = r.getAsJsonObject("category");
            boolean byCategory = category.isEmpty() || category.equals(lower(str(c, "_id"))) || category.equals(lower(str(c, "categoryName")));
            if (text && byCategory) {
                found.add(restaurant(r, at));
            }
        }
        if (at != null) {
            found.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
            double max = req.qDouble("maxdistance", 0);
            if (max > 0 && !found.isEmpty()) {
                double first = req.qDouble("firstdistance", 0);
                double from = first > 0 ? first : found.get(0).get("distance").getAsDouble();
                found.removeIf(o -> o.get("distance").getAsDouble() > from + max);
            }
        } else {
            found.sort(Comparator.comparing(o -> str(o, "name")));
        }
        return Http.Res.ok(page(found, req.qInt("skip", 0), req.qInt("limit", 0)));
    }

    static JsonArray page(List<JsonObject> list, int skip, int limit) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, skip); i < list.size() && (limit <= 0 || out.size() < limit); i++) {
            out.add(list.get(i));
        }
        return out;
    }

    /**
     * A restaurant as the app reads it: the stored fields with distance (km from at, 0 without it),
     * closedState (1 when closed now or closed for the day), numOfReview and promos.
     */
    JsonObject restaurant(JsonObject stored, double[] at) {
        JsonObject r = stored.deepCopy();
        r.remove("closed");
        r.addProperty("distance", at == null ? 0 : round(Store.distanceKm(at[0], at[1], Store.lat(stored), Store.lng(stored)), 3));
        r.addProperty("closedState", isOpen(stored) ? 0 : 1);
        int reviews = 0;
        for (JsonObject c : st.comments) {
            if (str(stored, "_id").equals(str(c, "resto")) && Boolean.TRUE.equals(bool(c, "publish"))) {
                reviews++;
            }
        }
        r.addProperty("numOfReview", reviews);
        JsonArray promos = new JsonArray();
        for (JsonObject p : st.promos) {
            if (str(stored, "_id").equals(str(p, "resto"))) {
                promos.add(promo(p));
            }
        }
        r.add("promos", promos);
        return r;
    }

    /** Open now (Jakarta time) between opentime and closetime ("hh:mm a"), and not closed for the day. */
    static boolean isOpen(JsonObject resto) {
        if (Boolean.TRUE.equals(bool(resto, "closed"))) {
            return false;
        }
        JsonObject open = resto.getAsJsonObject("open");
        int from = minutes(str(open, "opentime"));
        int to = minutes(str(open, "closetime"));
        if (from < 0 || to < 0) {
            return true;
        }
        Calendar now = Calendar.getInstance(JAKARTA);
        int m = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        return from <= to ? m >= from && m <= to : m >= from || m <= to;
    }

    private static int minutes(String hhmma) {
        if (hhmma == null) {
            return -1;
        }
        try {
            SimpleDateFormat f = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            return (int) (f.parse(hhmma).getTime() / 60000L);
        } catch (ParseException e) {
            return -1;
        }
    }

    private Http.Res cities(Http.Req req) {
        JsonArray out = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject r : st.restaurants) {
            String city = str(r.getAsJsonObject("address"), "city");
            if (city != null && !seen.contains(city)) {
                seen.add(city);
                out.add(city);
            }
        }
        return Http.Res.ok(out);
    }

    /** ?resto: the menu categories by position, each with its menus. */
    private Http.Res menuCategories(Http.Req req) {
        String resto = req.q("resto");
        st.restaurant(resto);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : st.menuCategories) {
            if (resto.equals(str(c, "resto"))) {
                JsonObject o = c.deepCopy();
                o.remove("resto");
                list.add(o);
            }
        }
        list.sort(Comparator.comparingDouble(o -> num(o, "position", 0)));
        return Http.Res.ok(array(list));
    }

    /** ?resto&name&category: the restaurant's menus, filtered by name and by category id or name. */
    private Http.Res menus(Http.Req req) {
        String resto = req.q("resto");
        st.restaurant(resto);
        String name = lower(req.q("name"));
        String category = lower(req.q("category"));
        JsonArray out = new JsonArray();
        for (JsonObject c : st.menuCategories) {
            if (!resto.equals(str(c, "resto"))) {
                continue;
            }
            if (!category.isEmpty() && !category.equals(lower(str(c, "_id"))) && !category.equals(lower(str(c, "name")))) {
                continue;
            }
            for (JsonElement m : c.getAsJsonArray("menus")) {
                if (name.isEmpty() || lower(str(m.getAsJsonObject(), "name")).contains(name)) {
                    out.add(m.deepCopy());
                }
            }
        }
        return Http.Res.ok(out);
    }

    private Http.Res gallery(Http.Req req) {
        String resto = req.q("resto");
        JsonArray out = new JsonArray();
        for (JsonObject g : st.galleries) {
            if (resto == null || resto.equals(str(g, "resto"))) {
                JsonObject o = g.deepCopy();
                o.remove("resto");
                out.add(o);
            }
        }
        return Http.Res.ok(out);
    }

    /** ?category=resto&resto=id gives that restaurant's promos; without resto, every promo. */
    private Http.Res promos(Http.Req req) {
        String resto = req.q("resto");
        JsonArray out = new JsonArray();
        for (JsonObject p : st.promos) {
            if (isEmpty(resto) || resto.equals(str(p, "resto"))) {
                out.add(promo(p));
            }
        }
        return Http.Res.ok(out);
    }

    private Http.Res promo(Http.Req req) {
        JsonObject p = Store.byId(st.promos, req.param("id"));
        if (p == null) {
            throw new Http.ApiException(404, "Promo not found");
        }
        return Http.Res.ok(promo(p));
    }

    private static JsonObject promo(JsonObject p) {
        JsonObject o = p.deepCopy();
        o.remove("resto");
        return o;
    }

    /** ?resto&publish&order_desc&order_by (ts, tu or rating). */
    private Http.Res comments(Http.Req req) {
        String resto = req.q("resto");
        String publish = req.q("publish");
        String by = isEmpty(req.q("order_by")) ? "ts" : req.q("order_by");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : st.comments) {
            if (!isEmpty(resto) && !resto.equals(str(c, "resto"))) {
                continue;
            }
            if (!isEmpty(publish) && Boolean.parseBoolean(publish) != Boolean.TRUE.equals(bool(c, "publish"))) {
                continue;
            }
            list.add(c);
        }
        Comparator<JsonObject> cmp = "rating".equals(by)
                ? Comparator.comparingDouble(o -> num(o, "rating", 0))
                : Comparator.comparing(o -> String.valueOf(str(o, by)));
        if ("true".equalsIgnoreCase(req.q("order_desc"))) {
            cmp = cmp.reversed();
        }
        list.sort(cmp);
        JsonArray out = new JsonArray();
        for (JsonObject c : list) {
            out.add(comment(c));
        }
        return Http.Res.ok(out);
    }

    private JsonObject comment(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", str(c, "_id"));
        Store.User u = st.userById(str(c, "user"));
        if (u != null) {
            o.add("user", AccountRoutes.user(u));
        }
        o.addProperty("rating", (int) num(c, "rating", 0));
        o.addProperty("comment", str(c, "comment"));
        return o;
    }

    /** CommentDetail: a published comment, or the caller's own. */
    private Http.Res commentDetail(Http.Req req) {
        JsonObject c = Store.byId(st.comments, req.param("id"));
        if (c == null || !(Boolean.TRUE.equals(bool(c, "publish")) || req.user().id().equals(str(c, "user")))) {
            throw new Http.ApiException(404, "Comment not found");
        }
        JsonObject o = comment(c);
        o.addProperty("ts", str(c, "ts"));
        o.addProperty("tu", str(c, "tu"));
        o.add("resto", restaurant(st.restaurant(str(c, "resto")), null));
        o.addProperty("publish", Boolean.TRUE.equals(bool(c, "publish")));
        return Http.Res.ok(o);
    }

    /** PostComment{resto, rating 1-5, comment}; published at once. */
    private Http.Res postComment(Http.Req req) {
        JsonObject b = req.json();
        st.restaurant(str(b, "resto"));
        int rating = (int) num(b, "rating", 0);
        if (rating < 1 || rating > 5) {
            throw new Http.ApiException(400, "Rating must be between 1 and 5");
        }
        if (isEmpty(str(b, "comment"))) {
            throw new Http.ApiException(400, "Comment is required");
        }
        JsonObject c = new JsonObject();
        c.addProperty("_id", st.nextId("cm"));
        c.addProperty("resto", str(b, "resto"));
        c.addProperty("user", req.user().id());
        c.addProperty("rating", rating);
        c.addProperty("comment", str(b, "comment"));
        c.addProperty("publish", true);
        c.addProperty("ts", Store.now());
        c.addProperty("tu", Store.now());
        st.comments.add(c);
        return Http.Res.ok("Comment posted", comment(c));
    }

    private Http.Res deals(Http.Req req) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : st.deals) {
            JsonObject o = d.deepCopy();
            o.remove("restaurants");
            list.add(o);
        }
        return Http.Res.ok(page(list, req.qInt("skip", 0), req.qInt("limit", 0)));
    }

    /** DealsDetail{restaurants}: the deal's restaurants, nearest first with lat/long; skip/limit (0 = all). */
    private Http.Res deal(Http.Req req) {
        JsonObject d = Store.byId(st.deals, req.param("id"));
        if (d == null) {
            throw new Http.ApiException(404, "Deal not found");
        }
        double[] at = coords(req);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : d.getAsJsonArray("restaurants")) {
            list.add(restaurant(st.restaurant(id.getAsString()), at));
        }
        if (at != null) {
            list.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
        }
        JsonObject o = new JsonObject();
        o.add("restaurants", page(list, req.qInt("skip", 0), req.qInt("limit", 0)));
        return Http.Res.ok(o);
    }

    /** The caller's messages, newest first, paged by skip/limit. */
    private Http.Res inbox(Http.Req req) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : st.inbox) {
            if (req.user().id().equals(str(m, "user"))) {
                JsonObject o = m.deepCopy();
                o.remove("user");
                list.add(o);
            }
        }
        list.sort(Comparator.comparing((JsonObject o) -> str(o, "ts")).reversed());
        return Http.Res.ok(page(list, req.qInt("skip", 0), req.qInt("limit", 0)));
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o.deepCopy());
        }
        return a;
    }

    static String lower(String s) {
        return s == null ? "" : s.trim().toLowerCase(Locale.ROOT);
    }

    static double round(double v, int places) {
        double f = Math.pow(10, places);
        return Math.round(v * f) / f;
    }
}
