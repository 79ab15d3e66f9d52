/*
 * Pairs a success and a failure callback for each license operation: delete, create, read of the
 * user's licenses, read all, update and share. Most failures pass an int error code, but user-read
 * and share failures pass nothing. Create success passes a single License, and share success
 * passes no data.
 */
package br.com.oblavo.mvp.views;

import br.com.oblavo.rest.response.fs.License;
import br.com.oblavo.rest.response.fs.LicenseResponseData;

public interface LicenseManagerView extends AbstractView {

    void onDeleteSuccess(LicenseResponseData licenseResponseData);
    void onDeleteFailure (int errorCode);

    void onCreateSuccess(License fsLicense);
    void onCreateFailure (int errorCode);

    void onReadUserSuccess(LicenseResponseData licenseResponseData);
    void onReadUserFailure ();

    void onReadAllSuccess(LicenseResponseData licenseResponseData);
    void onReadAllFailure (int errorCode);

    void onUpdateSuccess(LicenseResponseData licenseResponseData);
    void onUpdateFailure (int errorCode);

    void onShareSuccess();
    void onShareFailure ();
}
