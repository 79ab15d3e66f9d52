/*
 * Runtime-retained Dagger scope: bindings annotated with it are cached per component.
 */
package br.com.oblavo.di.scopes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface UserScope {
}
