/*
 * Declares a class with no constructor parameters, properties or methods.
 */
package com.fs.inapp.features.iap.repository.interactor

class InteractorRecoveryModel
