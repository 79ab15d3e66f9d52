/*
 * Declares license operations. Each takes a request and a landingLogin flag and returns LiveData
 * that carries the result. Fetch, delete, update and consume share LicenseManagerRequest, while
 * sharing uses LicenseShareRequest and yields a plain FsResponse.
 */
package br.com.oblavo.bff.getLincenseInfo

import androidx.lifecycle.LiveData

import br.com.oblavo.mvp.presenter.LicenseManagerRequest
import br.com.oblavo.rest.request.LicenseShareRequest
import br.com.oblavo.rest.response.FsResponse
import br.com.oblavo.rest.response.fs.CreateLicenseResponse
import br.com.oblavo.rest.response.fs.LicenseResponse
import br.com.oblavo.rest.response.fs.LicenseResponseData

interface LicenseB2BInteractor {
    fun getLicenseInfo(request: LicenseManagerRequest, landingLogin:Boolean): LiveData<LicenseResponseData>
    fun deleteLicense(request: LicenseManagerRequest, landingLogin:Boolean): LiveData<LicenseResponse>
    fun updateLicense(request: LicenseManagerRequest, landingLogin:Boolean): LiveData<LicenseResponse>
    /**
     * Unlike delete and update, consuming yields a CreateLicenseResponse.
     */
    fun consumeLicense(request: LicenseManagerRequest, landingLogin:Boolean): LiveData<CreateLicenseResponse>
    fun shareLicense(request: LicenseShareRequest, landingLogin:Boolean): LiveData<FsResponse>
}
