/*
 * Runtime-retained Dagger scope that ties a binding to one component instance's lifetime.
 */
package br.com.fs.nps.di

import javax.inject.Scope

@Retention(AnnotationRetention.RUNTIME)
@Scope
annotation class ActivityScope
