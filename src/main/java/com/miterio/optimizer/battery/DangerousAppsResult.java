/*
 * Wraps the outcome of an application lookup as a Parcelable Result that carries either a list of
 * ApplicationInformation or a single one. Each non-Parcel constructor fills one field and leaves
 * the other null. Both fields are parcelled, so either shape survives the trip.
 */
package com.miterio.optimizer.battery;

import android.os.Parcel;
import android.os.Parcelable;

import com.miterio.optimizer.Result;
import com.miterio.optimizer.ram.ApplicationInformation;

import java.util.List;

/**
 * Result holding either a list of applications or a single application.
 */

public final class DangerousAppsResult implements Result {

    private final List<ApplicationInformation> mApps;

    private final ApplicationInformation mApp;

    DangerousAppsResult(List<ApplicationInformation> apps) {
        mApps = apps;
        mApp = null;
    }

    DangerousAppsResult(ApplicationInformation application) {
        mApp = application;
        mApps = null;
    }

    public List<ApplicationInformation> getApplications() {
        return mApps;
    }

    public ApplicationInformation getApplication() {
        return mApp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Both fields are always written, list first, even when one is null; the Parcel constructor
     * must read them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.mApps);
        dest.writeParcelable(this.mApp, flags);
    }

    /**
     * A side written as null is read back as null, so the one-or-the-other shape set by the other
     * constructors is kept.
     */
    protected DangerousAppsResult(Parcel in) {
        this.mApps = in.createTypedArrayList(ApplicationInformation.CREATOR);
        this.mApp = in.readParcelable(ApplicationInformation.class.getClassLoader());
    }

    public static final Parcelable.Creator<DangerousAppsResult> CREATOR = new Parcelable.Creator<DangerousAppsResult>() {
        @Override
        public DangerousAppsResult createFromParcel(Parcel source) {
            return new DangerousAppsResult(source);
        }

        @Override
        public DangerousAppsResult[] newArray(int size) {
            return new DangerousAppsResult[size];
        }
    };
}
