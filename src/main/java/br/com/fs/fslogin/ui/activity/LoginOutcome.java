/*
 * Carries a login status together with the phone number and token it relates to. The status-only
 * constructor sets both strings to empty rather than null.
 */
package br.com.fs.fslogin.ui.activity;

import br.com.fs.fslogin.login.result.LoginResult;

public class LoginOutcome extends LoginResult<LoginStatus> {

    private final String phoneNumber;
    private final String token;

    public LoginOutcome(LoginStatus status, String phoneNumber, String token) {
        super(status);
        this.phoneNumber = phoneNumber;
        this.token = token;
    }

    public LoginOutcome(LoginStatus status) {
        super(status);
        this.phoneNumber = "";
        this.token = "";
    }
}
