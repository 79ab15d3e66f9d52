/*
 * Passes package info requests straight to a PackageInfoRepository that this class creates itself,
 * adding no logic of its own.
 */
package br.com.oblavo.bff.getPackageInfo

import androidx.lifecycle.LiveData

import br.com.oblavo.bff.getPackageInfo.api.GetPackageBFFResult
import br.com.oblavo.rest.request.PackageRequest

class PackageInfoInteractorImpl : PackageInfoInteractor {

    /**
     * Built on construction, which also builds the repository's Retrofit API, so each interactor
     * owns its own instance.
     */
    private val repository: PackageInfoRepository = PackageInfoRepository()

    override fun getPackageInfo(request: PackageRequest, landingLogin: Boolean): LiveData<GetPackageBFFResult> {
        return repository.getPackageInfoData(request, landingLogin)
    }

}
