/*
 * Holds one installed app's details: package name, system flag, requested permissions, a
 * protection level, icon and label. Values are set one at a time through setters, and the icon is
 * the only one this class returns. Fields stay null, false or 0 until set.
 */
package br.com.oblavo.ui.models;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * An installed, launchable app as PackageInfoLoader reads it: package, system flag, requested
 * permissions with their overall protection level, icon and label.
 */
public final class InstalledPackageInfo {
    private String packageName;
    private boolean systemApp;
    private List<AppPermissionInfo> permissionInfoList;
    /**
     * Stored as given, with no range check here.
     */
    private int protectionLevel;
    private Drawable icon;
    private String label;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSystemApp(boolean systemApp) {
        this.systemApp = systemApp;
    }

    public void setPermissionInfoList(List<AppPermissionInfo> permissionInfoList) {
        this.permissionInfoList = permissionInfoList;
    }

    public void setProtectionLevel(int protectionLevel) {
        this.protectionLevel = protectionLevel;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
