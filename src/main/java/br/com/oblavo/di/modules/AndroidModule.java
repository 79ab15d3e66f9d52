/*
 * Declares two bindings that each build a fresh loader around the injected Context; neither method
 * carries a scope annotation, so the loaders are not cached.
 */
package br.com.oblavo.di.modules;

import android.content.Context;

import br.com.oblavo.android.pm.BrowserInfoLoader;
import br.com.oblavo.android.pm.PackageInfoLoader;

import dagger.Provides;

@dagger.Module
public final class AndroidModule {

    @Provides
    PackageInfoLoader provideAppListLoader(Context context) {
        return new PackageInfoLoader(context);
    }

    @Provides
    BrowserInfoLoader provideBrowserInfoLoader(Context context) {
        return new BrowserInfoLoader(context);
    }
}
