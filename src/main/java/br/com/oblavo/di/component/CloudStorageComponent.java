package br.com.oblavo.di.component;

import br.com.oblavo.di.modules.CloudStorageModule;
import br.com.oblavo.di.scopes.UserScope;
import br.com.oblavo.mvp.presenter.CloudStoragePresenter;
import br.com.oblavo.ui.cloudstorage.fragments.CloudStorageFragment;

import dagger.Component;

/**
 * Componente responsável por fornecer objetos e metodos relacionados
 * a classe {@link br.com.oblavo.ui.cloudstorage.fragments.CloudStorageFragment}.
 *
 */
@UserScope
@Component(modules = {CloudStorageModule.class}, dependencies = {FsSecurityComponent.class})
public interface CloudStorageComponent {

    /**
     * Fornece instancia de {@link CloudStoragePresenter}.
     * @return responsável por fornecer a instancia de {@link CloudStoragePresenter}.
     */
    CloudStoragePresenter provideCloudStoragePresenter();

    /**
     * Injeta instancia na classe {@link CloudStorageFragment}.
     * @param fragment - instancia que ser injetada.
     */
    void inject(CloudStorageFragment fragment);
}
