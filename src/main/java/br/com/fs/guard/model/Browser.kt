/*
 * Describes a browser by name, icon, package and safe-browsing flag; browsers sort by package name
 * and display as their name.
 */
package br.com.fs.guard.model

import android.graphics.drawable.Drawable

data class Browser(val name: String, val drawable: Drawable?, val packageName: String, var isSafeBrowsingEnabled: Boolean)
    : Comparable<Browser> {

    override fun compareTo(other: Browser): Int {
        return packageName.compareTo(other.packageName)
    }

    override fun toString(): String {
        return name
    }

}
