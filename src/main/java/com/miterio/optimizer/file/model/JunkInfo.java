/*
 * Describes one piece of junk, or a group of it through a child list: its name, size, package
 * name, path and a system-cache flag. Instances are made with the nested Builder, have no setters,
 * and travel between components as Parcelables, with children written as JunkInfo parcels.
 * Equality and hashing use name, size, package name and path. The natural order puts empty names
 * last and otherwise sorts by ascending size.
 */
package com.miterio.optimizer.file.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class JunkInfo implements Comparable<JunkInfo>, Parcelable {

    private String mName;

    private long mSize;
    private String mPackageName;
    private String mPath;
    /**
     * Null when the builder never set it; after a parcel round trip it is an empty list instead.
     */
    private List<JunkInfo> mChildren;

    private boolean mIsSystemCache;


    public String getName() {
        return mName;
    }

    public long getSize() {
        return mSize;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getPath() {
        return mPath;
    }

    public List<JunkInfo> getChildren() {
        return mChildren;
    }

    public boolean isSystemCache() {
        return mIsSystemCache;
    }

    /**
     * Package-private, so code outside the package goes through Builder; builder fields that were
     * never set arrive as null, 0 or false.
     */
    JunkInfo(Builder builder) {
        mName = builder.name;
        mSize = builder.size;
        mPackageName = builder.packageName;
        mPath = builder.path;
        mChildren = builder.children;
        mIsSystemCache = builder.isSystemCache;
    }


    /**
     * Each setter stores one value and returns the builder, so calls chain. build can be called
     * more than once, and each call makes a new JunkInfo from the current values.
     */
    public static final class Builder {
        private String name;
        private long size;
        private String packageName;
        private String path;
        private List<JunkInfo> children;
        private boolean isSystemCache;

        public Builder setName(String val) {
            name = val;
            return this;
        }

        public Builder setSize(long val) {
            size = val;
            return this;
        }

        public Builder setPackageName(String val) {
            packageName = val;
            return this;
        }

        public Builder setPath(String val) {
            path = val;
            return this;
        }

        public Builder setChildren(List<JunkInfo> val) {
            children = val;
            return this;
        }

        public Builder setIsSystemCache(boolean val) {
            isSystemCache = val;
            return this;
        }

        public JunkInfo build() {
            return new JunkInfo(this);
        }
    }

    /**
     * Children and the system-cache flag are left out, so entries with the same name, size,
     * package and path are equal even if their children differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        JunkInfo junkInfo = (JunkInfo) o;
        return mSize == junkInfo.mSize &&
                TextUtils.equals(mName, junkInfo.mName) &&
                TextUtils.equals(mPackageName, junkInfo.mPackageName) &&
                TextUtils.equals(mPath, junkInfo.mPath);
    }

    @Override
    public int hashCode() {
        int result = mName != null ? mName.hashCode() : 0;
        // Folds the 64-bit size into an int by XOR-ing its high and low halves, the same way
        // Long.hashCode does.
        result = 31 * result + (int) (mSize ^ (mSize >>> 32));
        result = 31 * result + (mPackageName != null ? mPackageName.hashCode() : 0);
        result = 31 * result + (mPath != null ? mPath.hashCode() : 0);
        return result;
    }

    /**
     * This ascending-size order is the opposite of JunkInfoReverseComparator, which puts the
     * largest entries first.
     */
    @Override
    public int compareTo(JunkInfo o) {
        // Only the exact empty string counts here: TextUtils.equals treats a null name as
        // different from "", so a null name is sorted by size like any other.
        if (TextUtils.equals(mName, "")) {
            return TextUtils.equals(o.mName, "") ? 0 : 1;
        }
        if (TextUtils.equals(o.mName, "")) {
            return -1;
        }
        // Example: sizes 100 and 200 return -1, so the smaller entry sorts first under
        // Collections.sort.
        return mSize > o.mSize ? 1 : mSize < o.mSize ? -1 : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mName);
        dest.writeLong(this.mSize);
        dest.writeString(this.mPackageName);
        dest.writeString(this.mPath);
        dest.writeList(this.mChildren);
        dest.writeByte(this.mIsSystemCache ? (byte) 1 : (byte) 0);
    }

    protected JunkInfo(Parcel in) {
        this.mName = in.readString();
        this.mSize = in.readLong();
        this.mPackageName = in.readString();
        this.mPath = in.readString();
        // Always creates a list before reading, so a null children field comes back as an empty
        // list.
        this.mChildren = new ArrayList<JunkInfo>();
        in.readList(this.mChildren, JunkInfo.class.getClassLoader());
        this.mIsSystemCache = in.readByte() != 0;
    }

    public static final Parcelable.Creator<JunkInfo> CREATOR = new Parcelable.Creator<JunkInfo>() {
        @Override
        public JunkInfo createFromParcel(Parcel source) {
            return new JunkInfo(source);
        }

        @Override
        public JunkInfo[] newArray(int size) {
            return new JunkInfo[size];
        }
    };
}
