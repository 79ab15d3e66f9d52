/*
 * Integer constants 0 to 3 name the junk groups, and the private constructor stops the class from
 * being instantiated.
 */
package com.miterio.optimizer.file.model;

public class JunkGroup {
    public static final int GROUP_CACHE = 0;

    public static final int GROUP_APK = 1;

    public static final int GROUP_TMP = 2;

    public static final int GROUP_LOG = 3;

    private JunkGroup() {

    }
}
