/*
 * Dagger map key that lets ViewModel providers be collected into a map keyed by their Kotlin
 * class, kept at runtime.
 */
package com.fs.inapp.features.iap.di

import androidx.lifecycle.ViewModel

import dagger.MapKey

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented
import kotlin.reflect.KClass

@MapKey
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
@MustBeDocumented
annotation class ViewModelKey(val value: KClass<out ViewModel>)
