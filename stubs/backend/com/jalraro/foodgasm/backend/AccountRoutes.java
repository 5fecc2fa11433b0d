// Stands in for the own backend's account paths, both generations: S1 (/login, /register, /forgot,
// /user, /user/me, /verification/phone) and V2 (/api/v1/login, register, user, verification/phone[/check]).
// A verification code goes to System.out ("SMS to <phone>: <code>") in place of an SMS.
package com.jalraro.foodgasm.backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import static com.jalraro.foodgasm.backend.Store.bool;
import static com.jalraro.foodgasm.backend.Store.isEmpty;
import static com.jalraro.foodgasm.backend.Store.normPhone;
import static com.jalraro.foodgasm.backend.Store.str;

/**
 * Registers the account handlers on the S1 and V2 routers and answers them from the shared
 * in-memory Store. Sign-in looks the user up by e-mail, or else by username, and takes its token
 * from the Store. Registration signs in a known social id, tells an unknown one without a fullname
 * that it is a first-time visitor, or otherwise creates a user record. PUT /user chooses between a
 * photo upload, a password change and a profile edit by the body it receives. Phone codes are kept
 * under a token id until checked, and a checked number joins the Store's verified set, which later
 * profile edits consult. Nothing here persists past Backend.reset, which builds a new Store.
 */
final class AccountRoutes {

    private final Store st;

    AccountRoutes(Store st) {
        this.st = st;
    }

    void s1(Http.Router r) {
        r.add("POST", "/login", false, this::login);
        r.add("POST", "/register", false, this::register);
        r.add("POST", "/forgot", false, this::forgot);
        r.add("PUT", "/user", true, this::putUser);
        r.add("GET", "/user/me", true, req -> Http.Res.ok(profile(req.user())));
        r.add("GET", "/verification/phone", true, this::sendCode);
        r.add("POST", "/verification/phone", true, this::checkCode);
        r.add("GET", "/uploads/{name}", false, this::upload);
    }

    void v2(Http.Router r) {
        r.add("POST", "/api/v1/login", false, this::login);
        r.add("POST", "/api/v1/register", false, this::register);
        r.add("PUT", "/api/v1/user", true, this::putUser);
        r.add("GET", "/api/v1/verification/phone", false, this::sendCode);
        r.add("POST", "/api/v1/verification/phone/check", false, this::checkCode);
    }

    /** PostLogin{email, password}; email may also be the username. Reply AccessToken. */
    private Http.Res login(Http.Req req) {
        JsonObject b = req.json();
        String login = str(b, "email");
        String password = str(b, "password");
        Store.User u = st.userByEmail(login);
        if (u == null && !isEmpty(login)) {
            for (Store.User x : st.users) {
                if (login.trim().equalsIgnoreCase(str(x.o, "username"))) {
                    u = x;
                }
            }
        }
        if (u == null || isEmpty(password) || isEmpty(str(u.o, "password")) || !password.equals(str(u.o, "password"))) {
            JsonObject extra = new JsonObject();
            extra.addProperty("error", "invalid_grant");
            extra.addProperty("error_description", "Invalid email or password");
            throw new Http.ApiException(400, "Invalid email or password", extra);
        }
        JsonObject t = new JsonObject();
        t.addProperty("access_token", st.issueToken(u));
        t.addProperty("uid", u.id());
        return Http.Res.bare(t);
    }

