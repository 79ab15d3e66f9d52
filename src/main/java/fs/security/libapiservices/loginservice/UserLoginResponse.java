package fs.security.libapiservices.loginservice;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the login reply. The token stays null when the key is missing.
 */
public class UserLoginResponse {

    private static final String FIELD_TOKEN = "token";

    @SerializedName(FIELD_TOKEN)
    private String mToken;

    public String getToken() {
        return mToken;
    }
}
