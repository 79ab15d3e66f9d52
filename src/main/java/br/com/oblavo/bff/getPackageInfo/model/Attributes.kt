/*
 * Gson model wrapping an optional android entry, which is null when absent from the JSON.
 */
package br.com.oblavo.bff.getPackageInfo.model

import com.google.gson.annotations.SerializedName

class Attributes {

    @SerializedName("android")
    var android: Android? = null

}
