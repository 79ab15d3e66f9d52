package com.android.billingclient.api;

import org.json.JSONObject;

/** Test-only access to the billing stand-in: switches it to paid and reads back what it issued. */
public final class PaidStore {

    private PaidStore() {
    }

    public static void setPaid(boolean paid) {
        PlayBillingService.paid = paid;
    }

    /** Back to an unpaid store with no purchases. */
    public static synchronized void reset() {
        PlayBillingService.paid = false;
        synchronized (PlayBillingService.class) {
            PlayBillingService.issued.clear();
        }
    }

    public static String onlyIssuedToken() {
        synchronized (PlayBillingService.class) {
            return PlayBillingService.issued.size() == 1 ? PlayBillingService.issued.keySet().iterator().next() : null;
        }
    }

    public static boolean acknowledged(String token) {
        synchronized (PlayBillingService.class) {
            JSONObject p = PlayBillingService.issued.get(token);
            return p != null && p.optBoolean("acknowledged");
        }
    }
}
