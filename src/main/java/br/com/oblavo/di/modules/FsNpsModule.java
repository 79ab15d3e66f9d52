package br.com.oblavo.di.modules;

import android.content.Context;
import android.os.Build;

import br.com.fs.nps.rules.NpsRules;
import br.com.fs.nps.rules.NpsRulesNew;
import br.com.oblavo.R;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the NPS rules of the app's carrier to the root component. Unscoped: each injection gets
 * its own rules.
 */
@Module
public class FsNpsModule {

    @Provides
    NpsRules providesNpsRules(Context context) {
        return new NpsRulesNew("hero", context.getString(R.string.app_name), "3.8.6", Build.MODEL);
    }
}
