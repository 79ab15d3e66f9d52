/*
 * Contract for requesting package info, where the result arrives later through the returned
 * LiveData, not as a direct value.
 */
package br.com.oblavo.bff.getPackageInfo

import androidx.lifecycle.LiveData

import br.com.oblavo.bff.getPackageInfo.api.GetPackageBFFResult
import br.com.oblavo.rest.request.PackageRequest

interface PackageInfoInteractor {

    fun getPackageInfo(request: PackageRequest, landingLogin: Boolean): LiveData<GetPackageBFFResult>

}
