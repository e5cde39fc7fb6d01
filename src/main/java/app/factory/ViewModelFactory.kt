/*
 * Builds view models by resolving the fixed kClass from a Scope instead of constructing the
 * requested class. Both create overloads end in the Class version. That version passes the
 * qualifier and a ViewCreatorLambda wrapping a SavedStateViewModelFactory of the initializer and
 * creation extras, then casts the result to T without a check.
 */
package app.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

import app.navkey.ValueHolder
import app.overlay.listeners.ViewCreatorLambda
import app.viewmodel.Scope
import viewmodel.SavedStateViewModelFactory

import kotlin.reflect.KClass

class ViewModelFactory(
    private val kClass: KClass<*>,
    private val scope: Scope,
    private val qualifier: ValueHolder?,
    private val initializer: (() -> Any?)?,
) : ViewModelProvider.Factory {
  override fun <T: ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T = super.create(modelClass, extras)

  override fun <T: ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
      scope.resolve(qualifier, ViewCreatorLambda(SavedStateViewModelFactory(initializer, extras), 13), kClass) as T
}
