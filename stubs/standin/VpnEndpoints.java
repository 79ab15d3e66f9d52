package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The VPN API of the server stand-in (under /vpn/, see vpn.api.url): login by extref, regions and
 * zones, the user role, the VPN credentials and the .ovpn profile of a zone, traffic statistics.
 * Accounts, devices, roles, the device blacklist and the zones are kept in the store; a device may use
 * a token only if it logged in with it, is not blacklisted and is within its role's device limit.
 * A zone whose profile is not ready answers OVPN_IN_PROGRESS once and is ready from then on.
 */
public final class VpnEndpoints {

    static final String REGIONS = "vpn.regions";
    static final String ROLES = "vpn.roles";
    static final String BLACKLIST = "vpn.blacklist";
    private static final String DEFAULT_ROLE = "vpn.defaultRole";
    private static final String ACCOUNTS = "vpn.accounts";
    private static final String TOKENS = "vpn.tokens";
    private static final String CREDS = "vpn.creds";
    private static final String TRAFFIC = "vpn.traffic";

    private VpnEndpoints() {
    }

    static void register(StandInServer s) {
        s.store.putIfAbsent(REGIONS, new CopyOnWriteArrayList<>(Arrays.asList(
                region("United States", "US", zone("US East", "us-east-1", 1), zone("US West", "us-west-1", 1)),
                region("Brazil", "BR", zone("São Paulo", "sa-east-1", 1)))));
        Map<String, Object> role = new LinkedHashMap<>();
        role.put("name", "basic");
        role.put("duration", 30);
        role.put("enable_region", 1);
        role.put("bandwidth_limit", 0);
        role.put("enable_compress", 1);
        role.put("enable_adblock", 1);
        role.put("device_limit", 3);
        role.put("session_limit", 1);
        s.store.putIfAbsent(DEFAULT_ROLE, role);
        s.store.putIfAbsent(ROLES, new ConcurrentHashMap<String, Map<String, Object>>());
        s.store.putIfAbsent(BLACKLIST, ConcurrentHashMap.newKeySet());
        s.store.putIfAbsent(ACCOUNTS, new ConcurrentHashMap<String, List<String>>());
        s.store.putIfAbsent(TOKENS, new ConcurrentHashMap<String, String[]>());
        s.store.putIfAbsent(CREDS, new ConcurrentHashMap<String, String[]>());
        s.store.putIfAbsent(TRAFFIC, new ConcurrentHashMap<String, long[]>());

        s.route("POST", "/vpn/user/login", req -> {
            String extref = req.form().get("extref");
            String device = req.header("X-Device-Id");
            if (extref == null || extref.trim().isEmpty()) return fail(400, "EMPTY_EXTREF");
            if (device == null || device.isEmpty()) return fail(400, "DEVICE_ID_NOT_FOUND");
            if (blacklist(s).contains(device)) return fail(403, "DEVICE_BLACKLISTED");
            synchronized (s) {
                List<String> devices = accounts(s).computeIfAbsent(extref, k -> new CopyOnWriteArrayList<>());
                if (!devices.contains(device)) {
                    if (devices.size() >= intOf(role(s, extref), "device_limit")) return fail(403, "DEVICE_LIMIT_EXCEED");
                    devices.add(device);
                }
            }
            String token = UUID.randomUUID().toString();
            tokens(s).put(token, new String[]{extref, device});
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("token", token);
            return StandInServer.Response.json(200, body);
        });

        s.route("GET", "/vpn/user/getRegionsAndZones", req -> {
            String[] user = user(s, req);
            if (user.length == 1) return fail(403, user[0]);
            List<Map<String, Object>> regions = new ArrayList<>();
            for (Map<String, Object> region : regions(s)) {
                Map<String, Object> r = new LinkedHashMap<>(region);
                List<Map<String, Object>> zones = new ArrayList<>();
                for (Object z : (List<?>) region.get("zones")) {
                    Map<String, Object> zone = new LinkedHashMap<>(map(z));
                    zone.keySet().retainAll(Arrays.asList("name", "code", "is_open", "latency", "latency_unit"));
                    zones.add(zone);
                }
                r.put("zones", zones);
                regions.add(r);
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("regions", regions);
            return StandInServer.Response.json(200, body);
        });

        s.route("GET", "/vpn/user/getUserRole", req -> {
            String[] user = user(s, req);
            if (user.length == 1) return fail(403, user[0]);
            return StandInServer.Response.json(200, role(s, user[0]));
        });

        s.route("GET", "/vpn/user/getvpncreds/{serverCode}", req -> {
            String[] user = user(s, req);
            if (user.length == 1) return fail(403, user[0]);
            Object[] found = findZone(s, req.pathParams.get("serverCode"));
            if (found == null) return fail(404, "INVALID_ZONE_CODE");
            if (intOf(map(found[0]), "is_open") != 1) return fail(403, "DISABLED_REGION");
            Map<String, Object> zone = map(found[1]);
            if (intOf(zone, "is_open") != 1) return fail(403, "DISABLED_ZONE");
            if (Boolean.FALSE.equals(zone.get("ready"))) {
                // The zone's profile is made now; the next call finds it ready.
                zone.put("ready", true);
                return fail(409, "OVPN_IN_PROGRESS");
            }
            String[] creds = creds(s).computeIfAbsent(user[0], k -> new String[]{
                    "vpn" + UUID.randomUUID().toString().substring(0, 8), UUID.randomUUID().toString()});
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("username", creds[0]);
            body.put("password", creds[1]);
            body.put("serverAddress", zone.get("server_address"));
            body.put("port", String.valueOf(zone.get("port")));
            return StandInServer.Response.json(200, body);
        });

        s.route("GET", "/vpn/user/downloadFile/{serverCode}", req -> {
            String[] user = user(s, req);
            if (user.length == 1) return fail(403, user[0]);
            Object[] found = findZone(s, req.pathParams.get("serverCode"));
            if (found == null) return fail(404, "INVALID_ZONE_CODE");
            String[] creds = creds(s).get(user[0]);
            if (creds == null) return fail(404, "OVPN_NOT_FOUND");
            Map<String, Object> zone = map(found[1]);
            String ovpn = "client\ndev tun\nproto udp\n"
                    + "remote " + zone.get("server_address") + " " + zone.get("port") + " udp\n"
                    + "resolv-retry infinite\nnobind\npersist-key\npersist-tun\nauth-user-pass\n"
                    + "setenv UV_ZONE " + zone.get("code") + "\n"
                    + "<auth-user-pass>\n" + creds[0] + "\n" + creds[1] + "\n</auth-user-pass>\n";
            return new StandInServer.Response(200, "application/x-openvpn-profile",
                    ovpn.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });

        s.route("GET", "/vpn/user/gettrafficStats", req -> {
            String[] user = user(s, req);
            if (user.length == 1) return fail(403, user[0]);
            // {past sent, past received, total sent, total received}
            long[] t = traffic(s).getOrDefault(user[0], new long[4]);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("pastConsumption", bytes(t[0], t[1]));
            body.put("totalConsumption", bytes(t[2], t[3]));
            return StandInServer.Response.json(200, body);
        });
    }

    /** The extref and device of the request's token, or the one error code that refuses it. */
    private static String[] user(StandInServer s, StandInServer.Request req) {
        String auth = req.header("Authorization");
        String[] user = auth == null ? null : tokens(s).get(auth.replaceFirst("^Bearer ", ""));
        if (user == null) return new String[]{"INVALID_ACCESS_TOKEN"};
        String device = req.header("X-Device-Id");
        if (device == null || !device.equals(user[1])) return new String[]{"DEVICE_NOT_ASSOCIATED"};
        if (blacklist(s).contains(device)) return new String[]{"DEVICE_BLACKLISTED"};
        List<String> devices = accounts(s).get(user[0]);
        if (devices == null || devices.indexOf(device) >= intOf(role(s, user[0]), "device_limit")) {
            return new String[]{"DEVICE_LIMIT_EXCEED"};
        }
        return user;
    }

    private static StandInServer.Response fail(int status, String code) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", "fail");
        body.put("code", code);
        // An unknown token is an authentication failure; the other refusals are not.
        return StandInServer.Response.json("INVALID_ACCESS_TOKEN".equals(code) ? 401 : status, body);
    }

    private static Object[] findZone(StandInServer s, String code) {
        for (Map<String, Object> region : regions(s)) {
            for (Object zone : (List<?>) region.get("zones")) {
                if (map(zone).get("code").equals(code)) return new Object[]{region, zone};
            }
        }
        return null;
    }

    public static Map<String, Object> region(String name, String code, Map<String, Object>... zones) {
        Map<String, Object> region = new LinkedHashMap<>();
        region.put("name", name);
        region.put("code", code);
        region.put("is_open", 1);
        region.put("zones", new CopyOnWriteArrayList<>(Arrays.asList(zones)));
        return region;
    }

    /** A zone; ready says whether its profile is made (a new zone starts not ready). */
    public static Map<String, Object> zone(String name, String code, int latency) {
        Map<String, Object> zone = new ConcurrentHashMap<>();
        zone.put("name", name);
        zone.put("code", code);
        zone.put("is_open", 1);
        zone.put("latency", latency);
        zone.put("latency_unit", "ms");
        zone.put("server_address", code + ".vpn.local");
        zone.put("port", 1194);
        zone.put("ready", true);
        return zone;
    }

    private static Map<String, Object> bytes(long sent, long received) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("byte_sent", String.valueOf(sent));
        m.put("byte_received", String.valueOf(received));
        return m;
    }

    private static Map<String, Object> role(StandInServer s, String extref) {
        Map<String, Object> role = roles(s).get(extref);
        return role != null ? role : map(s.store.get(DEFAULT_ROLE));
    }

    private static int intOf(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v instanceof Number ? ((Number) v).intValue() : Integer.parseInt(String.valueOf(v));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> regions(StandInServer s) {
        return (List<Map<String, Object>>) s.store.get(REGIONS);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Map<String, Object>> roles(StandInServer s) {
        return (Map<String, Map<String, Object>>) s.store.get(ROLES);
    }

    @SuppressWarnings("unchecked")
    public static Set<String> blacklist(StandInServer s) {
        return (Set<String>) s.store.get(BLACKLIST);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, List<String>> accounts(StandInServer s) {
        return (Map<String, List<String>>) s.store.get(ACCOUNTS);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String[]> tokens(StandInServer s) {
        return (Map<String, String[]>) s.store.get(TOKENS);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String[]> creds(StandInServer s) {
        return (Map<String, String[]>) s.store.get(CREDS);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, long[]> traffic(StandInServer s) {
        return (Map<String, long[]>) s.store.get(TRAFFIC);
    }
}
