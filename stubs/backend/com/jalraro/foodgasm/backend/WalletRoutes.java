// Stands in for the own backend's payment-method paths and the wallet hubs behind it, S1 and V2:
// /creditcards, /creditcard[/{id}] (GET, POST, PATCH, DELETE), /kasprohub/balance, /kaspro/otp,
// /kaspro/activate, /dokuhub, /payment/withdokuwl (GET e-mail code, POST register),
// /payment/withecash (GET validate, POST register), /ecashhub/OTPRequest, /ecashhub/balanceInquiry.
// One-time codes go to System.out ("SMS to <phone>: <code>", "E-mail to <address>: <code>").
package com.jalraro.foodgasm.backend;

import com.google.gson.JsonObject;

import java.util.Locale;

import static com.jalraro.foodgasm.backend.Store.isEmpty;
import static com.jalraro.foodgasm.backend.Store.normPhone;
import static com.jalraro.foodgasm.backend.Store.num;
import static com.jalraro.foodgasm.backend.Store.str;

final class WalletRoutes {

    private final Store st;
    private final OrderRoutes orders;

    WalletRoutes(Store st, OrderRoutes orders) {
        this.st = st;
        this.orders = orders;
    }

    void s1(Http.Router r) {
        r.add("GET", "/creditcards", true, req -> Http.Res.ok(DiscoverRoutes.array(orders.userCards(req.user()))));
        r.add("POST", "/creditcard", true, this::addCard);
        r.add("GET", "/creditcard/{id}", true, req -> Http.Res.ok(card(req).deepCopy()));
        r.add("PATCH", "/creditcard/{id}", true, this::activate);
        r.add("DELETE", "/creditcard/{id}", true, this::remove);
        r.add("POST", "/kasprohub/balance", true, this::kasproBalance);
        r.add("POST", "/kaspro/otp", true, this::kasproOtp);
        r.add("POST", "/kaspro/activate", true, this::kasproActivate);
        r.add("POST", "/dokuhub", true, this::dokuBalance);
        r.add("GET", "/payment/withdokuwl", true, this::dokuEmail);
        r.add("POST", "/payment/withdokuwl", true, this::dokuRegister);
        r.add("GET", "/payment/withecash", true, this::ecashValidate);
        r.add("POST", "/payment/withecash", true, this::ecashRegister);
        r.add("POST", "/ecashhub/OTPRequest", true, this::ecashOtp);
        r.add("POST", "/ecashhub/balanceInquiry", true, this::ecashBalance);
    }

    void v2(Http.Router r) {
        r.add("GET", "/api/v1/creditcard/{id}", true, req -> Http.Res.ok(card(req).deepCopy()));
        r.add("POST", "/api/v1/kasprohub/balance", true, this::kasproBalance);
        r.add("POST", "/api/v1/dokuhub", true, this::dokuBalance);
        r.add("POST", "/api/v1/ecashhub/balanceInquiry", true, this::ecashBalance);
    }

    // ---- saved payment methods (cards and wallets), each with its provider

    private JsonObject card(Http.Req req) {
        JsonObject c = Store.byId(st.creditcards, req.param("id"));
        if (c == null || !req.user().id().equals(str(c, "user"))) {
            throw new Http.ApiException(404, "Payment method not found");
        }
        return c;
    }

    JsonObject newMethod(Store.User u, String provider, String masked, String savedTokenId, String transactionId, String customerId) {
        JsonObject c = new JsonObject();
        c.addProperty("_id", st.nextId("cc"));
        c.addProperty("user", u.id());
        c.addProperty("provider", provider);
        c.addProperty("masked_card", masked);
        c.addProperty("saved_token_id", savedTokenId == null ? "" : savedTokenId);
        c.addProperty("transaction_id", transactionId == null ? "" : transactionId);
        c.addProperty("token_id", "");
        c.addProperty("customer_id", customerId == null ? "" : customerId);
        c.addProperty("state", false);
        c.addProperty("ts", Store.now());
        c.addProperty("tu", Store.now());
        c.addProperty("__v", 0);
        st.creditcards.add(c);
        return c;
    }

