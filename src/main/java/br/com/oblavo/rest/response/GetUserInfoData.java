package br.com.oblavo.rest.response;

import com.google.gson.annotations.SerializedName;

/**
 * Who the signed-in user is: phone number, the carrier's external reference and the profile on the
 * account ("admin" owns it, "regular" was shared a licence).
 */
public class GetUserInfoData extends FsResponseData {

    @SerializedName("msisdn")
    private String msisdn;

    @SerializedName("extref")
    private String extref;

    @SerializedName("profile")
    private String profile;

    @SerializedName("access")
    private GetUserAccessData getUserAccessData;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setExtref(String extref) {
        this.extref = extref;
    }

    public String getProfile() {
        return profile;
    }

    public GetUserAccessData getGetUserAccessData() {
        return getUserAccessData;
    }

    public void setGetUserAccessData(GetUserAccessData getUserAccessData) {
        this.getUserAccessData = getUserAccessData;
    }
}
