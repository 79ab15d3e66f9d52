package fs.security.libapiservices.connectservice.vpncreds;

/**
 * What the credentials and file requests send: the auth token (header) and the zone code (path).
 */
public class VpnCreds {

    private String mToken;

    private String mRegionCode;

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public String getRegionCode() {
        return mRegionCode;
    }

    public void setRegionCode(String regionCode) {
        mRegionCode = regionCode;
    }
}
