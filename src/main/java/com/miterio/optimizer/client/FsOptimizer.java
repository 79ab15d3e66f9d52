/*
 * Application object that sets up process-wide state before any screen runs: vector drawable
 * support in a static initializer, a ViewPump interceptor that applies the default Calligraphy
 * font, and the app lock service when the lock:enable preference is on. It also exposes itself
 * through a static instance and hands out the Optimizer from OptimizerProvider.
 */
package com.miterio.optimizer.client;

import android.content.Intent;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.miterio.optimizer.Optimizer;
import com.miterio.optimizer.OptimizerProvider;
import com.miterio.optimizer.client.utils.AndroidUtils;
import com.miterio.optimizer.client.utils.PreferenceUtils;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

/**
 * Optimizer client application
 */
public class FsOptimizer extends MultiDexApplication {

    static {
        // Runs in a static block so vector resource support is on before any activity inflates
        // views.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private static FsOptimizer instance = null;

    public static FsOptimizer getInstance() {
        if (null == instance) {
            instance = new FsOptimizer();
        }
        return instance;
    }

    @Override public void onCreate() {
        super.onCreate();
        // Assigned here so getInstance returns the application object the system created.
        instance = this;

        ViewPump.init(ViewPump.builder()
            .addInterceptor(new CalligraphyInterceptor(
            new CalligraphyConfig.Builder()
                .setDefaultFontPath(getString(R.string.font_default))
                .setFontAttrId(R.attr.fontPath)
                .build()))
            .build());

        // Runs after the font setup on every process start, so the lock service is started again
        // whenever the process is recreated.
        startLockServices();
    }

    public Optimizer getOptimizer() {
        return OptimizerProvider.getInstance(this);
    }

    public final void startLockServices() {
        final PreferenceUtils preferenceUtils = PreferenceUtils.getInstance(this);
        if (preferenceUtils.readPreference("lock:enable", false)) {
            // When isOreo is true the locker starts directly; otherwise AppLockStarterService
            // repeats the preference check, starts it and stops itself.
            if (AndroidUtils.isOreo()) {
                AndroidUtils.startAppLockerServer(getApplicationContext());
            } else {
                startService(new Intent(this, AppLockStarterService.class));
            }
        }
    }
}
