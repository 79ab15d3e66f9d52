/*
 * Dagger module that supplies a new, unscoped IapProvider each time one is requested.
 */
package br.com.oblavo.di.modules;

import com.fs.inapp.features.iap.provider.IapProvider;

import dagger.Module;
import dagger.Provides;

@Module
public class FsIapModule {

    @Provides
    IapProvider providesIapProvider() {
        return new IapProvider();
    }
}
