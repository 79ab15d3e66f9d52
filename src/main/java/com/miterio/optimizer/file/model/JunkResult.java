/*
 * Carries either the outcome or one progress step of a junk scan or delete. It holds a list of
 * JunkInfo entries, their total size, a single progress entry, and a mutable list of File objects.
 * Instances are made through the nested Builder: the scan task fills the list and size, while the
 * delete tasks set only the progress entry. Only the list, size and progress entry are written to
 * a parcel.
 */
package com.miterio.optimizer.file.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.miterio.optimizer.Result;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public final class JunkResult implements Result {
    /**
     * Not written to the parcel, so a result rebuilt from a parcel starts with this list empty; it
     * is filled only through addFile.
     */
    private final List<File> files = new LinkedList<>();
    private final List<JunkInfo> list;
    private final long size;
    private final JunkInfo progressInfo;

    public void addFile(File file) {
        files.add(file);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<File> getFiles() {
        return files;
    }

    public List<JunkInfo> getList() {
        return list;
    }

    public long getSize() {
        return size;
    }

    public JunkInfo getProgressInfo() {
        return progressInfo;
    }

    /**
     * Builder fields that were never set leave list and progressInfo null and size 0.
     */
    private JunkResult(Builder builder) {
        list = builder.list;
        size = builder.size;
        progressInfo = builder.progressInfo;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.list);
        dest.writeLong(this.size);
        // A null progress entry is written as null and read back as null.
        dest.writeParcelable(this.progressInfo, flags);
    }

    protected JunkResult(Parcel in) {
        this.list = in.createTypedArrayList(JunkInfo.CREATOR);
        this.size = in.readLong();
        this.progressInfo = in.readParcelable(JunkInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<JunkResult> CREATOR = new Parcelable.Creator<JunkResult>() {
        @Override
        public JunkResult createFromParcel(Parcel source) {
            return new JunkResult(source);
        }

        @Override
        public JunkResult[] newArray(int size) {
            return new JunkResult[size];
        }
    };

    public static final class Builder {
        private List<JunkInfo> list;
        private long size;
        private JunkInfo progressInfo;

        public Builder() {
        }

        public Builder list(List<JunkInfo> val) {
            list = val;
            return this;
        }

        public Builder size(long val) {
            size = val;
            return this;
        }

        public Builder progressInfo(JunkInfo val) {
            progressInfo = val;
            return this;
        }

        public JunkResult build() {
            return new JunkResult(this);
        }
    }
}
