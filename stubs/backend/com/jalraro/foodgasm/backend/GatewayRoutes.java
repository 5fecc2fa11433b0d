// Stands in for the third-party payment pages and APIs: the card gateway (ApiDraritoService and
// restClientForDrarito: /card/register, /token, its 3-D Secure pages /token/redirect/{token} and
// /token/callback/{token}, and the GoPay transaction it creates), and the T-Cash / LinkAja payment page
// (/tcash/pay/{tx}) that the app opens in a WebView with the session cookie.
package com.jalraro.foodgasm.backend;

import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static com.jalraro.foodgasm.backend.OrderRoutes.esc;
import static com.jalraro.foodgasm.backend.OrderRoutes.page;
import static com.jalraro.foodgasm.backend.Store.isEmpty;
import static com.jalraro.foodgasm.backend.Store.str;

final class GatewayRoutes {

    private final Store st;
    private final OrderRoutes orders;
    private final String clientKey;

    GatewayRoutes(Store st, OrderRoutes orders) {
        this.st = st;
        this.orders = orders;
        this.clientKey = st.gatewayClientKey;
    }

    /** Paths under the gateway's root (…/drarito). */
    void drarito(Http.Router r) {
        r.add("GET", "/card/register", false, this::registerCard);
        r.add("GET", "/token", false, this::token);
        r.add("GET", "/token/redirect/{token}", false, this::secureForm);
        r.add("POST", "/token/redirect/{token}", false, this::secureSubmit);
        r.add("GET", "/token/callback/{token}", false, this::secureDone);
        r.add("GET", "/gopay/{tx}/qr-code", false, this::gopayQr);
        r.add("POST", "/gopay/{tx}/settle", false, this::gopaySettle);
    }

    /** ApiV2Service declares the same token call on the own backend. */
    void v2(Http.Router r) {
        r.add("GET", "/api/v1/token", true, this::token);
    }

    void tcash(Http.Router r) {
        r.add("GET", "/tcash/pay/{tx}", false, this::tcashPage);
        r.add("POST", "/tcash/pay/{tx}", false, this::tcashPay);
    }

    private String paymentBase() {
        return st.base + "/drarito/token";
    }

    private void checkKey(Http.Req req) {
        if (!clientKey.equals(req.q("client_key"))) {
            JsonObject extra = new JsonObject();
            extra.addProperty("status_code", "401");
            extra.addProperty("status_message", "Access denied: unknown client_key");
            throw new Http.ApiException(401, "Access denied: unknown client_key", extra);
        }
    }

    private static Http.ApiException cardError(String message) {
        JsonObject extra = new JsonObject();
        extra.addProperty("status_code", "400");
        extra.addProperty("status_message", message);
        return new Http.ApiException(400, message, extra);
    }

    /**
     * ?card_number&card_exp_month&card_exp_year&client_key: a valid (Luhn), unexpired card is kept
     * and gets a saved_token_id; CreditCard{status_code, transaction_id, saved_token_id, masked_card, bank}.
     */
    private Http.Res registerCard(Http.Req req) {
        checkKey(req);
        String number = req.q("card_number") == null ? "" : req.q("card_number").replaceAll("[ -]", "");
        if (!number.matches("[0-9]{13,19}") || !luhn(number)) {
            throw cardError("Invalid card number");
        }
        int month;
        int year;
        try {
            month = Integer.parseInt(req.q("card_exp_month").trim());
            year = Integer.parseInt(req.q("card_exp_year").trim());
        } catch (RuntimeException e) {
            throw cardError("Invalid expiry date");
        }
        if (year < 100) {
            year += 2000;
        }
        Calendar now = Calendar.getInstance();
        if (month < 1 || month > 12 || year * 12 + month < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1) {
            throw cardError("Card is expired");
        }
        JsonObject card = Store.by(st.gatewayCards, "card_number", number);
        if (card == null) {
            card = new JsonObject();
            card.addProperty("saved_token_id", number.substring(0, 6) + randomLetters(4) + number.substring(number.length() - 4));
            card.addProperty("card_number", number);
            card.addProperty("bank", number.startsWith("4") ? "bni" : "bca");
            st.gatewayCards.add(card);
        }
        card.addProperty("exp_month", String.format("%02d", month));
        card.addProperty("exp_year", String.valueOf(year));
        JsonObject o = new JsonObject();
        o.addProperty("status_code", "200");
        o.addProperty("transaction_id", st.nextId("reg-"));
        o.addProperty("saved_token_id", str(card, "saved_token_id"));
        o.addProperty("masked_card", number.substring(0, 6) + "-" + number.substring(number.length() - 4));
        o.addProperty("bank", str(card, "bank"));
        return Http.Res.bare(o);
    }

