/*
 * Parcelable holder for a list of application information, written and read as one list so it can
 * be passed through a Parcel.
 */
package com.miterio.optimizer.ram;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Contains value object of RAM usage
 */
public final class RamUsage implements Parcelable {
    private List<ApplicationInformation> applicationList;

    RamUsage(List<ApplicationInformation> applicationList) {
        this.applicationList = applicationList;
    }

    /**
     * Gets ApplicationInformation list
     *
     * @return running applications information
     */
    public List<ApplicationInformation> getApplicationList() {
        // A null list, which the package constructor accepts, reads as an empty immutable list;
        // otherwise the stored list itself is returned, not a copy.
        return applicationList == null ? Collections.<ApplicationInformation>emptyList() : applicationList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.applicationList);
    }

    private RamUsage(Parcel in) {
        // Unparceling starts from a fresh ArrayList, and the ApplicationInformation class loader
        // lets readList rebuild its elements.
        this.applicationList = new ArrayList<ApplicationInformation>();
        in.readList(this.applicationList, ApplicationInformation.class.getClassLoader());
    }

    public static final Creator<RamUsage> CREATOR = new Creator<RamUsage>() {
        public RamUsage createFromParcel(Parcel source) {
            return new RamUsage(source);
        }

        public RamUsage[] newArray(int size) {
            return new RamUsage[size];
        }
    };
}
