// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which is not served: a plain
// sign-in service. signInWithCustomToken hands the custom token to the sign-in backend (the server stand-in,
// setting firebase.auth.url), which answers with an ID token carrying the custom token's claims plus the
// claims the backend has set for that user since; getIdToken(true) asks it again; signOut forgets the user.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseNetworkException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseAuth {

    private static final Map<String, FirebaseAuth> INSTANCES = new HashMap<>();
    private static final ExecutorService NETWORK = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "FirebaseAuth");
        thread.setDaemon(true);
        return thread;
    });

    private final FirebaseApp app;
    /**
     * This stub keeps the user only in memory, so a new process starts signed out; the library
     * keeps the signed-in user across app restarts.
     */
    private volatile FirebaseUser currentUser;

    private FirebaseAuth(FirebaseApp app) {
        this.app = app;
    }

    @NonNull
    public static FirebaseAuth getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    @NonNull
    public static synchronized FirebaseAuth getInstance(@NonNull FirebaseApp app) {
        FirebaseAuth auth = INSTANCES.get(app.getName());
        if (auth == null) {
            auth = new FirebaseAuth(app);
            INSTANCES.put(app.getName(), auth);
        }
        return auth;
    }

    @Nullable
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    @NonNull
    public Task<AuthResult> signInWithCustomToken(@NonNull String token) {
        final TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        body.addProperty("apiKey", app.getOptions().getApiKey());
        call("signInWithCustomToken", body, new Reply() {
            @Override
            public void onAnswer(JsonObject answer) {
                FirebaseUser user = new FirebaseUser(FirebaseAuth.this, answer.get("localId").getAsString(),
                        answer.get("idToken").getAsString());
                currentUser = user;
                source.setResult(new AuthResult(user));
            }

            @Override
            public void onError(Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    /**
     * Only clears the user, whereas the library's signOut also notifies registered auth state
     * listeners, which this stub does not have.
     */
    public void signOut() {
        currentUser = null;
    }

    /** Asks the backend for a fresh ID token of the user; a user it no longer knows is signed out. */
    void refresh(final FirebaseUser user, final TaskCompletionSource<GetTokenResult> source) {
        JsonObject body = new JsonObject();
        body.addProperty("localId", user.getUid());
        call("token", body, new Reply() {
            @Override
            public void onAnswer(JsonObject answer) {
                user.setIdToken(answer.get("idToken").getAsString());
                source.setResult(new GetTokenResult(user.getIdTokenValue()));
            }

            @Override
            public void onError(Exception e) {
                if (e instanceof FirebaseAuthInvalidUserException && currentUser == user) {
                    currentUser = null;
                }
                source.setException(e);
            }
        });
    }

    private interface Reply {
        void onAnswer(JsonObject answer);

        void onError(Exception e);
    }

    private static void call(final String method, final JsonObject body, final Reply reply) {
        NETWORK.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(baseUrl() + method).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    int code = connection.getResponseCode();
                    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    String text = in == null ? "" : read(in);
                    if (code == 200) {
                        reply.onAnswer(JsonParser.parseString(text).getAsJsonObject());
                    } else if (code == 400 || code == 404) {
                        reply.onError(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", text));
                    } else {
                        reply.onError(new FirebaseAuthException("ERROR_INTERNAL_ERROR", text));
                    }
                } catch (IOException e) {
                    reply.onError(new FirebaseNetworkException(e.getMessage()));
                } finally {
                    if (connection != null) connection.disconnect();
                }
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }

    private static String baseUrl() throws IOException {
        Properties settings = new Properties();
        try (InputStream in = FirebaseAuth.class.getResourceAsStream("/settings.properties")) {
            settings.load(in);
        }
        return settings.getProperty("firebase.auth.url");
    }
}
