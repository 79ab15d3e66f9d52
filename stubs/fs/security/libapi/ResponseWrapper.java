// Stand-in for the maker's API library (fs.security.libapi), which no registry serves: turns a
// Retrofit result into the ResponseCallback's success or an ErrorResponse whose code the client's
// exception handlers match (the server's "code" field, or a code for what went wrong on the way).
package fs.security.libapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ResponseWrapper<T> implements Callback<T> {

    private final ResponseCallback<T> mCallback;

    public ResponseWrapper(ResponseCallback<T> callback) {
        mCallback = callback;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            mCallback.onSuccess(response.body());
            return;
        }
        String code = errorCode(response.errorBody());
        if (code == null) {
            code = response.code() >= 500 ? "SERVER_ERROR" : "INVALID_REQUEST";
        }
        mCallback.onFailure(new ErrorResponse(response.code(), code, new HttpException(response)));
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        String code;
        if (call.isCanceled()) {
            code = "API_CALL_CANCELED";
        } else if (t instanceof ServiceManager.NoNetworkException) {
            code = "NETWORK_NOT_FOUND";
        } else if (t instanceof JsonParseException || t instanceof IllegalStateException) {
            code = "UNABLE_TO_MAP_DATA";
        } else if (t instanceof IOException) {
            code = "SERVER_ERROR";
        } else {
            code = "UNKNOWN_ERROR";
        }
        mCallback.onFailure(new ErrorResponse(0, code, t));
    }

    private static String errorCode(ResponseBody body) {
        if (body == null) {
            return null;
        }
        try {
            JsonElement json = JsonParser.parseString(body.string());
            if (json.isJsonObject()) {
                JsonObject object = json.getAsJsonObject();
                if (object.has("code") && object.get("code").isJsonPrimitive()) {
                    return object.get("code").getAsString();
                }
            }
        } catch (IOException | RuntimeException e) {
            // Not a JSON error body: the status decides.
        }
        return null;
    }
}
