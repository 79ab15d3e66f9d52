/*
 * Gson target for a response body whose only field read is the string under "data".
 */
package br.com.fs.fslogin.rest;

import com.google.gson.annotations.SerializedName;

public class DataResponse {
    @SerializedName("data")
    public String data;
}
