/*
 * Holds the display text and identifiers of one permission. The values are set only in the
 * constructor and then read through getters, and a nested comparator orders instances by
 * permission id.
 */
package br.com.oblavo.ui.apprivacy.model;

import java.util.Comparator;

public final class SystemPackagePermissionInfo {

    private String title;
    private String description;
    private String permissionId;
    private String groupId;

    public SystemPackagePermissionInfo(String title, String description,
                                       String permissionId, String groupId) {

        this.title = title;
        this.description = description;
        this.permissionId = permissionId;
        this.groupId = groupId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPermissionId() {
        return permissionId;
    }

    public String getGroupId() {
        return groupId;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Inner class
    //
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public static final class PermissionIdComparator implements Comparator<SystemPackagePermissionInfo> {

        /**
         * Trims surrounding whitespace from both ids and then compares them with case-sensitive
         * String.compareTo. For example, " CAMERA" and "CAMERA" compare as 0, and "Z" sorts before
         * "a". A null id on either side throws NullPointerException.
         */
        @Override
        public int compare(SystemPackagePermissionInfo o1, SystemPackagePermissionInfo o2) {

            String p1 = o1.permissionId.trim();
            String p2 = o2.permissionId.trim();
            return p1.compareTo(p2);
        }
    }
}
