/*
 * Carries one NPS answer plus device and app details as the request body for NpsService, with
 * SerializedName giving the JSON key wherever it differs from the Kotlin name. Only carrier,
 * appName and msisdn travel through a Parcel, so every other property comes back from
 * createFromParcel with its default.
 */
package br.com.fs.nps

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class NpsModel(
    val carrier: String,
    @SerializedName("app_name") val appName: String,
    val msisdn: String
) : Parcelable {
    @SerializedName("app_version")
    var appVersion: String? = null
    var ip: String? = null
    @SerializedName("bff_mode")
    var isBff: Boolean = false
    @SerializedName("so_version")
    var soVersion: String? = null
    var device: String = "Android"
    @SerializedName("phone_model")
    var phoneModel: String? = null
    @SerializedName("customer_service")
    var customersService: String? = null
    /**
     * -1 is the starting value of score, interationEntry and contactChannel until a caller sets
     * them.
     */
    var score: Int = -1
    @SerializedName("open_answer")
    var openAnswer: String? = null
    var email: String? = null
    @SerializedName("package_name")
    var packageName: String? = null
    @SerializedName("interaction_entry")
    var interationEntry: Int = -1
    /**
     * Stored as text, which is why NpsDialogFragment writes false.toString() here.
     */
    @SerializedName("store_voted")
    var storeVoted: String = "false"
    @SerializedName("contact_channel")
    var contactChannel: Int = -1

    companion object CREATOR : Parcelable.Creator<NpsModel> {
        /**
         * Reads the three strings in the order writeToParcel writes them, and a null in any slot
         * throws through !!.
         */
        override fun createFromParcel(source: Parcel): NpsModel {
            return NpsModel(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<NpsModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.carrier)
        dest.writeString(this.appName)
        dest.writeString(this.msisdn)
    }

    override fun describeContents(): Int {
        return 0
    }
}
