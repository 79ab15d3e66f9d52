package br.com.oblavo.rest.request;

import br.com.oblavo.mvp.presenter.FsRequestModel;

/**
 * Asks for the account's package (plan) info; token, version and carrier come from FsRequestModel.
 */
public class PackageRequest extends FsRequestModel {
}
