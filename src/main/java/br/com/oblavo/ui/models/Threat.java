/*
 * Describes one detected threat with its name, path, package, size, selection state, type codes,
 * threat label, device-admin flag and an attached object. The constructor prefers the on-disk
 * length of the path over the size it is given. Equality and hashing use path, package and size
 * together. Natural order sorts by type in descending order, and ThreatFileTypeComparator sorts by
 * fileType in ascending order.
 */
package br.com.oblavo.ui.models;

import android.text.TextUtils;

import br.com.oblavo.utils.FileUtils;

import java.io.File;
import java.util.Comparator;

public final class Threat implements Comparable<Threat> {
    public static final int APP = 0;

    public static final int FILE = 1;

    public static final int FOLDER = 2;

    public static final int FILE_TYPE_THREAT = 3;
    public static final int FILE_TYPE_SUSPICIOUS = 4;

    private String name;

    private String path;

    private String pkg;
    /**
     * Boxed, so a null size passes through equals, hashCode and toString. It stays null unless
     * path names an existing file.
     */
    private Long size;
    private boolean selected;
    private Integer type;

    private Integer fileType;

    private String threatType;

    private boolean isDeviceAdmin;

    private Object threadObj;


    public Threat(String name,
                  String path,
                  String pkg,
                  Long size,
                  boolean selected,
                  int type,
                  int fileType,
                  String threatType,
                  boolean isDeviceAdmin,
                  Object threadObj) {
        this.name = name;
        this.path = path;
        this.pkg = pkg;
        this.size = size;
        this.selected = selected;
        this.type = type;
        this.fileType = fileType;
        this.threatType = threatType;
        this.isDeviceAdmin = isDeviceAdmin;
        this.threadObj = threadObj;

        // The size on disk takes precedence over the given size
        if (!TextUtils.isEmpty(path)) {
            // For example, a size of 0 with a path to an existing 2048-byte file becomes 2048; a
            // missing file keeps the given size.
            final File file = new File(path);
            if (file.exists())
                this.size = file.length();
        }
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getSize() {
        // Returns formatted text, not bytes; the raw Long has no getter.
        return FileUtils.getReadableFileSize(size);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Object getThreadObj() {
        return threadObj;
    }

    public Integer getType() {
        return type;
    }

    public String getThreatType() {
        return threatType;
    }

    public Integer getFileType() {
        return fileType;
    }

    public String getPkg() {
        return pkg;
    }

    public boolean isDeviceAdmin() {
        return isDeviceAdmin;
    }

    @Override
    public String toString() {
        // Includes hashCode, so two equal threats print the same hash.
        return "{Pkg=" + pkg +
                ", Path=" + path +
                ", size=" + size + "Threat type: " + threatType +
                ", hashcode: " + hashCode() +
                "}";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Threat threat = (Threat) o;
        if (path != null ? !path.equals(threat.path) : threat.path != null)
            return false;
        if (pkg != null ? !pkg.equals(threat.pkg) : threat.pkg != null) return false;
        // Name, type, fileType and selection are not compared, so two rows with the same path,
        // package and size are equal.
        return size != null ? size.equals(threat.size) : threat.size == null;
    }

    @Override
    public int hashCode() {
        int result = path != null ? path.hashCode() : 0;
        result = 31 * result + (pkg != null ? pkg.hashCode() : 0);
        result = 31 * result + (size != null ? size.hashCode() : 0);
        return result;
    }

    @Override
    public int compareTo(Threat another) {
        // Reverses natural order, so type 2 sorts before 1 and type 1 before 0.
        return another.getType().compareTo(type);
    }

    public static final class ThreatFileTypeComparator implements Comparator<Threat> {
        public int compare(final Threat a, final Threat b) {
            return a.getFileType().compareTo(b.getFileType());
        }
    }

}