    /**
     * PostRegister. With provider + socialId it is a social sign-in: a known social account gets a
     * token (isFirstTime false); an unknown one without a fullname only learns isFirstTime true; with
     * a fullname the account is made and gets a token. Without a provider it is an e-mail sign-up:
     * the account is made, a verification e-mail is sent and no token is given.
     */
    private Http.Res register(Http.Req req) {
        JsonObject b = req.json();
        String provider = str(b, "provider");
        String socialId = str(b, "socialId");
        String email = str(b, "email");
        String fullname = str(b, "fullname");
        JsonObject reply = new JsonObject();
        if (!isEmpty(provider) && !isEmpty(socialId)) {
            for (Store.User u : st.users) {
                // The sign-up form always says "facebook", so the social id alone finds the account.
                if (socialId.equals(str(u.o, "socialId"))) {
                    reply.addProperty("access_token", st.issueToken(u));
                    reply.addProperty("uid", u.id());
                    reply.addProperty("isFirstTime", false);
                    return Http.Res.bare(reply);
                }
            }
            if (isEmpty(fullname)) {
                reply.addProperty("isFirstTime", true);
                return Http.Res.bare(reply);
            }
            Store.User u = create(b, provider, socialId);
            reply.addProperty("access_token", st.issueToken(u));
            reply.addProperty("uid", u.id());
            reply.addProperty("isFirstTime", true);
            return Http.Res.bare(reply);
        }
        if (isEmpty(email)) {
            throw new Http.ApiException(400, "Email is required");
        }
        String password = str(b, "password");
        if (isEmpty(password)) {
            throw new Http.ApiException(400, "Password is required");
        }
        if (!password.equals(str(b, "passwordConfirmation"))) {
            throw new Http.ApiException(400, "Password confirmation does not match");
        }
        Store.User u = create(b, "", "");
        u.o.addProperty("password", password);
        st.sendEmail(email, "account verification");
        reply.addProperty("uid", u.id());
        reply.addProperty("isFirstTime", true);
        return Http.Res.bare(reply);
    }

