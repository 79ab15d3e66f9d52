// Stand-in for the Google Play store's billing service, which the BillingClient stand-in talks to. It
// answers unpaid: the account owns no purchases, product details come from the catalogue that ships
// with it (/standin/billing-catalogue.json on the class path), and a purchase flow ends as the store ends
// one that was not paid. Only code among the tests may switch it to paid (the package-private `paid`);
// then a purchase is issued with a purchase token that issued() vouches for.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class PlayBillingService {

    static final String CATALOGUE = "/standin/billing-catalogue.json";

    /** Unpaid unless code among the tests sets it. */
    static volatile boolean paid = false;

    /** The purchases the store issued, by purchase token. */
    static final Map<String, JSONObject> issued = new LinkedHashMap<>();

    private PlayBillingService() {
    }

    static final class Outcome {
        final BillingResult result;
        final List<Purchase> purchases;

        Outcome(BillingResult result, List<Purchase> purchases) {
            this.result = result;
            this.purchases = purchases;
        }
    }

    /** Whether the store issued this purchase token (the server's check of a purchase). */
    public static synchronized boolean issued(String purchaseToken) {
        return purchaseToken != null && issued.containsKey(purchaseToken);
    }

    /** The SKU of an issued purchase token, or null. */
    public static synchronized String skuOf(String purchaseToken) {
        JSONObject p = purchaseToken == null ? null : issued.get(purchaseToken);
        return p == null ? null : p.optString("productId");
    }

    static synchronized List<Purchase> purchases(String packageName, String skuType) {
        List<Purchase> out = new ArrayList<>();
        for (JSONObject p : issued.values()) {
            if (p.optString("packageName").equals(packageName) && skuType.equals(p.optString("type"))) {
                out.add(toPurchase(p));
            }
        }
        return out;
    }

    static List<SkuDetails> skuDetails(String skuType, List<String> skus) {
        List<SkuDetails> out = new ArrayList<>();
        try {
            JSONArray catalogue = new JSONArray(readCatalogue());
            for (int i = 0; i < catalogue.length(); i++) {
                JSONObject item = catalogue.getJSONObject(i);
                if (item.optString("type").equals(skuType) && skus != null && skus.contains(item.optString("productId"))) {
                    out.add(new SkuDetails(item.toString()));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException("Bad billing catalogue", e);
        }
        return out;
    }

    static synchronized Outcome purchase(String packageName, SkuDetails sku) {
        if (!paid) {
            return new Outcome(new BillingResult(BillingClient.BillingResponseCode.ERROR,
                    "Payment not completed: the purchase was not paid."), null);
        }
        for (JSONObject p : issued.values()) {
            if (p.optString("productId").equals(sku.getSku()) && p.optString("packageName").equals(packageName)) {
                return new Outcome(new BillingResult(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED,
                        "Item already owned"), null);
            }
        }
        try {
            String token = "standin." + UUID.randomUUID();
            JSONObject p = new JSONObject()
                    .put("orderId", "GPA.STANDIN-" + (issued.size() + 1))
                    .put("packageName", packageName)
                    .put("productId", sku.getSku())
                    .put("type", sku.getType())
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", token)
                    .put("autoRenewing", true)
                    .put("acknowledged", false);
            issued.put(token, p);
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(toPurchase(p));
            return new Outcome(new BillingResult(BillingClient.BillingResponseCode.OK, ""), purchases);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized BillingResult acknowledge(String purchaseToken) {
        JSONObject p = purchaseToken == null ? null : issued.get(purchaseToken);
        if (p == null) {
            return new BillingResult(BillingClient.BillingResponseCode.ITEM_NOT_OWNED, "Unknown purchase token");
        }
        try {
            p.put("acknowledged", true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new BillingResult(BillingClient.BillingResponseCode.OK, "");
    }

    private static Purchase toPurchase(JSONObject p) {
        try {
            return new Purchase(p.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String readCatalogue() {
        try (InputStream in = PlayBillingService.class.getResourceAsStream(CATALOGUE)) {
            if (in == null) throw new IllegalStateException(CATALOGUE + " is missing");
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
