/*
 * Implements the license operations by passing each call unchanged to its own LicenseRepository.
 * It adds no caching, validation or thread switching, and the LiveData it returns is the
 * repository's. getLicenseInfo maps to the repository's getLicense, and the other methods map to
 * repository methods of the same name.
 */
package br.com.oblavo.bff.getLincenseInfo

import androidx.lifecycle.LiveData

import br.com.oblavo.mvp.presenter.LicenseManagerRequest
import br.com.oblavo.rest.request.LicenseShareRequest
import br.com.oblavo.rest.response.FsResponse
import br.com.oblavo.rest.response.fs.CreateLicenseResponse
import br.com.oblavo.rest.response.fs.LicenseResponse
import br.com.oblavo.rest.response.fs.LicenseResponseData

class LicenseB2BInteractorImpl : LicenseB2BInteractor {

    /**
     * Created for each interactor instance rather than injected, so every interactor works with a
     * separate repository object.
     */
    private val repository: LicenseRepository =
        LicenseRepository()

    override fun getLicenseInfo(
        request: LicenseManagerRequest,
        landingLogin: Boolean
    ): LiveData<LicenseResponseData> = repository.getLicense(request, landingLogin)

    override fun deleteLicense(
        request: LicenseManagerRequest,
        landingLogin: Boolean
    ): LiveData<LicenseResponse> = repository.deleteLicense(request, landingLogin)

    override fun updateLicense(
        request: LicenseManagerRequest,
        landingLogin: Boolean
    ): LiveData<LicenseResponse> = repository.updateLicense(request, landingLogin)

    override fun consumeLicense(
        request: LicenseManagerRequest,
        landingLogin: Boolean
    ): LiveData<CreateLicenseResponse>  = repository.consumeLicense(request, landingLogin)

    override fun shareLicense(request: LicenseShareRequest, landingLogin: Boolean): LiveData<FsResponse> = repository.shareLicense(request,landingLogin)
}
