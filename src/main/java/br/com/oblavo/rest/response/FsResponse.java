package br.com.oblavo.rest.response;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every answer of the app's servers: a status ("success" or "fail") and a code. The
 * throwable is local only: it keeps why a call failed and is never sent or parsed.
 */
public class FsResponse {

    @SerializedName("code")
    private int code;

    @SerializedName("status")
    private String status;

    private transient Throwable throwable;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }
}
