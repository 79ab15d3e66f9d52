/*
 * Each subclass fills in one carrier, product and environment, and the objects are linked into a
 * list that check walks recursively. URLs, the client secret, the carrier token and the API key
 * are built from settings.properties, which is loaded from the class path on first use and shared
 * by every link. getIntent hands the stored login activity class to LoginBaseActivity.newIntent.
 */
package br.com.fs.fslogin.config;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import br.com.fs.fslogin.ui.activity.LoginBaseActivity;

/**
 * One link of the chain of known configurations. check walks the chain from this link and answers the
 * first configuration made for the given environment, product and carrier, or null.
 * The platform addresses come from the settings that ship with the app (settings.properties).
 */
public abstract class ConfigChain implements Config {

    /**
     * Loaded once, on the first setting call, under the class lock, and shared by every link.
     */
    private static Properties settings;

    private final String name;
    private final String carrier;
    private final String product;
    /**
     * True for stage links. It selects the homol web URL and adds "homol" to the application id.
     */
    private final boolean stage;
    private final Class<?> loginActivity;
    /**
     * Null at the end of the chain.
     */
    private ConfigChain next;

    protected ConfigChain(String name, String carrier, String product, boolean stage, Class<?> loginActivity) {
        this.name = name;
        this.carrier = carrier;
        this.product = product;
        this.stage = stage;
        this.loginActivity = loginActivity;
    }

    /**
     * Appends next after this link and returns it, so calls can be chained in order.
     */
    public ConfigChain linkWith(ConfigChain next) {
        // Replaces any link already set, so a.linkWith(b).linkWith(c) builds a, b, c. The chain
        // must not loop back on itself, or check never returns.
        this.next = next;
        return next;
    }

    /**
     * Stage must match exactly, while product and carrier ignore case: check(true, "SECURITY",
     * "Oi") stops at the link built with carrier "oi", product "security" and stage true. A null
     * product or carrier matches nothing, and the result is null.
     */
    public Config check(boolean isStage, String product, String carrier) {
        if (stage == isStage && this.product.equalsIgnoreCase(product) && this.carrier.equalsIgnoreCase(carrier)) {
            return this;
        }
        return next == null ? null : next.check(isStage, product, carrier);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getCarrier() {
        return carrier;
    }

    @Override
    public String getProduct() {
        return product;
    }

    @Override
    public Intent getIntent(Context context, String appVersion) {
        return LoginBaseActivity.newIntent(context, loginActivity, appVersion);
    }

    @Override
    public String getApplicationId() {
        // For example, carrier "vivo", product "security" and stage true give
        // "1:100000000000:android:vivosecurityhomol".
        return "1:100000000000:android:" + carrier + product + (stage ? "homol" : "");
    }

    @Override
    public String getApiKey() {
        return setting("login.firebase.api.key");
    }

    @Override
    public String getClientId() {
        // For example, name "sync" and carrier "vivo" give "sync-vivo".
        return name + "-" + carrier;
    }

    @Override
    public String getClientSecret() {
        return setting("login.client.secret");
    }

    @Override
    public String getCarrierToken() {
        // The setting's value with the carrier appended; when the setting is missing, only the
        // carrier remains.
        return setting("login.carrier.token") + carrier;
    }

    @Override
    public String getUrlChat() {
        return webPage("chat");
    }

    @Override
    public String getUrlTrial() {
        // {$msisdn} stays in the returned string exactly as written.
        return webPage("trial?msisdn={$msisdn}");
    }

    @Override
    public String getUrlTrialFinished() {
        return webPage("trial/finished");
    }

    @Override
    public String getUrlTrialLandingPhone() {
        return webPage("trial?msisdn={$msisdn}&fixo=true");
    }

    @Override
    public String getUrlTrialLandingPhoneFinished() {
        return webPage("trial/finished?fixo=true");
    }

    @Override
    public String getUrlMerge() {
        return webPage("merge");
    }

    @Override
    public String getUrlMergeFinished() {
        return webPage("merge/finished");
    }

    @Override
    public List<String> getTokenProviderByIntentName() {
        // A new empty list on each call, so nothing a caller adds to it is kept.
        return new ArrayList<>();
    }

    @Override
    public List<String> getSHA1AuthorizedList() {
        return new ArrayList<>();
    }

    /**
     * A page of the login web site for this carrier and product, e.g. ".../hero/security/chat".
     */
    private String webPage(String page) {
        // No separator is added after the base setting, so its value must end in /, giving base +
        // "vivo/security/chat". Stage links read login.web.homol.url instead.
        return setting(stage ? "login.web.homol.url" : "login.web.url") + carrier + "/" + product + "/" + page;
    }

    /**
     * Loads /settings.properties once; being synchronized, concurrent first calls still load it
     * only once. A missing resource makes load receive null, and that NullPointerException, like
     * an IOException, becomes IllegalStateException. A key absent from the file gives "".
     */
    protected static synchronized String setting(String key) {
        if (settings == null) {
            Properties loaded = new Properties();
            try (InputStream in = ConfigChain.class.getResourceAsStream("/settings.properties")) {
                loaded.load(in);
            } catch (IOException | NullPointerException e) {
                throw new IllegalStateException("settings.properties missing", e);
            }
            settings = loaded;
        }
        return settings.getProperty(key, "");
    }
}