    /** PostCreditCard: a card the gateway registered (known saved_token_id), once per user. */
    private Http.Res addCard(Http.Req req) {
        JsonObject b = req.json();
        String saved = str(b, "saved_token_id");
        if (Store.by(st.gatewayCards, "saved_token_id", saved) == null) {
            throw new Http.ApiException(400, "Card is not registered at the payment gateway");
        }
        for (JsonObject c : orders.userCards(req.user())) {
            if (saved.equals(str(c, "saved_token_id"))) {
                throw new Http.ApiException(400, "Card is already saved");
            }
        }
        JsonObject c = newMethod(req.user(), "creditcard", str(b, "masked_card"), saved, str(b, "transaction_id"), str(b, "customer_id"));
        return Http.Res.ok("Card saved", c.deepCopy());
    }

    /** Makes the method the active one (state true) and the user's others inactive; reply bare. */
    private Http.Res activate(Http.Req req) {
        JsonObject c = card(req);
        for (JsonObject other : orders.userCards(req.user())) {
            other.addProperty("state", other == c);
        }
        c.addProperty("tu", Store.now());
        return Http.Res.bare(c.deepCopy());
    }

    private Http.Res remove(Http.Req req) {
        JsonObject c = card(req);
        st.creditcards.remove(c);
        return Http.Res.bare(c.deepCopy());
    }

    // ---- Kaspro

    /** KasproBalance{phone}: KasproBalanceResponse{accountNumber, balance, status}. */
    private Http.Res kasproBalance(Http.Req req) {
        JsonObject w = st.walletByPhone(st.kaspro, "phone", str(req.json(), "phone"));
        if (w == null) {
            throw new Http.ApiException(404, "Kaspro account not found");
        }
        JsonObject data = new JsonObject();
        data.addProperty("accountNumber", str(w, "accountNumber"));
        data.addProperty("balance", String.valueOf((long) num(w, "balance", 0)));
        data.addProperty("status", str(w, "status"));
        return Http.Res.ok(data);
    }

    /** KasproOTP{phone}: sends the activation code by SMS. */
    private Http.Res kasproOtp(Http.Req req) {
        String phone = str(req.json(), "phone");
        if (isEmpty(phone) || normPhone(phone).length() < 8) {
            throw new Http.ApiException(400, "Phone number is required");
        }
        st.walletOtps.put("kaspro:" + normPhone(phone), st.sendSms(phone, "Kaspro activation"));
        return Http.Res.ok("OTP has been sent to " + phone, null);
    }

    /**
     * RegisterKaspro{phone, firstName, lastName, otp}: with the right code the wallet is opened (or an
     * existing one of that number is linked) and becomes the user's "kaspro" payment method.
     * 400 for a wrong code, 403 when the user already has Kaspro.
     */
    private Http.Res kasproActivate(Http.Req req) {
        JsonObject b = req.json();
        String phone = str(b, "phone");
        String key = "kaspro:" + normPhone(phone);
        if (Store.by(orders.userCards(req.user()), "provider", "kaspro") != null) {
            throw new Http.ApiException(403, "Kaspro account is already activated");
        }
        if (isEmpty(str(b, "otp")) || !str(b, "otp").equals(st.walletOtps.get(key))) {
            throw new Http.ApiException(400, "Invalid OTP code");
        }
        if (isEmpty(str(b, "firstName"))) {
            throw new Http.ApiException(400, "First name is required");
        }
        st.walletOtps.remove(key);
        JsonObject w = st.walletByPhone(st.kaspro, "phone", phone);
        if (w == null) {
            w = new JsonObject();
            w.addProperty("phone", phone);
            w.addProperty("accountNumber", "88" + normPhone(phone).replaceFirst("^62", "0"));
            w.addProperty("firstName", str(b, "firstName"));
            w.addProperty("lastName", str(b, "lastName"));
            w.addProperty("balance", 0);
            w.addProperty("status", "ACTIVE");
            st.kaspro.add(w);
        }
        newMethod(req.user(), "kaspro", phone, "", "", "");
        return Http.Res.ok("Kaspro account activated", null);
    }

