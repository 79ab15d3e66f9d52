/*
 * Wires TutorialDialogFragment to a TutorialModelFactory built from the parent
 * FsSecurityComponent. The Builder collects the parent component and an optional TutorialModule.
 * initialize then links providers so that the parent's ApiCache feeds the module's repository
 * factory, the repository feeds the interactor, and the interactor feeds the model factory. inject
 * reads one TutorialModelFactory from the end of that chain and stores it in the fragment's
 * viewModelFactory member.
 */
package br.com.oblavo.di.component;

import br.com.fs.core.cache.ApiCache;
import br.com.oblavo.di.modules.TutorialModule;
import br.com.oblavo.di.modules.TutorialModule_ProvideTutorialInteractorFactory;
import br.com.oblavo.di.modules.TutorialModule_ProvideTutorialModelFactoryFactory;
import br.com.oblavo.di.modules.TutorialModule_ProvideTutorialRepositoryFactory;
import br.com.oblavo.ui.dialogs.tutorial.TutorialDialogFragment;
import br.com.oblavo.ui.dialogs.tutorial.TutorialDialogFragment_MembersInjector;
import br.com.oblavo.ui.dialogs.tutorial.TutorialModelFactory;
import br.com.oblavo.ui.dialogs.tutorial.repository.TutorialInteractor;
import br.com.oblavo.ui.dialogs.tutorial.repository.TutorialRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component of the tutorial dialog.
 */
public final class DaggerTutorialDialogComponent implements TutorialDialogComponent {
  private FsSecurityComponent fsSecurityComponent;

  /**
   * Head of the provider chain: it asks the parent for the ApiCache only when get is called, so
   * building the component does not touch the cache.
   */
  private Provider<ApiCache> provideApiCacheProvider;

  private Provider<TutorialRepository> provideTutorialRepositoryProvider;

  private Provider<TutorialInteractor> provideTutorialInteractorProvider;

  private Provider<TutorialModelFactory> provideTutorialModelProvider;

  private DaggerTutorialDialogComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider must be assigned before the next one is created, because each factory receives
   * the field's value at that moment; swapping two assignments would hand null to a factory.
   * builder.tutorialModule is never null here, since build supplies a default.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.fsSecurityComponent = builder.fsSecurityComponent;
    this.provideApiCacheProvider = new ApiCacheProvider(builder.fsSecurityComponent);
    this.provideTutorialRepositoryProvider =
        TutorialModule_ProvideTutorialRepositoryFactory.create(builder.tutorialModule, provideApiCacheProvider);
    this.provideTutorialInteractorProvider =
        TutorialModule_ProvideTutorialInteractorFactory.create(builder.tutorialModule, provideTutorialRepositoryProvider);
    this.provideTutorialModelProvider =
        TutorialModule_ProvideTutorialModelFactoryFactory.create(builder.tutorialModule, provideTutorialInteractorProvider);
  }

  @Override
  public void inject(TutorialDialogFragment tutorialDialogFragment) {
    injectTutorialDialogFragment(tutorialDialogFragment);
  }

  /**
   * Calls get on the model provider once per injection, so injecting two fragments asks the chain
   * twice; inject discards the returned instance.
   */
  private TutorialDialogFragment injectTutorialDialogFragment(TutorialDialogFragment instance) {
    TutorialDialogFragment_MembersInjector.injectViewModelFactory(instance, provideTutorialModelProvider.get());
    return instance;
  }

  /**
   * Turns a null ApiCache from the parent into a NullPointerException carrying the message below,
   * so null never flows into the repository factory.
   */
  private static class ApiCacheProvider implements Provider<ApiCache> {
    private final FsSecurityComponent fsSecurityComponent;

    ApiCacheProvider(FsSecurityComponent fsSecurityComponent) {
      this.fsSecurityComponent = fsSecurityComponent;
    }

    @Override
    public ApiCache get() {
      return Preconditions.checkNotNull(
          fsSecurityComponent.provideApiCache(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private FsSecurityComponent fsSecurityComponent;

    private TutorialModule tutorialModule;

    private Builder() {}

    /**
     * TutorialModule is optional and falls back to a fresh instance, but FsSecurityComponent is
     * required: builder().build() alone throws IllegalStateException reading
     * "br.com.oblavo.di.component.FsSecurityComponent must be set".
     */
    public TutorialDialogComponent build() {
      if (tutorialModule == null) {
        this.tutorialModule = new TutorialModule();
      }
      if (fsSecurityComponent == null) {
        throw new IllegalStateException(
            FsSecurityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTutorialDialogComponent(this);
    }

    public Builder tutorialModule(TutorialModule tutorialModule) {
      this.tutorialModule = Preconditions.checkNotNull(tutorialModule);
      return this;
    }

    /**
     * Both setters reject null at once with NullPointerException and return this for chaining;
     * calling one twice keeps the second value.
     */
    public Builder fsSecurityComponent(FsSecurityComponent fsSecurityComponent) {
      this.fsSecurityComponent = Preconditions.checkNotNull(fsSecurityComponent);
      return this;
    }
  }
}
