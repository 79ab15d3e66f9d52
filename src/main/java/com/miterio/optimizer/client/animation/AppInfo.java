package com.miterio.optimizer.client.animation;

/**
 * One of the maker's other apps that the result screen can promote.
 */
public final class AppInfo {

    private final String mPackageName;
    private final String mAppName;

    public AppInfo(String packageName, String appName) {
        mPackageName = packageName;
        mAppName = appName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getAppName() {
        return mAppName;
    }
}
