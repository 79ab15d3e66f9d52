/*
 * Wraps a list of FileInfo objects so a whole scan result travels as one Parcelable. The list is
 * written with each FileInfo's own writeToParcel and read back through FileInfo.CREATOR.
 */
package com.miterio.optimizer.file.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.miterio.optimizer.Result;

import java.util.List;

public final class FileInfoResult implements Result {
    private List<FileInfo> fileList;

    /**
     * Returns the stored list itself, so changes made by callers show up in this result.
     */
    public List<FileInfo> getFileList() {
        return fileList;
    }

    public FileInfoResult(List<FileInfo> fileList) {
        this.fileList = fileList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.fileList);
    }

    /**
     * Leaves the list null; writing that null and reading it back yields null again, not an empty
     * list.
     */
    public FileInfoResult() {
    }

    protected FileInfoResult(Parcel in) {
        this.fileList = in.createTypedArrayList(FileInfo.CREATOR);
    }

    public static final Parcelable.Creator<FileInfoResult> CREATOR = new Parcelable.Creator<FileInfoResult>() {
        @Override
        public FileInfoResult createFromParcel(Parcel source) {
            return new FileInfoResult(source);
        }

        @Override
        public FileInfoResult[] newArray(int size) {
            return new FileInfoResult[size];
        }
    };
}
