/*
 * Activity-scoped component that builds on NpsComponent and NewNpsModule to inject NewNpsActivity.
 */
package br.com.fs.nps.di

import br.com.fs.nps.NewNpsActivity

import dagger.Component

@ActivityScope
@Component(dependencies = [(NpsComponent::class)], modules = [(NewNpsModule::class)])
interface NewNpsComponent {
    fun inject(npsActivity: NewNpsActivity)
}
