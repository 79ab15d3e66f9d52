/*
 * Builds a correlation id by joining a random long, the uppercased carrier and the requester
 * name's hash code.
 */
package br.com.fs.nps.util

import java.util.Random

class Util {

    companion object {

        fun getCorrelationId(carrier: String): String {
            return Random().nextLong().toString() + carrier.toUpperCase() + requesterName.hashCode()
        }

        val requesterName get() = " APP-UNICO-ANDROID"
    }

}
