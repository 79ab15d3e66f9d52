// Stand-in for the maker's analytics library (br.com.fs.fsanalytics), which no registry serves: it keeps
// the events and user properties that the app logs, in memory and in the log, and sends them nowhere.
package br.com.fs.fsanalytics;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FsAnalytics {

    private static final String TAG = "FsAnalytics";

    private final List<String> events = new ArrayList<>();
    private final Map<String, String> userProperties = new LinkedHashMap<>();

    public FsAnalytics(Application application) {
    }

    public void logEvent(String category, String action, String label) {
        String event = category + "/" + action + "/" + label;
        events.add(event);
        Log.d(TAG, "event " + event);
    }

    public void logUserProperty(String name, String value) {
        userProperties.put(name, value);
        Log.d(TAG, "property " + name + "=" + value);
    }
}
