package br.com.oblavo.mvp.presenter;

/**
 * Base of every request model: the user's token, the API version and the carrier of the call. They
 * travel in the header and the path, never in a body, so Gson leaves them out.
 */
public class FsRequestModel {

    private transient String authorizationToken;
    private transient String version;
    private transient String carrier;

    public String getAuthorizationToken() {
        return authorizationToken;
    }

    public void setAuthorizationToken(String authorizationToken) {
        this.authorizationToken = authorizationToken;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }
}
