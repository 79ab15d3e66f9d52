/*
 * Describes an installed browser for display: its name, icon, package name and a mutable
 * safe-browsing flag. Instances sort by package name and print as their name.
 */
package br.com.oblavo.ui.models;

import android.graphics.drawable.Drawable;

public final class Browser implements Comparable<Browser> {
    private String name;

    private Drawable drawable;

    private String packageName;

    private boolean safeBrowsingEnabled;

    public Browser(String name, Drawable drawable, String packageName, boolean safeBrowsingEnabled) {
        this.name = name;
        this.drawable = drawable;
        this.packageName = packageName;
        this.safeBrowsingEnabled = safeBrowsingEnabled;
    }

    public String getName() {
        return name;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public boolean isSafeBrowsingEnabled() {
        return safeBrowsingEnabled;
    }

    public void setSafeBrowsingEnabled(boolean safeBrowsingEnabled) {
        this.safeBrowsingEnabled = safeBrowsingEnabled;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public String toString() {
        return name;
    }

    public int compareTo(Browser another) {
        // Plain String ordering, so it is case-sensitive; for example "com.b" sorts after "com.a".
        // Both package names must be non-null.
        return packageName.compareTo(another.getPackageName());
    }
}
