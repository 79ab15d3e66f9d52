package standin;

import com.android.billingclient.api.PlayBillingService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The NPS survey and in-app subscription endpoints of the server stand-in.
 * NPS: the legacy POST nps/{carrier}/insert (under nps.url) and the BFF POST nps (under bff.url) keep
 * every answer they are sent, in store "nps:answers". Subscriptions: POST subscription/{carrier} (under
 * iap.url) and the BFF POST subscription/inapp confirm a purchase only when its token is one the billing
 * stand-in issued for that product; confirmed ones are kept in store "iap:subscriptions" by token.
 */
final class NpsiapEndpoints {

    static final String NPS_ANSWERS = "nps:answers";
    static final String SUBSCRIPTIONS = "iap:subscriptions";

    private NpsiapEndpoints() {
    }

    static void register(StandInServer s) {
        s.route("POST", "/nps/V3/nps/{carrier}/insert", req -> {
            JsonObject answer = body(req);
            if (answer == null) return fail(400, "A survey answer is required");
            answer.addProperty("carrier", req.pathParams.get("carrier"));
            keep(s, answer);
            return StandInServer.Response.json(200, answer);
        });

        s.route("POST", "/bff/api/v2/nps", req -> {
            String auth = req.header("Authorization");
            if (auth == null || auth.replaceFirst("^Bearer\\s*", "").isEmpty()) {
                return fail(401, "Authorization is required");
            }
            JsonObject answer = body(req);
            if (answer == null) return fail(400, "A survey answer is required");
            String brand = req.header("X-FS-Brand-Name");
            if (brand != null) answer.addProperty("carrier", brand);
            answer.addProperty("correlation_id", req.header("X-FS-Correlation-ID"));
            answer.addProperty("requester_name", req.header("X-FS-Requester-Name"));
            answer.addProperty("extref_fixo", req.query.get("extref_fixo"));
            int saved = keep(s, answer);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("code", 200);
            result.put("npsResponse", "Survey " + saved + " saved");
            result.put("state", "success");
            return StandInServer.Response.json(200, result);
        });

        s.route("POST", "/iap/V3/subscription/{carrier}", req -> subscribe(s, req, req.pathParams.get("carrier")));
        s.route("POST", "/bff/api/v2/subscription/inapp", req -> subscribe(s, req, req.header("X-FS-Brand-Name")));
    }

    private static StandInServer.Response subscribe(StandInServer s, StandInServer.Request req, String carrier) {
        String auth = req.header("Authorization");
        if (auth == null || auth.trim().isEmpty()) return fail(401, "Authorization is required");
        JsonObject body = body(req);
        if (body == null) return fail(400, "A subscription request is required");
        String token = text(body, "transaction_id");
        String sku = text(body, "product_id");
        if (!PlayBillingService.issued(token) || !sku.equals(PlayBillingService.skuOf(token))) {
            return fail(400, "Purchase not recognised by the store");
        }
        Map<String, Object> subscription = new LinkedHashMap<>();
        subscription.put("transaction_id", token);
        subscription.put("product_id", sku);
        subscription.put("business_type", text(body, "business_type"));
        subscription.put("carrier", carrier);
        subscription.put("authorization", auth);
        subscriptions(s).put(token, subscription);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("transaction_id", token);
        return StandInServer.Response.json(200, reply);
    }

    @SuppressWarnings("unchecked")
    private static int keep(StandInServer s, JsonObject answer) {
        List<String> answers = (List<String>) s.store.computeIfAbsent(NPS_ANSWERS,
                k -> Collections.synchronizedList(new ArrayList<String>()));
        answers.add(answer.toString());
        return answers.size();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> subscriptions(StandInServer s) {
        return (Map<String, Object>) s.store.computeIfAbsent(SUBSCRIPTIONS,
                k -> Collections.synchronizedMap(new LinkedHashMap<String, Object>()));
    }

    private static JsonObject body(StandInServer.Request req) {
        JsonElement json = req.json();
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : null;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Errors carry {"status":"fail","data":{"message":...}}, the shape the app reads from a 4xx. */
    private static StandInServer.Response fail(int status, String message) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("message", message);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", "fail");
        out.put("data", data);
        return StandInServer.Response.json(status, out);
    }
}
