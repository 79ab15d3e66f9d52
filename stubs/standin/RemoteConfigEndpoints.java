package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The Firebase Remote Config back end of the server stand-in. POST remoteconfig/fetch (under
 * remote.config.url) answers the remote values kept in store "remoteconfig:values", seeded from
 * /standin/remote-config.json, with "{base}" in a value read as this server's address; GET
 * remoteconfig/offer.png serves the offer's placeholder image (/standin/offer.png).
 */
final class RemoteConfigEndpoints {

    static final String VALUES = "remoteconfig:values";

    private RemoteConfigEndpoints() {
    }

    static void register(StandInServer s) throws IOException {
        try (InputStream in = RemoteConfigEndpoints.class.getResourceAsStream("/standin/remote-config.json")) {
            Map<String, String> values = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, String>>() {}.getType());
            s.store.put(VALUES, new ConcurrentHashMap<>(values));
        }

        s.route("POST", "/remoteconfig/fetch", req -> {
            Map<String, String> entries = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) s.store.get(VALUES)).entrySet()) {
                entries.put((String) e.getKey(), ((String) e.getValue()).replace("{base}", s.baseUrl()));
            }
            return StandInServer.Response.json(200, Collections.singletonMap("entries", entries));
        });

        s.route("GET", "/remoteconfig/offer.png", req -> {
            try (InputStream in = RemoteConfigEndpoints.class.getResourceAsStream("/standin/offer.png")) {
                return new StandInServer.Response(200, "image/png", in.readAllBytes());
            }
        });
    }
}
