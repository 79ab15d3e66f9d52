/*
 * Envelope for the cloud storage answer: FsResponse's common fields plus "data" read into
 * StorageData, with no setter.
 */
package br.com.oblavo.rest.response.fs;

import br.com.oblavo.rest.response.FsResponse;

import com.google.gson.annotations.SerializedName;

public class CloudStorageResponse extends FsResponse {

    @SerializedName("data")
    private StorageData data;

    public StorageData getData() {
        return data;
    }
}
