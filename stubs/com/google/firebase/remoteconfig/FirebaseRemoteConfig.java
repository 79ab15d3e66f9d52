// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which is not served: keeps the
// app's defaults, fetches the remote values from the server stand-in (setting remote.config.url) and
// activates them over the defaults. Only the members the app calls.
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {

    private static final ExecutorService NETWORK = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "FirebaseRemoteConfig");
        thread.setDaemon(true);
        return thread;
    });
    private static FirebaseRemoteConfig instance;

    private volatile Map<String, String> defaults = new HashMap<>();
    private volatile Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    @NonNull
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    @NonNull
    public Task<Void> setDefaultsAsync(@NonNull Map<String, Object> defaults) {
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, Object> e : defaults.entrySet()) values.put(e.getKey(), String.valueOf(e.getValue()));
        this.defaults = values;
        return Tasks.forResult(null);
    }

    /** Fetches the remote values and activates them; the task's result says whether they changed. */
    @NonNull
    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(NETWORK, () -> {
            Map<String, String> fetched = fetch();
            boolean changed = !fetched.equals(active);
            active = fetched;
            return changed;
        });
    }

    /** The active value of the key, else its default, else "". */
    @NonNull
    public String getString(@NonNull String key) {
        String value = active.get(key);
        if (value == null) value = defaults.get(key);
        return value == null ? "" : value;
    }

    /** The keys, active or default, that start with the prefix. */
    @NonNull
    public Set<String> getKeysByPrefix(@NonNull String prefix) {
        Set<String> keys = new TreeSet<>();
        for (String key : defaults.keySet()) if (key.startsWith(prefix)) keys.add(key);
        for (String key : active.keySet()) if (key.startsWith(prefix)) keys.add(key);
        return keys;
    }

    /** Asks the server at the setting remote.config.url for the remote values. */
    private static Map<String, String> fetch() throws IOException {
        Properties settings = new Properties();
        try (InputStream in = FirebaseRemoteConfig.class.getResourceAsStream("/settings.properties")) {
            settings.load(in);
        }
        URL url = new URL(settings.getProperty("remote.config.url") + "fetch");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod("POST");
            if (connection.getResponseCode() != 200) {
                throw new IOException("Remote config fetch failed: " + connection.getResponseCode());
            }
            JsonObject answer = JsonParser.parseReader(new InputStreamReader(connection.getInputStream(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            return new Gson().fromJson(answer.get("entries"), new TypeToken<Map<String, String>>() {}.getType());
        } finally {
            connection.disconnect();
        }
    }
}
