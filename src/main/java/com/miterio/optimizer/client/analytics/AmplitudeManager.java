/*
 * Wraps the shared Amplitude client. The API key is read once, in the constructor, from a
 * classpath properties file. The client is initialised, with foreground tracking, only when that
 * key is non-empty. The other methods pass their calls straight to the client.
 */
package com.miterio.optimizer.client.analytics;

import android.app.Application;
import android.text.TextUtils;

import com.amplitude.api.Amplitude;
import com.amplitude.api.AmplitudeClient;
import com.miterio.optimizer.client.utils.Logger;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Sends the optimizer's events to Amplitude. The API key comes from the setting
 * {@code amplitude.api_key}; without one, Amplitude is not set up and events go nowhere.
 */
public final class AmplitudeManager {

    private static final String TAG = AmplitudeManager.class.getSimpleName();

    private final AmplitudeClient mClient;

    public AmplitudeManager(Application application) {
        // The shared default instance; when the key is empty, later trackSessionEvents and
        // logEvent calls still reach this uninitialised client.
        mClient = Amplitude.getInstance();
        String apiKey = readApiKey();
        if (!TextUtils.isEmpty(apiKey)) {
            mClient.initialize(application, apiKey).enableForegroundTracking(application);
        }
    }

    private static String readApiKey() {
        Properties properties = new Properties();
        // Looked up at the classpath root. A null stream means the file is absent: loading is
        // skipped and the default applies. Try-with-resources closes the stream.
        try (InputStream in = AmplitudeManager.class.getResourceAsStream("/settings.properties")) {
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException e) {
            // After a read error only the message is logged, and an empty key is returned as well.
            Logger.e(TAG, e.getMessage());
        }
        return properties.getProperty("amplitude.api_key", "");
    }

    public void trackSessionEvents(boolean track) {
        mClient.trackSessionEvents(track);
    }

    public void logEvents(String eventName) {
        mClient.logEvent(eventName);
    }

    public void logEvents(String eventName, JSONObject properties) {
        mClient.logEvent(eventName, properties);
    }
}
