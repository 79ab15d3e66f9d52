package br.com.fs.fslogin.login.auth;

/**
 * One step's outcome: its state, the token it produced and, for backend calls, the HTTP code.
 */
public class LoginFlowResult {

    private LoginState state;
    private String token;
    private int responseCode;

    public LoginState getState() {
        return state;
    }

    public void setState(LoginState state) {
        this.state = state;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }
}
