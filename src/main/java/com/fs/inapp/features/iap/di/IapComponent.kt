/*
 * Dagger component built from IapModule that performs members injection. Each method fills the
 * injected fields of one activity or the multi-offer pager fragment, using the module's bindings.
 */
package com.fs.inapp.features.iap.di

import com.fs.inapp.features.iap.ui.IapActivity
import com.fs.inapp.features.iap.ui.IapRemoteActivity
import com.fs.inapp.features.iap.ui.multioffers.IapMultiOfferActivity
import com.fs.inapp.features.iap.ui.multioffers.pageradapter.MultiOfferPagerFragment

import dagger.Component

@Component(modules = [IapModule::class])
interface IapComponent {

    fun inject(iapActivit: IapActivity)

    fun injectRemote(iapRemoteActivity: IapRemoteActivity)

    fun injectMultiOffer(iapMultiOfferActivity: IapMultiOfferActivity)

    fun injectMultiOfferFragment(multiOfferPagerFragment: MultiOfferPagerFragment)
}
