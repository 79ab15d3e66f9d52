/*
 * Wraps an AmplitudeManager behind a lazily created singleton and forwards session tracking and
 * event logging to it. Event parameter maps are converted into a JSONObject before they are sent.
 */
package com.miterio.optimizer.client.analytics;

import android.app.Application;

import com.miterio.optimizer.client.utils.Logger;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manage Amplitude for tracking
 */
public final class AnalyticsManager {

    private static AnalyticsManager sAnalyticsManager;

    private AmplitudeManager mAmplitude;

    private AnalyticsManager(Application application) {
        mAmplitude = new AmplitudeManager(application);
    }

    /**
     * The AmplitudeManager is built from the first caller's application only; later calls return
     * the same object and ignore their argument.
     */
    public static AnalyticsManager getInstance(Application application) {
        if (null == sAnalyticsManager) {
            sAnalyticsManager = new AnalyticsManager(application);
        }

        return sAnalyticsManager;
    }

    public final void trackAmplitude(boolean bool) {
       mAmplitude.trackSessionEvents(bool);
    }

    public final void logSession(final String session) {
       mAmplitude.logEvents(session);
    }

    /**
     * params must be non-null. Each entry is put into the JSON object; an entry whose put throws
     * JSONException is logged and left out, and the remaining entries are still sent.
     */
    public final void sendLogEvent(final String eventName, final Map<String, Object> params) {
        final JSONObject eventObject = new JSONObject();
        for (Map.Entry<String, Object> paramEntry : params.entrySet()) {
            try {
                eventObject.put(paramEntry.getKey(), paramEntry.getValue());
            } catch (JSONException e) {
                Logger.e(AnalyticsManager.class.getSimpleName(), e.getMessage());
            }
        }
        mAmplitude.logEvents(eventName, eventObject);
    }
}
