/*
 * Declares the @UserScope component for HomeActivity and HomeFragment, combining ten modules with
 * the objects FsSecurityComponent exposes. A dependency not bound by these modules has to come
 * from one of the parent's provision methods. Any @UserScope binding is held per HomeComponent
 * instance, so the activity and fragment share it only when injected by the same instance.
 */
package br.com.oblavo.di.component;

import br.com.fs.nps.di.NpsModule;
import br.com.oblavo.di.modules.CloudStorageModule;
import br.com.oblavo.di.modules.FsIapModule;
import br.com.oblavo.di.modules.FsVpnPresenterModule;
import br.com.oblavo.di.modules.LicenseManagerModule;
import br.com.oblavo.di.modules.OnBoardingModule;
import br.com.oblavo.di.modules.PackageInfoModule;
import br.com.oblavo.di.modules.ProvisioningModule;
import br.com.oblavo.di.modules.SubscriptionModule;
import br.com.oblavo.di.modules.VpnClientModule;
import br.com.oblavo.di.scopes.UserScope;
import br.com.oblavo.ui.home.activities.HomeActivity;
import br.com.oblavo.ui.home.fragments.HomeFragment;

import dagger.Component;

/**
 * Component of the home screen: {@link HomeActivity} and its {@link HomeFragment}.
 */
@UserScope
@Component(modules = {PackageInfoModule.class, CloudStorageModule.class, OnBoardingModule.class,
        SubscriptionModule.class, FsVpnPresenterModule.class, ProvisioningModule.class, VpnClientModule.class,
        NpsModule.class, FsIapModule.class, LicenseManagerModule.class},
        dependencies = {FsSecurityComponent.class})
public interface HomeComponent {

    void inject(HomeActivity activity);

    void inject(HomeFragment fragment);
}
