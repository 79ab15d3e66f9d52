/*
 * Contract that callers use to ask for storage quota, with the answer delivered later through an
 * observable LiveData.
 */
package br.com.oblavo.bff.getStorageInfo

import androidx.lifecycle.LiveData
import br.com.oblavo.bff.getStorageInfo.api.GetStorageInfoResult
import br.com.oblavo.mvp.presenter.CloudStorageRequest

interface StorageInfoInteractor {

    fun getStorageInfo(
        request: CloudStorageRequest,
        landingLogin: Boolean
    ): LiveData<GetStorageInfoResult>
}
