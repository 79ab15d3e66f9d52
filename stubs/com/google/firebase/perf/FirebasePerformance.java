// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which no registry
// serves: traces are kept in memory and in the log, and sent nowhere.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {

    private static FirebasePerformance sInstance;

    private FirebasePerformance() {
    }

    public static synchronized FirebasePerformance getInstance() {
        if (sInstance == null) {
            sInstance = new FirebasePerformance();
        }
        return sInstance;
    }

    public Trace newTrace(String name) {
        return new Trace(name);
    }
}
