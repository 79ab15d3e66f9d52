/*
 * Declares a @UserScope component that injects the three licence manager fragments from
 * LicenseManagerModule and FsSecurityComponent's exposed objects. Any @UserScope binding is shared
 * only among fragments injected by the same component instance.
 */
package br.com.oblavo.di.component;

import br.com.oblavo.di.modules.LicenseManagerModule;
import br.com.oblavo.di.scopes.UserScope;
import br.com.oblavo.ui.licensemanager.fragment.LicenseManagerDetailFragment;
import br.com.oblavo.ui.licensemanager.fragment.LicenseManagerFragment;
import br.com.oblavo.ui.licensemanager.fragment.LicenseManagerShareFragment;

import dagger.Component;

/**
 * Component of the licence manager fragments.
 */
@UserScope
@Component(modules = {LicenseManagerModule.class}, dependencies = {FsSecurityComponent.class})
public interface LicenseManagerComponent {

    void inject(LicenseManagerFragment licenseManagerFragment);

    void inject(LicenseManagerDetailFragment licenseManagerDetailFragment);

    void inject(LicenseManagerShareFragment licenseManagerShareFragment);
}
