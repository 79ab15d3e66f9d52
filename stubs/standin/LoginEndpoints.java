package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The login platform's part of the server stand-in (a plain sign-in service): the SMS PIN (send, resend,
 * validate; phone-auth paths and BFF paths), the authorization that turns a validated PIN's token into a
 * Firebase custom token, the partner-token exchange, provisioning (verify-user / BFF provisioning) and the
 * Firebase Auth backend the FirebaseAuth stand-in talks to.
 * The PIN is six random digits, printed and kept as the SMS the server would send ("login.sms.MSISDN").
 * Only that PIN validates its transaction. Tokens are unsigned JWTs carrying the phone number, and the
 * ext ref once provisioning has run.
 */
final class LoginEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long PIN_LIFETIME_MILLIS = 5 * 60 * 1000;

    private LoginEndpoints() {
    }

    static void register(StandInServer s) {
        for (String base : new String[]{"/phone-auth/", "/login/bff/authentication/v1/"}) {
            s.route("POST", base + "send", req -> send(s, req));
            s.route("POST", base + "resend", req -> resend(s, req));
            s.route("POST", base + "validate", req -> validate(s, req));
        }
        for (String base : new String[]{"/aggregator/", "/login/bff/"}) {
            s.route("POST", base + "authorization/api/v1/authorize/claro-pme", req -> authorize(s, req, true));
            s.route("POST", base + "authorization/api/v1/authorize", req -> authorize(s, req, false));
        }
        s.route("PUT", "/login/bff/bff/api/v2/provisioning", req -> {
            JsonElement body = req.json();
            String vendor = body != null && body.getAsJsonObject().has("vendor")
                    ? body.getAsJsonObject().get("vendor").getAsString() : null;
            return provision(s, req, vendor, false);
        });
        // verify-user names no vendor: the user is provisioned for the licence vendor and the VPN.
        s.route("GET", "/V3/firebase/{carrier}/verify-user", req -> {
            boolean landline = Boolean.parseBoolean(req.query.get("extref_fixo"));
            StandInServer.Response vpn = provision(s, req, "fsvpn", landline);
            return vpn.status == 200 ? provision(s, req, "fsvendor", landline) : vpn;
        });
        s.route("POST", "/V3/firebase/{carrier}/sso/customtoken/security", req -> {
            String msisdn = userOfIdToken(s, req.form().get("access_token"));
            if (msisdn == null) return fail(401, "invalid access_token");
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("data", customToken(s, msisdn));
            return StandInServer.Response.json(200, out);
        });
        s.route("POST", "/firebase/signInWithCustomToken", req -> {
            // A custom token is looked up by its exact string and stays usable for any number of
            // sign-ins with no expiry, unlike Firebase, which checks the token's signature and
            // rejects one whose lifetime (at most an hour) has passed.
            String msisdn = (String) s.store.get("login.customtoken." + field(req, "token"));
            if (msisdn == null) return fail(400, "INVALID_CUSTOM_TOKEN");
            // Answers only localId and idToken, unlike Firebase's signInWithCustomToken REST
            // answer, which carries idToken, refreshToken and expiresIn.
            return idTokenAnswer(s, msisdn);
        });
        s.route("POST", "/firebase/token", req -> {
            String msisdn = field(req, "localId");
            if (msisdn == null || !s.store.containsKey(userKey(msisdn))) return fail(400, "USER_NOT_FOUND");
            return idTokenAnswer(s, msisdn);
        });
    }

    // --- PIN

    private static StandInServer.Response send(StandInServer s, StandInServer.Request req) {
        String msisdn = field(req, "msisdn");
        if (req.path.startsWith("/phone-auth/") && req.header("Authorization") == null) {
            return fail(401, "missing carrier token");
        }
        if (msisdn == null || !msisdn.matches("55[1-9][1-9]9\\d{8}|52\\d{10}")) return fail(400, "invalid msisdn");
        String transactionId = UUID.randomUUID().toString();
        Map<String, Object> transaction = new LinkedHashMap<>();
        transaction.put("msisdn", msisdn);
        transaction.put("pin", String.format("%06d", RANDOM.nextInt(1_000_000)));
        transaction.put("smshash", field(req, "smshash"));
        s.store.put("login.pin." + transactionId, transaction);
        return pinSent(s, transactionId, transaction);
    }

    private static StandInServer.Response resend(StandInServer s, StandInServer.Request req) {
        String transactionId = field(req, "transaction_id");
        @SuppressWarnings("unchecked")
        Map<String, Object> transaction = transactionId == null ? null
                : (Map<String, Object>) s.store.get("login.pin." + transactionId);
        if (transaction == null) return fail(400, "invalid transaction_id");
        if (expired(transaction)) return fail(403, "expired transaction_id");
        return pinSent(s, transactionId, transaction);
    }

    /** (Re)sends the SMS: restarts the PIN's lifetime and keeps the message for the number. */
    private static StandInServer.Response pinSent(StandInServer s, String transactionId, Map<String, Object> transaction) {
        transaction.put("sentAt", System.currentTimeMillis());
        String msisdn = (String) transaction.get("msisdn");
        String sms = "<#> Seu codigo de acesso: " + transaction.get("pin") + "\n" + transaction.get("smshash");
        s.store.put("login.sms." + msisdn, sms);
        System.out.println("[standin] login PIN for " + msisdn + ": " + transaction.get("pin"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("transaction_id", transactionId);
        data.put("message", "PIN sent to " + msisdn);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", true);
        out.put("transaction_id", transactionId);
        out.put("data", data);
        return StandInServer.Response.json(200, out);
    }

    private static StandInServer.Response validate(StandInServer s, StandInServer.Request req) {
        String transactionId = field(req, "transaction_id");
        @SuppressWarnings("unchecked")
        Map<String, Object> transaction = transactionId == null ? null
                : (Map<String, Object>) s.store.get("login.pin." + transactionId);
        if (transaction == null) return fail(400, "invalid transaction_id");
        if (expired(transaction)) return fail(403, "expired transaction_id");
        String pincode = field(req, "pincode");
        if (pincode == null || !pincode.replace("-", "").equals(transaction.get("pin"))) {
            return fail(401, "invalid pincode");
        }
        s.store.remove("login.pin." + transactionId);
        String msisdn = (String) transaction.get("msisdn");
        JsonObject claims = new JsonObject();
        claims.addProperty("msisdn", msisdn);
        claims.addProperty("phone_number", "+" + msisdn);
        String fsToken = jwt(claims);
        s.store.put("login.fstoken." + fsToken, msisdn);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("transaction_id", transactionId);
        data.put("fs-custom-token", fsToken);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", true);
        out.put("transaction_id", transactionId);
        out.put("fs-custom-token", fsToken);
        out.put("data", data);
        return StandInServer.Response.json(200, out);
    }

    private static boolean expired(Map<String, Object> transaction) {
        return System.currentTimeMillis() - (Long) transaction.get("sentAt") > PIN_LIFETIME_MILLIS;
    }

    // --- authorization and provisioning

    /**
     * Turns a validated PIN's token into a Firebase custom token. Claro PME authorizes only numbers the
     * store lists as Claro PME accounts ("login.claro-pme.MSISDN"); others are not entitled (404).
     */
    private static StandInServer.Response authorize(StandInServer s, StandInServer.Request req, boolean claroPme) {
        if (req.header("Authorization") == null) return fail(401, "missing carrier token");
        String msisdn = (String) s.store.get("login.fstoken." + field(req, "fs-auth-token"));
        if (msisdn == null) return fail(401, "invalid fs-auth-token");
        if (claroPme && !s.store.containsKey("login.claro-pme." + msisdn)) return fail(404, "not a Claro PME account");
        Map<String, Object> authorization = new LinkedHashMap<>();
        authorization.put("custom_token", customToken(s, msisdn));
        authorization.put("return", "OK");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("authorization", authorization);
        return StandInServer.Response.json(200, out);
    }

    /** Gives the signed-in user (Bearer ID token) the vendor ext ref, in the landline block if asked. */
    @SuppressWarnings("unchecked")
    private static StandInServer.Response provision(StandInServer s, StandInServer.Request req, String vendor, boolean landline) {
        String auth = req.header("Authorization");
        String msisdn = auth == null ? null : userOfIdToken(s, auth.replaceFirst("^Bearer ", ""));
        if (msisdn == null) return fail(401, "invalid token");
        if (vendor == null || vendor.isEmpty()) return fail(400, "vendor missing");
        Map<String, Object> user = (Map<String, Object>) s.store.get(userKey(msisdn));
        Map<String, String> block = (Map<String, String>) user.computeIfAbsent(landline ? "extref_fixo" : "extref",
                k -> new LinkedHashMap<String, String>());
        block.putIfAbsent(vendor, vendor + "-" + UUID.nameUUIDFromBytes((vendor + msisdn).getBytes(StandardCharsets.UTF_8)));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", block.get(vendor));
        return StandInServer.Response.json(200, out);
    }

    // --- tokens

    private static String userKey(String msisdn) {
        return "login.user." + msisdn;
    }

    private static String customToken(StandInServer s, String msisdn) {
        s.store.computeIfAbsent(userKey(msisdn), k -> new LinkedHashMap<String, Object>());
        JsonObject claims = new JsonObject();
        claims.addProperty("uid", msisdn);
        claims.addProperty("nonce", UUID.randomUUID().toString());
        JsonObject custom = new JsonObject();
        custom.addProperty("phone_number", "+" + msisdn);
        claims.add("claims", custom);
        String token = jwt(claims);
        s.store.put("login.customtoken." + token, msisdn);
        return token;
    }

    /** A fresh ID token: the custom token's claims, the user id and the ext refs provisioned so far. */
    @SuppressWarnings("unchecked")
    private static StandInServer.Response idTokenAnswer(StandInServer s, String msisdn) {
        Map<String, Object> user = (Map<String, Object>) s.store.get(userKey(msisdn));
        JsonObject claims = new JsonObject();
        claims.addProperty("user_id", msisdn);
        claims.addProperty("phone_number", "+" + msisdn);
        // The ID token gets iat but no exp, iss, aud or sub, so here it never lapses, unlike a
        // Firebase ID token, which carries all of these and expires an hour after issue.
        claims.addProperty("iat", System.currentTimeMillis() / 1000);
        for (String block : new String[]{"extref", "extref_fixo"}) {
            Map<String, String> refs = (Map<String, String>) user.get(block);
            if (refs != null) {
                JsonObject json = new JsonObject();
                refs.forEach(json::addProperty);
                claims.add(block, json);
            }
        }
        String idToken = jwt(claims);
        s.store.put("login.idtoken." + idToken, msisdn);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("localId", msisdn);
        out.put("idToken", idToken);
        return StandInServer.Response.json(200, out);
    }

    private static String userOfIdToken(StandInServer s, String idToken) {
        return idToken == null ? null : (String) s.store.get("login.idtoken." + idToken.trim());
    }

    private static String jwt(JsonObject claims) {
        // Builds an unsigned token, with header alg none and a random UUID where the signature
        // would be, so only the store lookup by exact string accepts it, unlike Firebase, whose
        // custom and ID tokens are RS256-signed and verified.
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        return b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
    }

    // --- helpers

    private static String field(StandInServer.Request req, String name) {
        JsonElement body;
        try {
            body = req.json();
        } catch (RuntimeException e) {
            return null;
        }
        if (body == null || !body.isJsonObject()) return null;
        JsonElement value = body.getAsJsonObject().get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static StandInServer.Response fail(int status, String message) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", false);
        out.put("message", message);
        return StandInServer.Response.json(status, out);
    }
}
