package br.com.oblavo.rest.request;

import br.com.oblavo.mvp.presenter.FsRequestModel;

import com.google.gson.annotations.SerializedName;

/**
 * Shares a licence with another phone number: the JSON body of the share call.
 */
public class LicenseShareRequest extends FsRequestModel {

    @SerializedName("method")
    private final String method;

    @SerializedName("msisdn")
    private final String msisdn;

    @SerializedName("profile")
    private String profile;

    public LicenseShareRequest(String method, String msisdn) {
        this.method = method;
        this.msisdn = msisdn;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }
}
