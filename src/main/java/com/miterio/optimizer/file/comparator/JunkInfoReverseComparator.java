/*
 * Orders JunkInfo entries by size, largest first. Among equal sizes, entries with non-empty names
 * come before those with empty or null names, and non-empty names are then sorted alphabetically.
 */
package com.miterio.optimizer.file.comparator;

import android.text.TextUtils;

import com.miterio.optimizer.file.model.JunkInfo;

import java.util.Comparator;

public final class JunkInfoReverseComparator implements Comparator<JunkInfo> {

    @Override
    public int compare(JunkInfo lhs, JunkInfo rhs) {
        if (lhs.getSize() < rhs.getSize()) {
            return 1;
        } else if (lhs.getSize() > rhs.getSize()) {
            return -1;
        } else {
            // Example: two 4096-byte entries named "b" and "a" return a positive result, so "a"
            // sorts first.
            if (TextUtils.isEmpty(lhs.getName())) {
                return TextUtils.isEmpty(rhs.getName()) ? 0 : 1;
            } else if (TextUtils.isEmpty(rhs.getName())) {
                return -1;
            } else {
                return lhs.getName().compareTo(rhs.getName());
            }
        }
    }
}
