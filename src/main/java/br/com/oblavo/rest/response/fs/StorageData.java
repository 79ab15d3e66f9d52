package br.com.oblavo.rest.response.fs;

import br.com.oblavo.rest.response.FsResponseData;

import com.google.gson.annotations.SerializedName;

/**
 * The account's cloud backup space: the quota and what is still free, in the server's unit.
 */
public class StorageData extends FsResponseData {

    @SerializedName("free")
    private Long free;

    @SerializedName("quota")
    private Long quota;

    public Long getFree() {
        return free;
    }

    public void setFree(Long free) {
        this.free = free;
    }

    public Long getQuota() {
        return quota;
    }

    public void setQuota(Long quota) {
        this.quota = quota;
    }
}
