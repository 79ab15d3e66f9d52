/*
 * Gson-mapped offer category whose name field reads the JSON "name" key.
 */
package br.com.oblavo.bff.getPackageInfo.model.packages

import com.google.gson.annotations.SerializedName

class Category {

    @SerializedName("name")
    var name: String? = null
}
