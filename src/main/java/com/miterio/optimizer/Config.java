package com.miterio.optimizer;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.miterio.optimizer.utils.SDKConstants;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Settings shared by every optimizer: the application, a main-thread handler, the junk file
 * extensions, the game packages, the apps that stay locked and the optimization intervals.
 */
public final class Config {

    private final Application mApplication;
    private final Handler mHandler;
    private final List<String> mCacheExtensions;
    private final Set<String> mGamePkgs;
    private final Set<String> mDefaultLockedApps;
    private final long mConsecutiveOptimizationInterval;
    private final long mOptimizationCoolingTime;

    private Config(Builder builder) {
        mApplication = builder.mApplication;
        mHandler = new Handler(Looper.getMainLooper());
        mCacheExtensions = Collections.unmodifiableList(builder.mCacheExtensions);
        mGamePkgs = Collections.unmodifiableSet(builder.mGamePkgs);
        mDefaultLockedApps = Collections.unmodifiableSet(builder.mDefaultLockedApps);
        mConsecutiveOptimizationInterval = builder.mConsecutiveOptimizationInterval;
        mOptimizationCoolingTime = builder.mOptimizationCoolingTime;
    }

    public Application getApplication() {
        return mApplication;
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * File name endings the junk scan looks for, such as ".apk" and ".log".
     */
    public List<String> getCacheExtensions() {
        return mCacheExtensions;
    }

    /**
     * Packages that are always treated as games.
     */
    public Set<String> getGamePkgs() {
        return mGamePkgs;
    }

    public Set<String> getDefaultLockedApps() {
        return mDefaultLockedApps;
    }

    /**
     * Seconds after an optimization during which the same feature counts as already done.
     */
    public long getConsecutiveOptimizationInterval() {
        return mConsecutiveOptimizationInterval;
    }

    /**
     * Seconds added to the consecutive interval during which optimized apps stay off the lists.
     */
    public long getOptimizationCoolingTime() {
        return mOptimizationCoolingTime;
    }

    public static final class Builder {
        private final Application mApplication;
        private List<String> mCacheExtensions = Arrays.asList(
                SDKConstants.ExternalJunkExtensions.TYPE_TMP,
                SDKConstants.ExternalJunkExtensions.TYPE_LOG,
                SDKConstants.ExternalJunkExtensions.TYPE_TEMP,
                SDKConstants.ExternalJunkExtensions.TYPE_APK);
        private Set<String> mGamePkgs = new LinkedHashSet<>();
        private Set<String> mDefaultLockedApps = new LinkedHashSet<>();
        private long mConsecutiveOptimizationInterval = 5 * 60;
        private long mOptimizationCoolingTime = 10 * 60;

        public Builder(Application application) {
            mApplication = application;
        }

        public Builder cacheExtensions(List<String> extensions) {
            mCacheExtensions = extensions;
            return this;
        }

        public Builder gamePkgs(Set<String> gamePkgs) {
            mGamePkgs = gamePkgs;
            return this;
        }

        public Builder defaultLockedApps(Set<String> packages) {
            mDefaultLockedApps = packages;
            return this;
        }

        public Builder consecutiveOptimizationInterval(long seconds) {
            mConsecutiveOptimizationInterval = seconds;
            return this;
        }

        public Builder optimizationCoolingTime(long seconds) {
            mOptimizationCoolingTime = seconds;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
