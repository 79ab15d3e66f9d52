// Stand-in for Firebase Performance Monitoring's Trace (com.google.firebase:firebase-perf), which no
// registry serves: it times itself and counts its metrics in memory and in the log.
package com.google.firebase.perf.metrics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Trace {

    private static final String TAG = "FirebasePerformance";

    private final String mName;
    private final Map<String, Long> mMetrics = new LinkedHashMap<>();
    private long mStartTime;

    public Trace(String name) {
        mName = name;
    }

    public void start() {
        mStartTime = System.currentTimeMillis();
    }

    public void stop() {
        Log.d(TAG, "trace " + mName + " " + (System.currentTimeMillis() - mStartTime) + " ms " + mMetrics);
    }

    public void incrementMetric(String metricName, long incrementBy) {
        Long value = mMetrics.get(metricName);
        mMetrics.put(metricName, (value == null ? 0 : value) + incrementBy);
    }
}