    private Store.User create(JsonObject b, String provider, String socialId) {
        String email = str(b, "email");
        if (!isEmpty(email) && st.userByEmail(email) != null) {
            throw new Http.ApiException(400, "Email already registered");
        }
        String username = str(b, "username");
        if (isEmpty(username)) {
            username = isEmpty(socialId) ? (isEmpty(email) ? null : email.split("@")[0]) : socialId;
        }
        for (Store.User x : st.users) {
            if (username != null && username.equalsIgnoreCase(str(x.o, "username"))) {
                throw new Http.ApiException(400, "Username already taken");
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("_id", st.nextId("u"));
        o.addProperty("username", username);
        o.addProperty("fullname", str(b, "fullname"));
        o.addProperty("email", email);
        o.addProperty("password", "");
        String phone = str(b, "phone");
        o.addProperty("phone", phone == null ? "" : phone);
        o.addProperty("userPhoneVerified", !isEmpty(phone) && st.verifiedPhones.contains(normPhone(phone)));
        o.addProperty("provider", provider);
        o.addProperty("socialId", socialId);
        String pic = str(b, "profilePicture");
        o.addProperty("profilePicture", pic == null ? "" : pic);
        String platform = str(b, "platform");
        o.addProperty("platform", platform == null ? "android" : platform);
        Store.User u = new Store.User(o);
        st.users.add(u);
        return u;
    }

    /** PostEmail{email}; ApiResponse<User>. The reset link goes to System.out. */
    private Http.Res forgot(Http.Req req) {
        String email = str(req.json(), "email");
        Store.User u = st.userByEmail(email);
        if (u == null) {
            throw new Http.ApiException(404, "Email not found");
        }
        String code = st.sendEmail(email, "password reset");
        System.out.println("E-mail to " + email + ": " + st.base + "/s1/reset/" + code);
        return Http.Res.ok("Reset password link has been sent to your email", user(u));
    }

    /**
     * PUT /user takes four bodies: a multipart "image" (photo), ChangePassword (has oldPassword),
     * a JSONObject (Gson writes it as {"nameValuePairs":{...}}) and PostRegister (profile).
     */
    private Http.Res putUser(Http.Req req) {
        Store.User u = req.user();
        String type = req.header("content-type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            byte[] image = Multipart.part(type, req.body, "image");
            if (image == null) {
                throw new Http.ApiException(400, "Part image is required");
            }
            String name = u.id() + "-" + st.nextId("p") + ".jpg";
            st.uploads.put(name, new Object[]{"image/jpeg", image});
            u.o.addProperty("profilePicture", st.base + "/s1/uploads/" + name);
            return Http.Res.ok("Profile picture updated", profile(u));
        }
        JsonObject b = req.json();
        if (b.has("nameValuePairs") && b.get("nameValuePairs").isJsonObject()) {
            b = b.getAsJsonObject("nameValuePairs");
        }
        if (b.has("oldPassword")) {
            if (isEmpty(str(u.o, "password")) || !str(u.o, "password").equals(str(b, "oldPassword"))) {
                throw new Http.ApiException(400, "Old password is wrong");
            }
            String pw = str(b, "password");
            if (isEmpty(pw) || !pw.equals(str(b, "passwordConfirmation"))) {
                throw new Http.ApiException(400, "Password confirmation does not match");
            }
            u.o.addProperty("password", pw);
            return Http.Res.ok("Password changed", profile(u));
        }
        String email = str(b, "email");
        if (!isEmpty(email)) {
            Store.User other = st.userByEmail(email);
            if (other != null && other != u) {
                throw new Http.ApiException(400, "Email already registered");
            }
            u.o.addProperty("email", email);
        }
        for (String k : new String[]{"fullname", "username", "profilePicture"}) {
            if (!isEmpty(str(b, k))) {
                u.o.addProperty(k, str(b, k));
            }
        }
        String phone = str(b, "phone");
        if (phone != null) {
            u.o.addProperty("phone", phone);
            // A number counts as verified once its code was checked; the flag sent is not trusted.
            u.o.addProperty("userPhoneVerified", !isEmpty(phone) && st.verifiedPhones.contains(normPhone(phone)));
        }
        return Http.Res.ok("Profile updated", profile(u));
    }

    /** ?to=phone; ApiResponse<ReqPhoneVerify>{token_id, phone}; the code goes out by "SMS". */
    private Http.Res sendCode(Http.Req req) {
        String to = req.q("to");
        if (isEmpty(to) || normPhone(to).length() < 8) {
            throw new Http.ApiException(400, "Phone number is required");
        }
        String tokenId = st.nextId("pv");
        JsonObject check = new JsonObject();
        check.addProperty("phone", to);
        check.addProperty("code", st.sendSms(to, "phone verification"));
        st.phoneChecks.put(tokenId, check);
        JsonObject data = new JsonObject();
        data.addProperty("token_id", tokenId);
        data.addProperty("phone", to);
        return Http.Res.ok("Verification code sent", data);
    }

    /** ReqPhoneVerify{code, token_id}. With a signed-in user the number becomes the user's, verified. */
    private Http.Res checkCode(Http.Req req) {
        JsonObject b = req.json();
        JsonObject check = st.phoneChecks.get(str(b, "token_id"));
        if (check == null) {
            throw new Http.ApiException(400, "Verification token not found");
        }
        if (!str(check, "code").equals(str(b, "code"))) {
            throw new Http.ApiException(400, "Invalid verification code");
        }
        st.phoneChecks.remove(str(b, "token_id"));
        String phone = str(check, "phone");
        st.verifiedPhones.add(normPhone(phone));
        if (req.user != null) {
            req.user.o.addProperty("phone", phone);
            req.user.o.addProperty("userPhoneVerified", true);
        }
        return Http.Res.ok("Verification Completed", null);
    }

    private Http.Res upload(Http.Req req) {
        Object[] f = st.uploads.get(req.param("name"));
        if (f == null) {
            throw new Http.ApiException(404, "File not found");
        }
        return new Http.Res(200, (String) f[0], (byte[]) f[1]);
    }

    /** Profile as GET /user/me gives it. */
    JsonObject profile(Store.User u) {
        JsonObject p = new JsonObject();
        for (String k : new String[]{"fullname", "email", "phone", "profilePicture", "provider"}) {
            String v = str(u.o, k);
            p.addProperty(k, v == null ? "" : v);
        }
        p.addProperty("userPhoneVerified", Boolean.TRUE.equals(bool(u.o, "userPhoneVerified")));
        return p;
    }

    /** User{_id, username, fullname}, as orders and comments embed it. */
    static JsonObject user(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", u.id());
        o.addProperty("username", str(u.o, "username"));
        o.addProperty("fullname", str(u.o, "fullname"));
        return o;
    }

    /** Reads one part of a multipart/form-data body. */
    static final class Multipart {
        static byte[] part(String contentType, byte[] body, String name) {
            int i = contentType.indexOf("boundary=");
            if (i < 0) {
                return null;
            }
            String boundary = contentType.substring(i + 9).replace("\"", "").split(";")[0].trim();
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) {
                    continue;
                }
                String headers = part.substring(0, head).toLowerCase(Locale.ROOT);
                if (!headers.contains("name=\"" + name + "\"")) {
                    continue;
                }
                String data = part.substring(head + 4);
                if (data.endsWith("\r\n")) {
                    data = data.substring(0, data.length() - 2);
                }
                return data.getBytes(StandardCharsets.ISO_8859_1);
            }
            return null;
        }
    }
}
