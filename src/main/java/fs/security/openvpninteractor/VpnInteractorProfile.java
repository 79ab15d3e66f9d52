package fs.security.openvpninteractor;

/**
 * The class {@link VpnInteractorProfile} holds the connection data of a vpn provider.
 */
public class VpnInteractorProfile {

    /**
     * All connection fields stay null until set. The getters return them unchecked.
     */
    private String mUsername;
    private String mPassword;
    private String mServerName;
    private String mServerPort;
    /**
     * Starts with a default settings object, so getAdvancedSettings is non-null unless null is set
     * explicitly.
     */
    private VpnAdvancedSettings mAdvancedSettings = new VpnAdvancedSettings();

    String getUsername() {
        return mUsername;
    }

    /**
     * Sets the remote username that is used as authentication to the vpn server.
     * @param username is the actually used username to authenticate to the vpn server.
     */
    public void setUsername(String username){
        mUsername = username;
    }

    String getPassword() {
        return mPassword;
    }

    /**
     * Sets the remote password that is used as authentication to the vpn server.
     * @param password is the actually used password to authenticate to the vpn server.
     */
    public void setPassword(String password){
        mPassword = password;
    }

    String getServerName() {
        return mServerName;
    }

    /**
     * Sets the remote server name that is used to resolve the ip of the vpn service.
     * @param serverName is the actually used server name to resolve to the ip of the vpn server.
     */
    public void setServerName(String serverName) {
        mServerName = serverName;
    }

    String getServerPort() {
        return mServerPort;
    }

    /**
     * Sets the server port that is used to connect to the vpn server.
     * @param serverPort is the actually used port that is used to connect to the vpn server.
     */
    public void setServerPort(String serverPort) {
        mServerPort = serverPort;
    }

    VpnAdvancedSettings getAdvancedSettings(){
        return  mAdvancedSettings;
    }

    /**Sets the vpn advanced settings that should be send to the vpn service.
     * @param advancedSettings is the advanced settings that should be send it to the vpn service.
     */
    public void setVpnAdvancedSettings(VpnAdvancedSettings advancedSettings){
        // Replaces the default instance. Passing null makes getAdvancedSettings return null.
        mAdvancedSettings = advancedSettings;
    }
}
