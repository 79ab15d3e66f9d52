/*
 * Describes an installed app for display: a system flag, app name, package name, icon and a
 * mutable locked flag. Instances sort by name and can be written to a Parcel. Equality and hashing
 * use only the app name, so two entries with the same label but different packages compare equal.
 */
package com.miterio.optimizer.applock;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.miterio.optimizer.Result;

public final class InstalledAppInfo implements Result, Comparable<InstalledAppInfo> {

    private boolean isLocked;
    private boolean isSystemApp;
    private String appName;
    private String pkgName;

    private Drawable appIcon;

    public boolean isSystemApp() {
        return isSystemApp;
    }

    public InstalledAppInfo(boolean isSystemApp, String pkgName, String appName, Drawable appIcon) {
        this.isSystemApp = isSystemApp;
        this.pkgName = pkgName;
        this.appName = appName;
        this.appIcon = appIcon;
    }

    /**
     * The constructor does not set the locked flag, so it starts as false.
     */
    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes three values in order: the system flag as a byte, the app name, and a null parcelable
     * in the icon's slot. The Parcel constructor reads them back in that same order, so the icon
     * comes back null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.isSystemApp ? 1 : 0));
        dest.writeString(this.appName);
        dest.writeParcelable(null, flags);
    }

    public String getPkgName() {
        return pkgName;
    }

    private InstalledAppInfo(Parcel in) {
        this.isSystemApp = in.readByte() != 0;
        this.appName = in.readString();
        this.appIcon = (Drawable) in.readParcelable(Drawable.class.getClassLoader());

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InstalledAppInfo that = (InstalledAppInfo) o;

        return appName != null ? appName.equals(that.appName) : that.appName == null;

    }

    @Override
    public int hashCode() {
        return appName != null ? appName.hashCode() : 0;
    }

    public static final Parcelable.Creator<InstalledAppInfo> CREATOR = new Parcelable.Creator<InstalledAppInfo>() {
        @Override
        public InstalledAppInfo createFromParcel(Parcel source) {
            return new InstalledAppInfo(source);
        }

        @Override
        public InstalledAppInfo[] newArray(int size) {
            return new InstalledAppInfo[size];
        }
    };

    /**
     * Orders by app name using String's case-sensitive comparison, so "Zoo" sorts before "apple".
     */
    @Override
    public int compareTo(InstalledAppInfo another) {
        return this.appName.compareTo(another.appName);
    }
}
