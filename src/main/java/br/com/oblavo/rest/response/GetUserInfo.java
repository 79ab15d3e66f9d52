/*
 * Envelope for the user-info answer: FsResponse's common fields plus the JSON "data" object read
 * into GetUserInfoData.
 */
package br.com.oblavo.rest.response;

import com.google.gson.annotations.SerializedName;

public class GetUserInfo extends FsResponse {

    @SerializedName("data")
    private GetUserInfoData data;

    public GetUserInfoData getData() {
        return data;
    }

    public void setData(GetUserInfoData data) {
        this.data = data;
    }
}
