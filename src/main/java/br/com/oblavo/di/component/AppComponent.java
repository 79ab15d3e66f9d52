package br.com.oblavo.di.component;

import android.content.Context;

import br.com.oblavo.di.modules.AppModule;
import br.com.oblavo.pref.AppPref;

import dagger.Component;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

/**
 * Componente responsável por fornecer objetos que tem escopo por aplicacao e
 * não necessitam ter a instancia recriadas devido a mudanças no ciclo de vida
 * das instancias.
 *
 */
@Singleton
@Component(modules = {AppModule.class})
public interface AppComponent {

    /**
     * Retorna instancia da preferencia de sistema
     * @return instancia de {@link AppPref}
     */
    AppPref provideAppPref();

    /**
     * Retorna instancia de evento global de sistema
     * @return instancia de {@link EventBus}
     */
    EventBus provideEventBus();


    /**
     * Retorna contexto de sistem
     * @return {@link Context}
     */
    Context provideContext();
}
