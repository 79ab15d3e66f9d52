// Stand-in for Firebase Performance Monitoring's URL instrumentation (com.google.firebase:firebase-perf),
// which no registry serves: the connection is handed back as it is, measured by nobody.
package com.google.firebase.perf.network;

import java.io.IOException;

public class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) throws IOException {
        return connection;
    }
}
