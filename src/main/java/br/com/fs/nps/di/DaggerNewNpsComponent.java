/*
 * Dagger component that injects NewNpsActivity with an NpsVmFactory built on demand. inject calls
 * getNpsVmFactory, which asks getNpsRepositoryRemote for a repository. That method in turn pairs
 * the parent's service with a fresh local repository. The builder holds the NewNpsModule and the
 * parent NpsComponent, and build refuses to run until both are set.
 */
package br.com.fs.nps.di;

import br.com.fs.nps.NewNpsActivity;
import br.com.fs.nps.NewNpsActivity_MembersInjector;
import br.com.fs.nps.respository.NpsRepositoryLocal;
import br.com.fs.nps.respository.NpsRepositoryRemote;
import br.com.fs.nps.viewmodel.NpsVmFactory;

import dagger.internal.Preconditions;

/**
 * NpsRepositoryRemote and NpsRepositoryLocal come from their @Inject constructors, fed by the
 * service and preferences that NpsComponent exposes. Nothing is cached: each injection builds a new
 * chain.
 */
public final class DaggerNewNpsComponent implements NewNpsComponent {
  private NpsComponent npsComponent;

  private NewNpsModule newNpsModule;

  private DaggerNewNpsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * This wraps whatever preferences the parent component returns. checkNotNull throws
   * NullPointerException with the given message if npsPrefs returns null.
   */
  private NpsRepositoryLocal getNpsRepositoryLocal() {
    return new NpsRepositoryLocal(
        Preconditions.checkNotNull(
            npsComponent.npsPrefs(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The service is fetched from the parent before the local repository is built. Each call creates
   * both anew.
   */
  private NpsRepositoryRemote getNpsRepositoryRemote() {
    return new NpsRepositoryRemote(
        Preconditions.checkNotNull(
            npsComponent.npsService(), "Cannot return null from a non-@Nullable component method"),
        getNpsRepositoryLocal());
  }

  /**
   * The module's provides method gets a freshly built remote repository, and the static proxy
   * rejects a null factory.
   */
  private NpsVmFactory getNpsVmFactory() {
    return NewNpsModule_ProvidesViewModelFactoryFactory.proxyProvidesViewModelFactory(
        newNpsModule, getNpsRepositoryRemote());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.npsComponent = builder.npsComponent;
    this.newNpsModule = builder.newNpsModule;
  }

  @Override
  public void inject(NewNpsActivity npsActivity) {
    injectNewNpsActivity(npsActivity);
  }

  private NewNpsActivity injectNewNpsActivity(NewNpsActivity instance) {
    // The static setter is used instead of a MembersInjector instance, so no Provider object is
    // kept between injections.
    NewNpsActivity_MembersInjector.injectNpsVmFactory(instance, getNpsVmFactory());
    return instance;
  }

  public static final class Builder {
    private NewNpsModule newNpsModule;

    private NpsComponent npsComponent;

    private Builder() {}

    /**
     * The setters already reject null. These checks catch a dependency that was never set and
     * report it by its class name.
     */
    public NewNpsComponent build() {
      if (newNpsModule == null) {
        throw new IllegalStateException(NewNpsModule.class.getCanonicalName() + " must be set");
      }
      if (npsComponent == null) {
        throw new IllegalStateException(NpsComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerNewNpsComponent(this);
    }

    public Builder newNpsModule(NewNpsModule newNpsModule) {
      this.newNpsModule = Preconditions.checkNotNull(newNpsModule);
      return this;
    }

    public Builder npsComponent(NpsComponent npsComponent) {
      this.npsComponent = Preconditions.checkNotNull(npsComponent);
      return this;
    }
  }
}
