/*
 * Holds one scanned file's data string, name, MIME type, id, music flag, size and modification
 * time, and carries them between components as a Parcelable. Identity rests on the data field
 * alone, which keeps equals and hashCode consistent. The parcel constructor must read the fields
 * in exactly the order writeToParcel writes them.
 */
package com.miterio.optimizer.file.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.miterio.optimizer.Result;

public final class FileInfo implements Result {
    private String data;
    private String name;
    private String mime;
    private String id;
    private boolean isMusic;
    private long size;
    private long lastModifiedTime;

    public long getLastModifiedTime() {
        return lastModifiedTime;
    }

    public FileInfo(String data,
                    String name,
                    String mime,
                    String id, boolean isMusic,
                    long size, long lastModifiedTime) {
        this.data = data;
        this.name = name;
        this.mime = mime;
        this.id = id;
        this.isMusic = isMusic;
        this.size = size;
        this.lastModifiedTime = lastModifiedTime;
    }

    public String getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public String getMime() {
        return mime;
    }

    public String getId() {
        return id;
    }

    public boolean isMusic() {
        return isMusic;
    }

    public long getSize() {
        return size;
    }


    /**
     * Two FileInfo objects are equal when their data strings match, and both being null also
     * counts as a match. Name, size and the other fields are ignored, so a set keeps only one
     * entry per data value.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FileInfo fileInfo = (FileInfo) o;

        return data != null ? data.equals(fileInfo.data) : fileInfo.data == null;

    }

    /**
     * Hashes only data so that equal objects share a hash; a null data hashes to 0.
     */
    @Override
    public int hashCode() {
        return data != null ? data.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.data);
        dest.writeString(this.name);
        dest.writeString(this.mime);
        dest.writeString(this.id);
        // The boolean is stored as a byte, 1 for true and 0 for false, because the constructor
        // reads it back with readByte.
        dest.writeByte(this.isMusic ? (byte) 1 : (byte) 0);
        dest.writeLong(this.size);
        dest.writeLong(this.lastModifiedTime);
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them; changing one side without the
     * other would put values into the wrong fields.
     */
    protected FileInfo(Parcel in) {
        this.data = in.readString();
        this.name = in.readString();
        this.mime = in.readString();
        this.id = in.readString();
        this.isMusic = in.readByte() != 0;
        this.size = in.readLong();
        this.lastModifiedTime = in.readLong();
    }

    /**
     * Lets Android rebuild FileInfo objects and arrays from a parcel; FileInfoResult also uses it
     * to read back its list.
     */
    public static final Parcelable.Creator<FileInfo> CREATOR = new Parcelable.Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel source) {
            return new FileInfo(source);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };
}
