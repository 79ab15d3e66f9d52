/*
 * Carries one flagged app, file or folder entry. Equality and hashing use only the package, so
 * entries with the same package, or both without one, count as equal.
 */
package br.com.fs.guard.model

import java.io.File
import java.util.Comparator

data class Threat(var name: String?, var path: String?, var pkg: String?, var size: Long?, var isSelected: Boolean?,
                  var type: Int?, var fileType: Int?, var threatType: String?, var isDeviceAdmin: Boolean?, var threatObj: Any?)
    : Comparable<Threat> {

    companion object {
        const val APP = 0
        const val FILE = 1
        const val FOLDER = 2
        const val FILE_TYPE_THREAT = 3
        const val FILE_TYPE_SUSPICIOUS = 4
    }

    /**
     * A size passed to the constructor is replaced only when the path names an existing file;
     * otherwise it stays as passed.
     */
    init {
        //Sets the file size.
        path?.let {
            val file = File(path!!)
            if (file.exists()) {
                this.size = file.length()
            }
        }
    }


    override fun toString(): String {
        return "{Pkg=$pkg Path= " + path + " $, size= " + this.size +
                " " + Companion + " type:  " + this.threatType +
                " $, hashcode:  " + this.hashCode() + " + }"
    }

    override fun equals(other: Any?): Boolean {
        return if (other is Threat) {
            pkg == other.pkg
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        var result = pkg?.hashCode() ?: 0
        return result
    }

    override operator fun compareTo(other: Threat): Int {
        // The operands are reversed, so a higher type sorts first, e.g. type 2 before type 0; a
        // null type throws.
        return other.type!!.compareTo(this.type!!)
    }

    class ThreatFileTypeComparator : Comparator<Threat> {

        override fun compare(threatA: Threat, threatB: Threat): Int {
            // Ascending by file type, e.g. 3 before 4; a null file type throws.
            return threatA.fileType!!.compareTo(threatB.fileType!!)
        }

    }
}