    // ---- Doku Wallet

    /** DokuWalletBalance{accountId}: DokuWalletBalanceResponse{lastBalance}. */
    private Http.Res dokuBalance(Http.Req req) {
        JsonObject w = Store.by(st.doku, "dokuId", str(req.json(), "accountId"));
        if (w == null) {
            throw new Http.ApiException(404, "Doku Wallet account not found");
        }
        JsonObject data = new JsonObject();
        data.addProperty("lastBalance", String.valueOf((long) num(w, "balance", 0)));
        return Http.Res.ok(data);
    }

    /** ?email: e-mails the activation code; DokuWalletRegEmail{status "sent"}. */
    private Http.Res dokuEmail(Http.Req req) {
        String email = req.q("email");
        if (isEmpty(email) || !email.contains("@")) {
            throw new Http.ApiException(400, "A valid e-mail is required");
        }
        st.dokuCodes.put(email.trim().toLowerCase(Locale.ROOT), st.sendEmail(email, "Doku Wallet activation"));
        JsonObject data = new JsonObject();
        data.addProperty("status", "sent");
        return Http.Res.ok("Activation code has been sent to " + email, data);
    }

    /** DokuWalletRegister{name, email, code}: opens (or links) the wallet of that e-mail; DokuWalletRegData{dokuId}. */
    private Http.Res dokuRegister(Http.Req req) {
        JsonObject b = req.json();
        String email = str(b, "email") == null ? "" : str(b, "email").trim().toLowerCase(Locale.ROOT);
        String code = st.dokuCodes.get(email);
        if (code == null || !code.equals(str(b, "code"))) {
            throw new Http.ApiException(400, "Invalid activation code");
        }
        st.dokuCodes.remove(email);
        JsonObject w = null;
        for (JsonObject x : st.doku) {
            if (email.equalsIgnoreCase(str(x, "email"))) {
                w = x;
            }
        }
        if (w == null) {
            w = new JsonObject();
            w.addProperty("dokuId", String.format(Locale.ROOT, "%010d", Math.abs(st.random.nextLong() % 10000000000L)));
            w.addProperty("email", email);
            w.addProperty("name", str(b, "name"));
            w.addProperty("balance", 0);
            st.doku.add(w);
        }
        boolean linked = false;
        for (JsonObject c : orders.userCards(req.user())) {
            linked |= "dokuwallet".equals(str(c, "provider")) && str(w, "dokuId").equals(str(c, "masked_card"));
        }
        if (!linked) {
            newMethod(req.user(), "dokuwallet", str(w, "dokuId"), "DW-" + str(w, "dokuId"), "", "");
        }
        JsonObject data = new JsonObject();
        data.addProperty("dokuId", str(w, "dokuId"));
        return Http.Res.ok("Doku Wallet registered", data);
    }

    // ---- Mandiri e-cash

    /**
     * ?msisdn: EcashValidate{status}: PAYMENT_METHOD_REGISTERED when it already is the user's
     * payment method, REGISTERED when the number has an e-cash account, else UNREGISTERED.
     */
    private Http.Res ecashValidate(Http.Req req) {
        String msisdn = req.q("msisdn");
        JsonObject data = new JsonObject();
        String message;
        if (ecashMethod(req.user(), msisdn) != null) {
            data.addProperty("status", "PAYMENT_METHOD_REGISTERED");
            message = "Mandiri e-cash " + msisdn + " is already your payment method";
        } else if (st.walletByPhone(st.ecash, "msisdn", msisdn) != null) {
            data.addProperty("status", "REGISTERED");
            message = "Mandiri e-cash " + msisdn + " is registered";
        } else {
            data.addProperty("status", "UNREGISTERED");
            message = "Mandiri e-cash " + msisdn + " is not registered";
        }
        return Http.Res.ok(message, data);
    }

