/*
 * Envelope for the plan answer: FsResponse's common fields plus the "data" object read into
 * PackageInfoData, read-only.
 */
package br.com.oblavo.rest.response.fs;

import br.com.oblavo.rest.response.FsResponse;

import com.google.gson.annotations.SerializedName;

public class GetPackagesResponse extends FsResponse {

    @SerializedName("data")
    private PackageInfoData data;

    public PackageInfoData getData() {
        return data;
    }
}
