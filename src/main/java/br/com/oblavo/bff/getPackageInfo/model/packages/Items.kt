/*
 * Gson model for one item of a package listing; every field is nullable and starts as null, so any
 * key missing from the JSON stays null.
 */
package br.com.oblavo.bff.getPackageInfo.model.packages

import br.com.oblavo.bff.getPackageInfo.model.Attributes
import com.google.gson.annotations.SerializedName

class Items {

    @SerializedName("attributes")
    var attributes: List<Attributes>? = null

    @SerializedName("vendor")
    var vendor: Vendor? = null

    @SerializedName("family")
    var family: Family? = null

    @SerializedName("name")
    var name: String? = null

    /**
     * Kept as raw text exactly as it arrives in the JSON.
     */
    @SerializedName("extref")
    var extref: String? = null

    @SerializedName("licenses")
    var licenses: Licenses? = null

    @SerializedName("activator")
    var activator: String? = null
}
