/*
 * Dagger module that binds Provisioning to a new FSVpnProvisioning on every request, with no
 * scope.
 */
package br.com.oblavo.di.modules;

import br.com.fs.fslogin.provision.FSVpnProvisioning;
import br.com.fs.fslogin.provision.Provisioning;

import dagger.Module;
import dagger.Provides;

@Module
public class ProvisioningModule {

    @Provides
    Provisioning providesFsVpnProvisioning() {
        return new FSVpnProvisioning();
    }
}