    /**
     * ?token_id (a saved_token_id)&card_cvv&two_click&client_key&gross_amount&secure&payment_type:
     * a 3-D Secure token whose page is redirect_url. A bad token, CVV or amount gives status_code "411".
     */
    private Http.Res token(Http.Req req) {
        checkKey(req);
        JsonObject card = Store.by(st.gatewayCards, "saved_token_id", req.q("token_id"));
        String cvv = req.q("card_cvv");
        double amount;
        try {
            amount = Double.parseDouble(req.q("gross_amount"));
        } catch (RuntimeException e) {
            amount = 0;
        }
        JsonObject o = new JsonObject();
        if (card == null || cvv == null || !cvv.matches("[0-9]{3,4}") || amount <= 0) {
            // 411: token id, CVV or amount not accepted
            o.addProperty("status_code", "411");
            return Http.Res.bare(o);
        }
        String token = "tk-" + st.nextId("") + "-" + randomLetters(6).toLowerCase();
        JsonObject t = new JsonObject();
        t.addProperty("token_id", token);
        t.addProperty("saved_token_id", str(card, "saved_token_id"));
        t.addProperty("gross_amount", (long) amount);
        t.addProperty("status", "pending");
        st.cardTokens.put(token, t);
        o.addProperty("status_code", "200");
        o.addProperty("token_id", token);
        o.addProperty("bank", str(card, "bank"));
        o.addProperty("redirect_url", paymentBase() + "/redirect/" + token);
        return Http.Res.bare(o);
    }

    private JsonObject cardToken(Http.Req req) {
        JsonObject t = st.cardTokens.get(req.param("token"));
        if (t == null) {
            throw new Http.ApiException(404, "Token not found");
        }
        return t;
    }

    /** The bank's 3-D Secure page: the amount and an OTP field. */
    private Http.Res secureForm(Http.Req req) {
        JsonObject t = cardToken(req);
        return Http.Res.html(200, page("3-D Secure", "<p>Amount: IDR " + str(t, "gross_amount") + "</p>"
                + "<form method=\"post\" action=\"" + paymentBase() + "/redirect/" + esc(req.param("token")) + "\">"
                + "<input name=\"otp\" type=\"password\"/><button type=\"submit\">OK</button></form>"));
    }

    /** otp right: approved, else denied; then on to the callback page, where the app takes over. */
    private Http.Res secureSubmit(Http.Req req) {
        JsonObject t = cardToken(req);
        List<String> otp = req.form().get("otp");
        // The OTP is compared with one fixed value from the store, so the same code passes for
        // every token; a real bank's 3-D Secure page instead checks a one-time code issued for
        // that transaction.
        complete3ds(t, otp != null && otp.get(0).equals(st.gatewayOtp));
        return Http.Res.redirect(paymentBase() + "/callback/" + str(t, "token_id"));
    }

    void complete3ds(JsonObject t, boolean approve) {
        if (!"pending".equals(str(t, "status"))) {
            throw new Http.ApiException(400, "3-D Secure is already " + str(t, "status"));
        }
        t.addProperty("status", approve ? "approved" : "denied");
    }

    private Http.Res secureDone(Http.Req req) {
        JsonObject t = cardToken(req);
        return Http.Res.html(200, page("3-D Secure", "<p>Authentication " + esc(str(t, "status")) + "</p>"));
    }

    private JsonObject walletTx(String id, String method) {
        JsonObject tx = st.walletTx.get(id);
        if (tx == null || !method.equals(str(tx, "method"))) {
            throw new Http.ApiException(404, "Transaction not found");
        }
        return tx;
    }

    private Http.Res gopayQr(Http.Req req) {
        JsonObject tx = walletTx(req.param("tx"), "gopay");
        return Http.Res.html(200, page("GoPay", "<p>GoPay " + esc(str(tx, "id")) + ": IDR " + str(tx, "amount")
                + " (" + esc(str(tx, "status")) + ")</p>"));
    }

    /** What the GoPay app does once the user confirms: the order is paid. */
    private Http.Res gopaySettle(Http.Req req) {
        JsonObject tx = walletTx(req.param("tx"), "gopay");
        orders.settle(tx);
        JsonObject o = new JsonObject();
        o.addProperty("status_code", "200");
        o.addProperty("transaction_id", str(tx, "id"));
        o.addProperty("transaction_status", str(tx, "status"));
        return Http.Res.bare(o);
    }

    /** The page needs the session cookie that came with the 302 the backend passed on. */
    private JsonObject tcashTx(Http.Req req) {
        JsonObject tx = walletTx(req.param("tx"), "tcash");
        String cookie = req.header("cookie");
        if (cookie == null || !cookie.contains("TCASH_SESSION=" + str(tx, "session"))) {
            throw new Http.ApiException(401, "Session expired");
        }
        return tx;
    }

    private Http.Res tcashPage(Http.Req req) {
        JsonObject tx;
        try {
            tx = tcashTx(req);
        } catch (Http.ApiException e) {
            return Http.Res.html(e.status, page("LinkAja", esc(e.getMessage())));
        }
        return Http.Res.html(200, page("LinkAja", "<p>Pay IDR " + str(tx, "amount") + "</p>"
                + "<form method=\"post\" action=\"" + st.base + "/tcash/pay/" + esc(str(tx, "id")) + "\">"
                + "<input name=\"pin\" type=\"password\"/><button type=\"submit\">Pay</button></form>"));
    }

    private Http.Res tcashPay(Http.Req req) {
        try {
            JsonObject tx = tcashTx(req);
            Map<String, List<String>> form = req.form();
            if (form.get("pin") == null || isEmpty(form.get("pin").get(0))) {
                return Http.Res.html(400, page("LinkAja", "PIN is required"));
            }
            orders.settle(tx);
            return Http.Res.html(200, page("LinkAja", "<p>Payment successful</p>"));
        } catch (Http.ApiException e) {
            return Http.Res.html(e.status, page("LinkAja", esc(e.getMessage())));
        }
    }

    private String randomLetters(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append((char) ('A' + st.random.nextInt(26)));
        }
        return s.toString();
    }

    static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
        }
        return sum % 10 == 0;
    }
}
