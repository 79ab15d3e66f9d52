/*
 * Builds an NpsViewModel from injected dependencies so a ViewModelProvider can create it.
 */
package br.com.fs.nps.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import br.com.fs.nps.NpsModel
import br.com.fs.nps.respository.NpsRepositoryRemote

import javax.inject.Inject

class NpsVmFactory @Inject constructor(
    val npsModel: NpsModel,
    var remoteRepository: NpsRepositoryRemote,
    val token: String,
    val landingLogin: Boolean
) :
    ViewModelProvider.Factory {
    /**
     * modelClass is never examined, so the result is an NpsViewModel whatever type is requested,
     * which is why the cast to T is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {


        return NpsViewModel(
            npsModel, remoteRepository, token,
            landingLogin) as T
    }
}
