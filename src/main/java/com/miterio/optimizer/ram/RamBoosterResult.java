/*
 * Carries the RamUsage from a running-application lookup to listeners, and can be written into and
 * read back from a Parcel.
 */
package com.miterio.optimizer.ram;

import android.os.Parcel;
import android.os.Parcelable;

import com.miterio.optimizer.Result;

/**
 * Representing output of {@link RamBooster#getRunningApplications(OptimizerResultListener)}
 * Contains {@link RamUsage}
 */

public final class RamBoosterResult implements Result {

    /**
     * Set only by the constructors, and there is no setter, so a result keeps the RamUsage it was
     * built with.
     */
    private RamUsage ramUsage;

    public RamBoosterResult(RamUsage ramUsage) {
        this.ramUsage = ramUsage;
    }

    public RamUsage getRamUsage() {
        return ramUsage;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the RamUsage together with its class name, which the parcel constructor reads
        // back using RamUsage's class loader; a null ramUsage goes through as null.
        parcel.writeParcelable(ramUsage, i);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<RamBoosterResult> CREATOR = new Parcelable.Creator<RamBoosterResult>() {
            @Override
            public RamBoosterResult createFromParcel(Parcel parcel) {
                return new RamBoosterResult(parcel);
            }

            @Override
            public RamBoosterResult[] newArray(int i) {
                return new RamBoosterResult[i];
            }
    };

    private RamBoosterResult(Parcel parcel) {
        ramUsage = parcel.readParcelable(RamUsage.class.getClassLoader());
    }
}
