package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stand-in for the app's own servers: the aggregator (package info, storage quota, licence share),
 * the BFF (packs, quota, licences) and the licence server. Package data is kept per user (the
 * subject of the bearer ID token); a user nobody seeded gets the default package set below. The
 * licence server always refuses, and so do the calls that go through it (licence share, BFF licence
 * calls): 403 with a fail status, as the real server refuses.
 */
public final class AppEndpoints {

    private static final long GIB = 1024L * 1024L * 1024L;

    private AppEndpoints() {
    }

    /** The store key of a user's package info (a map shaped as the aggregator's "data"). */
    public static String packagesKey(String user) {
        return "app:packages:" + user;
    }

    /** The store key of the bytes a user has backed up (a Long). */
    public static String storageUsedKey(String user) {
        return "app:storage-used:" + user;
    }

    static void register(StandInServer s) {
        // Aggregator (app.fs.url)
        s.route("GET", "/fs/{version}/client/package/{carrier}/getPackageInfo/security",
                req -> success(packageInfo(s, user(req))));
        s.route("GET", "/fs/{version}/client/backup/{carrier}/getStorageSpaceInfo", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            long quota = quota(s, user(req));
            data.put("quota", quota);
            data.put("free", Math.max(0, quota - used(s, user(req))));
            return success(data);
        });
        s.route("POST", "/fs/{version}/client/{carrier}/licenseShare/security", req -> refuse());

        // BFF (bff.url)
        s.route("GET", "/bff/api/v2/packs", req -> StandInServer.Response.json(200, packs(packageInfo(s, user(req)))));
        s.route("GET", "/bff/api/v2/quota", req -> {
            long quota = quota(s, user(req));
            long used = Math.min(quota, used(s, user(req)));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("total", String.valueOf(quota));
            info.put("used", String.valueOf(used));
            info.put("free", String.valueOf(quota - used));
            return StandInServer.Response.json(200, info);
        });
        s.route("GET", "/bff/api/v2/licenses", req -> refuse());
        s.route("POST", "/bff/api/v2/license", req -> refuse());
        s.route("POST", "/bff/api/v2/license/product/1/share", req -> refuse());
        s.route("PUT", "/bff/api/v2/license/{licenseId}", req -> refuse());
        s.route("DELETE", "/bff/api/v2/license/{licenseId}", req -> refuse());

        // Licence server (app.license.url)
        s.route("POST", "/license/{version}/fsvendor/{operator}/licenses", req -> refuse());
        s.route("GET", "/license/{version}/fsvendor/{operator}/users", req -> refuse());
        s.route("GET", "/license/{version}/fsvendor/{operator}/licenses/{licenseId}", req -> refuse());
        s.route("PUT", "/license/{version}/fsvendor/{operator}/licenses/{licenseId}", req -> refuse());
        s.route("DELETE", "/license/{version}/fsvendor/{operator}/licenses/{licenseId}", req -> refuse());
    }

    private static StandInServer.Response success(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", "success");
        body.put("code", 200);
        body.put("data", data);
        return StandInServer.Response.json(200, body);
    }

    private static StandInServer.Response refuse() {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", "fail");
        body.put("code", 403);
        body.put("message", "license operation not allowed");
        return StandInServer.Response.json(403, body);
    }

    /**
     * The caller: the subject of the bearer ID token (user_id, sub or phone_number claim), or the
     * raw token when it is not a JWT.
     */
    static String user(StandInServer.Request req) {
        String auth = req.header("Authorization");
        String token = auth == null ? "" : auth.replaceFirst("^Bearer ", "");
        String[] parts = token.split("\\.");
        if (parts.length >= 2) {
            try {
                JsonElement payload = JsonParser.parseString(new String(
                        Base64.getUrlDecoder().decode(parts[1].replace('+', '-').replace('/', '_').replace("=", "")),
                        StandardCharsets.UTF_8));
                if (payload.isJsonObject()) {
                    JsonObject claims = payload.getAsJsonObject();
                    for (String claim : new String[]{"user_id", "sub", "phone_number"}) {
                        if (claims.has(claim)) return claims.get(claim).getAsString();
                    }
                }
            } catch (RuntimeException notJwt) {
                // falls back to the raw token
            }
        }
        return token;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> packageInfo(StandInServer s, String user) {
        Object kept = s.store.get(packagesKey(user));
        return kept != null ? (Map<String, Object>) kept : defaultPackages();
    }

    /** The package set of a user nobody seeded: security for one device and 5 GB of backup. */
    static Map<String, Object> defaultPackages() {
        List<Map<String, Object>> packages = new ArrayList<>();
        packages.add(pkg("Segurança", "security", "br.com.oblavo", "1"));
        packages.add(pkg("Backup", "backup", "br.com.oblavo.cloud", "5"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", "Hero Protege");
        data.put("package_promotion", "");
        data.put("packages", packages);
        return data;
    }

    public static Map<String, Object> pkg(String name, String type, String apk, String licenseUsed) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("name", name);
        p.put("type", type);
        p.put("apk", apk);
        p.put("license_used", licenseUsed);
        return p;
    }

    /** Backup quota from the user's backup package (its licence count is the space in GB). */
    private static long quota(StandInServer s, String user) {
        for (Map<String, Object> p : packages(packageInfo(s, user))) {
            if ("backup".equals(p.get("type"))) {
                try {
                    return Long.parseLong(String.valueOf(p.get("license_used"))) * GIB;
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }
        return 0;
    }

    private static long used(StandInServer s, String user) {
        Object used = s.store.get(storageUsedKey(user));
        return used instanceof Number ? ((Number) used).longValue() : 0;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> packages(Map<String, Object> info) {
        Object list = info.get("packages");
        return list instanceof List ? (List<Map<String, Object>>) list : new ArrayList<>();
    }

    /** The same packages as the BFF "packs" answer: one product whose items carry the short codes. */
    private static Map<String, Object> packs(Map<String, Object> info) {
        List<Map<String, Object>> items = new ArrayList<>();
        int id = 1;
        for (Map<String, Object> p : packages(info)) {
            Map<String, Object> android = new LinkedHashMap<>();
            android.put("package_name", p.get("apk"));
            Map<String, Object> attribute = new LinkedHashMap<>();
            attribute.put("android", android);
            Map<String, Object> licenses = new LinkedHashMap<>();
            licenses.put("id", id++);
            licenses.put("size", parseInt(p.get("license_used")));
            licenses.put("unit", "backup".equals(p.get("type")) ? "GB" : "device");
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", code(String.valueOf(p.get("type"))));
            item.put("attributes", List.of(attribute));
            item.put("licenses", licenses);
            items.add(item);
        }
        Map<String, Object> campaign = new LinkedHashMap<>();
        campaign.put("name", info.get("name"));
        Map<String, Object> category = new LinkedHashMap<>();
        category.put("name", info.get("package_promotion"));
        Map<String, Object> offer = new LinkedHashMap<>();
        offer.put("category", category);
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("campaign", campaign);
        product.put("offer", offer);
        product.put("items", items);
        Map<String, Object> packs = new LinkedHashMap<>();
        packs.put("products", List.of(product));
        return packs;
    }

    private static String code(String type) {
        switch (type) {
            case "backup": return "CL";
            case "support": return "ST";
            case "wifi": return "W";
            case "parental": return "PAR";
            case "fslocator": return "LOC";
            default: return type;
        }
    }

    private static int parseInt(Object value) {
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
