/*
 * Passes storage-quota requests straight through to a repository and returns its LiveData
 * unchanged, adding no logic of its own.
 */
package br.com.oblavo.bff.getStorageInfo

import androidx.lifecycle.LiveData
import br.com.oblavo.bff.getStorageInfo.api.GetStorageInfoResult
import br.com.oblavo.bff.getStorageInfo.api.StorageInfoRepository
import br.com.oblavo.mvp.presenter.CloudStorageRequest

class StorageInfoInteractorImpl : StorageInfoInteractor {

    /**
     * Each interactor instance creates its own repository, and with it its own Retrofit API proxy.
     */
    val repository = StorageInfoRepository()

    override fun getStorageInfo(
        request: CloudStorageRequest,
        landingLogin: Boolean
    ): LiveData<GetStorageInfoResult> {
        return repository.getStorageInfo(request, landingLogin)
    }

}
