/*
 * Builds creation parameters from the provider's values, copied into a new mutable list. It uses
 * an empty list if the provider or its result is null. Requests for a SavedStateHandle are
 * answered from the creation extras.
 */
package viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.MutableCreationExtras
import app.params.DefinitionParameters
import kotlin.reflect.KClass

class SavedStateViewModelFactory(
    valuesProvider: (() -> DefinitionParameters?)?,
    private val extras: MutableCreationExtras
) : DefinitionParameters(
    valuesProvider?.invoke()?._values?.toMutableList() ?: arrayListOf()
) {

    override fun <T : Any> nextOfType(clazz: KClass<T>): T? {
        return if (clazz == SavedStateHandle::class) {
            extras.createSavedStateHandle() as T
        } else {
            super.nextOfType(clazz)
        }
    }
}
