package br.com.oblavo.rest.request;

import br.com.oblavo.mvp.presenter.FsRequestModel;

/**
 * Request model of the login-side presenters (user info, sign-out); they send nothing beyond the
 * fields of FsRequestModel.
 */
public class LoginRequest extends FsRequestModel {
}
