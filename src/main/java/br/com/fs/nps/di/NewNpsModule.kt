/*
 * Carries per-screen values into the NPS view-model factory. The model, token and landing flag are
 * fixed when the module is built. The remote repository comes from Dagger.
 */
package br.com.fs.nps.di

import br.com.fs.nps.NpsModel
import br.com.fs.nps.respository.NpsRepositoryRemote
import br.com.fs.nps.viewmodel.NpsVmFactory

import dagger.Provides

import dagger.Module

@Module
class NewNpsModule(val npsModel: NpsModel, val token: String, val landingLogin: Boolean) {

    @Provides
    fun providesViewModelFactory(remoteRepository: NpsRepositoryRemote): NpsVmFactory {
        return NpsVmFactory(npsModel, remoteRepository, token, landingLogin)
    }
}