    private JsonObject ecashMethod(Store.User u, String msisdn) {
        for (JsonObject c : orders.userCards(u)) {
            if ("ecash".equals(str(c, "provider")) && normPhone(msisdn).equals(normPhone(str(c, "masked_card")))) {
                return c;
            }
        }
        return null;
    }

    /** EcashOTP{msisdn, code}: the OTP goes out by SMS; {status PROCESSED, mobileno}. */
    private Http.Res ecashOtp(Http.Req req) {
        String msisdn = str(req.json(), "msisdn");
        JsonObject data = new JsonObject();
        if (isEmpty(msisdn) || normPhone(msisdn).length() < 8) {
            data.addProperty("status", "FAILED");
            data.addProperty("description", "Mobile number is required");
            return Http.Res.ok(data);
        }
        st.walletOtps.put("ecash:" + normPhone(msisdn), st.sendSms(msisdn, "Mandiri e-cash"));
        data.addProperty("status", "PROCESSED");
        data.addProperty("mobileno", msisdn);
        return Http.Res.ok("OTP has been sent", data);
    }

    /**
     * EcashRegister: with the right OTP, previousRegistration pairs an existing account (its PIN must
     * match), otherwise a new account is opened with the PIN. Either way the number becomes the
     * user's "ecash" payment method.
     */
    private Http.Res ecashRegister(Http.Req req) {
        JsonObject b = req.json();
        String mobile = str(b, "mobile");
        String key = "ecash:" + normPhone(mobile);
        if (isEmpty(str(b, "otp")) || !str(b, "otp").equals(st.walletOtps.get(key))) {
            throw new Http.ApiException(400, "Invalid OTP code");
        }
        if (ecashMethod(req.user(), mobile) != null) {
            throw new Http.ApiException(400, "Mandiri e-cash " + mobile + " is already your payment method");
        }
        JsonObject w = st.walletByPhone(st.ecash, "msisdn", mobile);
        boolean pairing = Boolean.TRUE.equals(Store.bool(b, "previousRegistration"));
        if (pairing) {
            if (w == null) {
                throw new Http.ApiException(400, "Mandiri e-cash " + mobile + " is not registered");
            }
            if (!str(w, "pin").equals(str(b, "pin"))) {
                throw new Http.ApiException(400, "Wrong e-cash PIN");
            }
        } else {
            if (w != null) {
                throw new Http.ApiException(400, "Mandiri e-cash " + mobile + " is already registered");
            }
            if (isEmpty(str(b, "pin"))) {
                throw new Http.ApiException(400, "PIN is required");
            }
            w = new JsonObject();
            w.addProperty("msisdn", mobile);
            w.addProperty("pin", str(b, "pin"));
            w.addProperty("balance", 0);
            st.ecash.add(w);
        }
        st.walletOtps.remove(key);
        newMethod(req.user(), "ecash", mobile, "", "", "");
        return Http.Res.ok("Mandiri e-cash " + mobile + " has been registered", null);
    }

    /** EcashBalance{orderId, accountId}: {status PROCESSED, accountBalance}. */
    private Http.Res ecashBalance(Http.Req req) {
        String account = str(req.json(), "accountId");
        JsonObject w = st.walletByPhone(st.ecash, "msisdn", account);
        JsonObject data = new JsonObject();
        if (w == null) {
            data.addProperty("status", "FAILED");
            data.addProperty("description", "e-cash account " + account + " not found");
        } else {
            data.addProperty("status", "PROCESSED");
            data.addProperty("accountBalance", (long) num(w, "balance", 0));
        }
        return Http.Res.ok(data);
    }
}
