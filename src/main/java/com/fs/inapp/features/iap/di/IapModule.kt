/*
 * Dagger module that wires the in-app purchase feature. It builds the billing, remote and offer
 * repositories, combines them into IapInteractor, and registers IapViewModel in a class-keyed map.
 * It also exposes IapViewModelFactory as the generic ViewModelProvider.Factory.
 */
package com.fs.inapp.features.iap.di

import android.app.Activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fs.inapp.features.iap.network.RetrofitInstance
import com.fs.inapp.features.iap.repository.fs.FsRepository
import com.fs.inapp.features.iap.repository.fs.FsRepositoryImpl
import com.fs.inapp.features.iap.repository.iap.BillingRepository
import com.fs.inapp.features.iap.repository.iap.BillingRepositoryImpl
import com.fs.inapp.features.iap.repository.interactor.IapInteractor
import com.fs.inapp.features.iap.repository.multioffers.OfferRepository
import com.fs.inapp.features.iap.repository.multioffers.OfferRepositoryImpl
import com.fs.inapp.features.iap.ui.IapViewModel
import com.fs.inapp.features.iap.ui.IapViewModelFactory

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

@Module
class IapModule(var activity: Activity) {

    @Provides
    fun providesInteractor(
        billingRepository: BillingRepository,
        fsRepository: FsRepository,
        offerRepository: OfferRepository
    ): IapInteractor {
        return IapInteractor(billingRepository, fsRepository, offerRepository)
    }

    @Provides
    fun providesFsRepository(): FsRepository {
        // Shares the process-wide Retrofit held by RetrofitInstance, so its base URL and headers
        // are whatever the first call set up.
        return FsRepositoryImpl(RetrofitInstance.getInstance())
    }

    @Provides
    fun providesBillingRepository(): BillingRepository {
        return BillingRepositoryImpl(activity)
    }

    @Provides
    fun providesOfferRepository(): OfferRepository {
        return OfferRepositoryImpl()
    }


    /**
     * Contributes an entry keyed by IapViewModel::class to a multibound Map of ViewModel, using
     * the ViewModelKey annotation.
     */
    @ViewModelKey(IapViewModel::class)
    @Provides
    @IntoMap
    fun bindRepoViewModel(iapViewModel: IapViewModel): ViewModel = iapViewModel

    @Provides
    fun providesIapViewModelFactory(factory: IapViewModelFactory): ViewModelProvider.Factory =
        factory

}
