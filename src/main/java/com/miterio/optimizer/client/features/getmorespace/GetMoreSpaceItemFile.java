/*
 * List row that wraps one FileInfo and can travel in a Parcel. Equality and hashing follow the
 * wrapped FileInfo, and the parcel form is just that one object.
 */
package com.miterio.optimizer.client.features.getmorespace;

import android.os.Parcel;
import android.os.Parcelable;

import com.miterio.optimizer.file.model.FileInfo;

public class GetMoreSpaceItemFile extends GetMoreSpaceItemBase implements Parcelable {
    private FileInfo fileInfo;

    public GetMoreSpaceItemFile(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    public FileInfo getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        else if (obj == null || getClass() != obj.getClass())
            return false;
        else {
            GetMoreSpaceItemFile fileItem = (GetMoreSpaceItemFile) obj;
            // Two rows are equal when they are the same class and their FileInfo objects are equal
            // or both null. Because of the getClass check, a subclass instance holding the same
            // FileInfo is not equal.
            return fileInfo != null ? fileInfo.equals(fileItem.fileInfo) : fileItem.fileInfo == null;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same field as equals, so equal rows have equal hashes; a null FileInfo hashes
        // to 0.
        return fileInfo != null ? fileInfo.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the FileInfo together with its class name so that the reading
        // side can rebuild it.
        dest.writeParcelable(this.fileInfo, flags);
    }

    public GetMoreSpaceItemFile() {
    }

    protected GetMoreSpaceItemFile(Parcel in) {
        // Reads back the single value that writeToParcel wrote, resolving its class with
        // FileInfo's class loader.
        this.fileInfo = in.readParcelable(FileInfo.class.getClassLoader());
    }

    /**
     * Parcelable requires this static CREATOR, which rebuilds rows through the Parcel constructor.
     */
    public static final Creator<GetMoreSpaceItemFile> CREATOR = new Creator<GetMoreSpaceItemFile>() {
        @Override
        public GetMoreSpaceItemFile createFromParcel(Parcel source) {
            return new GetMoreSpaceItemFile(source);
        }

        @Override
        public GetMoreSpaceItemFile[] newArray(int size) {
            return new GetMoreSpaceItemFile[size];
        }
    };
}
