/*
 * Application start-up. onCreate first builds the root component, then derives a correlation id
 * from its ApiCache. Next it initialises login with that id and shares one analytics object with
 * login and in-app purchases. Finally it starts the VPN client and the optimizer. All
 * configuration goes through setting, which loads the bundled properties once into a static table
 * shared by the instance and the static getters.
 */
package br.com.oblavo;

import br.com.fs.core.cache.ApiCache;
import br.com.fs.fsanalytics.FsAnalytics;
import br.com.fs.fslogin.login.provider.LoginProvider;
import br.com.oblavo.di.component.DaggerFsSecurityComponent;
import br.com.oblavo.di.component.FsSecurityComponent;
import br.com.oblavo.di.modules.AnalyticsModule;
import br.com.oblavo.di.modules.AndroidModule;
import br.com.oblavo.di.modules.AppModule;
import br.com.oblavo.di.modules.FsGuardModule;
import br.com.oblavo.di.modules.FsNpsModule;
import br.com.oblavo.di.modules.RestModule;
import br.com.oblavo.utils.FlavorsUtil;

import com.fs.inapp.features.iap.provider.IapProvider;
import com.miterio.optimizer.client.FsOptimizer;

import fs.security.vpn.VpnClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The application: builds the root Dagger graph and starts the login library, the in-app purchase
 * analytics, the VPN client and the optimizer. Server addresses, keys and API versions come from
 * the settings that ship with the app ({@code settings.properties}).
 */
public class OblaVo extends FsOptimizer {

    /**
     * This is filled on the first setting call and kept for the life of the process.
     */
    private static final Properties SETTINGS = new Properties();

    private FsSecurityComponent mFsSecurityComponent;

    private AndroidModule mAndroidModule;

    @Override
    public void onCreate() {
        super.onCreate();

        // The first setting call here triggers loading of the properties file.
        mFsSecurityComponent = DaggerFsSecurityComponent.builder()
                .appModule(new AppModule(this))
                .restModule(new RestModule(setting("app.fs.url"), setting("app.license.url"),
                        setting("app.subscription.url"), false))
                .analyticsModule(new AnalyticsModule(this))
                .fsGuardModule(new FsGuardModule(setting("antivirus.key")))
                .fsNpsModule(new FsNpsModule())
                .build();
        mAndroidModule = new AndroidModule();

        // The correlation id must be generated before LoginProvider.init, which reads it.
        ApiCache apiCache = mFsSecurityComponent.provideApiCache();
        FlavorsUtil.Companion.generateCorrelationId(apiCache);

        // This single analytics instance is shared by login and by in-app purchase analytics.
        FsAnalytics fsAnalytics = new FsAnalytics(this);
        LoginProvider.init(this, false, "security", BuildConfig.FLAVOR, FlavorsUtil.Companion.getCorrelationId());
        LoginProvider.setBff(BuildConfig.USE_BFF);
        LoginProvider.withAnalytics(fsAnalytics);
        IapProvider.Companion.initIapAnalytics(fsAnalytics);

        VpnClient.init(this, setting("vpn.api.url"), R.drawable.ic_notification, R.string.app_name);

        getOptimizer();
    }

    public FsSecurityComponent getFsSecurityComponent() {
        return mFsSecurityComponent;
    }

    public AndroidModule getAndroidModule() {
        return mAndroidModule;
    }

    /**
     * This static getter, like the three below, reads settings without needing the application
     * instance.
     */
    public static String getApiVersionV2Name() {
        return setting("app.api.v2");
    }

    public static String getApiVersionV3Name() {
        return setting("app.api.v3");
    }

    public static String getBasicLicenseManagerAuth() {
        return setting("app.license.auth");
    }

    public static String getBasicSubscription() {
        return setting("app.subscription.auth");
    }

    /**
     * One value of {@code settings.properties}, read from the class path on first use.
     */
    static synchronized String setting(String key) {
        // The emptiness check runs under the class lock, so concurrent first calls load the file
        // only once.
        if (SETTINGS.isEmpty()) {
            try (InputStream in = OblaVo.class.getResourceAsStream("/settings.properties")) {
                SETTINGS.load(in);
            } catch (IOException e) {
                // The checked IOException is rethrown unchecked, so a failed read stops onCreate.
                throw new IllegalStateException("settings.properties", e);
            }
        }
        // A key that is absent from the file returns null.
        return SETTINGS.getProperty(key);
    }
}
