/*
 * Wraps a list of applications as the result of a cooler run, and lets it be written to and read
 * from a Parcel.
 */
package com.miterio.optimizer.cpu;

import android.os.Parcel;
import android.os.Parcelable;

import com.miterio.optimizer.Result;
import com.miterio.optimizer.ram.ApplicationInformation;

import java.util.Collections;
import java.util.List;

/**
 * Cpu cooling information result model.
 * Internally holding a collection of {@link ApplicationInformation}
 */
public class CpuCoolerResult implements Result {

    private List<ApplicationInformation> applicationList;

    CpuCoolerResult(List<ApplicationInformation> applicationInformationList) {
        // Stores the caller's list by reference, so later changes to that list show through the
        // result.
        applicationList = applicationInformationList;
    }


    public List<ApplicationInformation> getApplicationList() {
        // A null list reads as an empty one, so callers can iterate without a null check.
        return applicationList == null ? Collections.<ApplicationInformation>emptyList() : applicationList;
    }

    protected CpuCoolerResult(Parcel in) {
        // A null list written by writeTypedList comes back as null here, and getApplicationList
        // then turns it into an empty list.
        applicationList = in.createTypedArrayList(ApplicationInformation.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(applicationList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CpuCoolerResult> CREATOR = new Parcelable.Creator<CpuCoolerResult>() {
        @Override
        public CpuCoolerResult createFromParcel(Parcel in) {
            return new CpuCoolerResult(in);
        }

        @Override
        public CpuCoolerResult[] newArray(int size) {
            return new CpuCoolerResult[size];
        }
    };


}
