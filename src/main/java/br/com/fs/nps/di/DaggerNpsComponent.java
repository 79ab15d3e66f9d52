/*
 * Parent component of the survey graph. It holds one NpsModule and exposes the module's NpsService
 * and SharedPreferences. A dependent component, such as DaggerNewNpsComponent, reads both through
 * these methods.
 */
package br.com.fs.nps.di;

import android.content.SharedPreferences;

import br.com.fs.nps.api.NpsService;

import dagger.internal.Preconditions;

/**
 * The module's bindings are unscoped, so each provision call builds a new service or preferences
 * object through NpsModule.
 */
public final class DaggerNpsComponent implements NpsComponent {
  private NpsModule npsModule;

  private DaggerNpsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.npsModule = builder.npsModule;
  }

  @Override
  public NpsService npsService() {
    // The static proxy calls the module's provides method and throws NullPointerException if it
    // returns null.
    return NpsModule_ProvidesNpsServiceFactory.proxyProvidesNpsService(npsModule);
  }

  @Override
  public SharedPreferences npsPrefs() {
    return NpsModule_ProvidesPreferencesFactory.proxyProvidesPreferences(npsModule);
  }

  public static final class Builder {
    private NpsModule npsModule;

    private Builder() {}

    public NpsComponent build() {
      // build fails with an IllegalStateException naming NpsModule when npsModule was never set.
      if (npsModule == null) {
        throw new IllegalStateException(NpsModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerNpsComponent(this);
    }

    public Builder npsModule(NpsModule npsModule) {
      this.npsModule = Preconditions.checkNotNull(npsModule);
      return this;
    }
  }
}
