package br.com.oblavo.rest.response.fs;

import br.com.oblavo.rest.response.FsResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a licence creation: the licence (seat) bound to this device.
 */
public class CreateLicenseResponse extends FsResponse {

    @SerializedName("data")
    private License data;

    public License getData() {
        return data;
    }

    public void setData(License data) {
        this.data = data;
    }
}
