/*
 * Holds the username, password, server address and port that the credentials endpoint returns,
 * mapped from its JSON by the SerializedName keys.
 */
package fs.security.libapiservices.connectservice.vpncreds;

import com.google.gson.annotations.SerializedName;

public class UserVPNCredsResponse {

    /**
     * JSON keys for each field; renaming a constant changes which key is read.
     */
    private static final String FIELD_USERNAME = "username";
    private static final String FIELD_PASSWORD = "password";
    private static final String FIELD_SERVER_ADDRESS = "serverAddress";
    private static final String FIELD_SERVER_PORT = "port";

    @SerializedName(FIELD_USERNAME)
    private String mUsername;

    @SerializedName(FIELD_PASSWORD)
    private String mPassword;

    @SerializedName(FIELD_SERVER_ADDRESS)
    private String mServerAddress;

    /**
     * The port stays a string as received, so callers must parse it before using it as a number.
     */
    @SerializedName(FIELD_SERVER_PORT)
    private String mServerPort;

    /**
     * Gson can build the object through this constructor; any key missing from the JSON leaves its
     * field null.
     */
    public UserVPNCredsResponse() {
        //Empty constructor
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public String getServerAddress() {
        return mServerAddress;
    }

    public void setServerAddress(String serverAddress) {
        mServerAddress = serverAddress;
    }

    public String getServerPort() {
        return mServerPort;
    }

    public void setServerPort(String serverPort) {
        mServerPort = serverPort;
    }
}
