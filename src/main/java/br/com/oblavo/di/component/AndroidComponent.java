package br.com.oblavo.di.component;

import br.com.oblavo.android.pm.BrowserInfoLoader;
import br.com.oblavo.android.pm.PackageInfoLoader;
import br.com.oblavo.di.modules.AndroidModule;
import br.com.oblavo.di.scopes.UserScope;

import dagger.Component;

/**
 * Componente responsável por fornecer instancias relacionadas ao android
 *
 */
@UserScope
@Component(modules = {AndroidModule.class}, dependencies = {AppComponent.class})
public interface AndroidComponent {

    /**
     * Fornece objeto responsável por carregar informações no SDK
     * @return {@link PackageInfoLoader}
     */
    PackageInfoLoader provideAppListLoader();

    /**
     * Fornece objeto responsável por carregar informações sobre o browser
     * @return {@link BrowserInfoLoader}
     */
    BrowserInfoLoader provideBrowserInfoLoader();
}
