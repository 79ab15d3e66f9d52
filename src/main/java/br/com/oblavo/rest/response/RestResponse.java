package br.com.oblavo.rest.response;

import java.io.IOException;

import br.com.oblavo.rest.api.FsRestCallback;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapts Retrofit's callback to FsRestCallback. A 2xx body goes to onFsApiResponse unless its JSON
 * status is "fail" (the RestModule interceptors also turn any status other than success/fail into
 * fail); a fail status, an HTTP error and a transport failure go to onFsApiFailure.
 */
public class RestResponse<T> implements Callback<T> {

    private static final String STATUS_FAIL = "fail";

    private final FsRestCallback<T> callback;

    public RestResponse(FsRestCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (response.isSuccessful() && body != null) {
            if (body instanceof FsResponse && STATUS_FAIL.equalsIgnoreCase(((FsResponse) body).getStatus())) {
                FsResponse fsResponse = (FsResponse) body;
                // No error body to tell of: the throwable only marks where the failure came from.
                callback.onFsApiFailure(call, new FsResponseError(fsResponse.getCode(), fsResponse.getStatus(), new Throwable()));
            } else {
                callback.onFsApiResponse(call, body);
            }
        } else {
            // The status is the HTTP reason; the error body's text is the throwable's message, so
            // callers can read the server's JSON.
            String errorBody = readErrorBody(response.errorBody());
            callback.onFsApiFailure(call, new FsResponseError(response.code(), response.message(), new Throwable(errorBody)));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        callback.onFsApiFailure(call, new FsResponseError(0, t.getMessage(), t));
    }

    private static String readErrorBody(ResponseBody errorBody) {
        if (errorBody == null) {
            return null;
        }
        try {
            return errorBody.string();
        } catch (IOException e) {
            return null;
        }
    }
}
