/*
 * Resolves view models for the conversation and main screens from an integer kind, an owner
 * fragment and a binding target. Each case takes the view model store from the target, and the
 * creation extras and scope from the owner fragment, then asks ViewModelResolver for one view
 * model class. An unknown kind throws IllegalArgumentException.
 */
package app.viewmodel

import app.dictionary.listeners.ConversationViewBinder
import app.dictionary.listeners.MainScreenBindingFunction
import app.domain.AlarmViewModel
import app.domain.ConversationViewModel
import app.domain.TranslationViewModel
import app.permission.PermissionHandler
import translate.all.language.translator.cameratranslator.ui.fragments.main.ConversationsFragment
import translate.all.language.translator.cameratranslator.ui.fragments.main.MainScreenFragment

/**
 * The cases of ViewModelFactoryLambda whose store comes from the decompiled binding lambdas
 * ConversationViewBinder and MainScreenBindingFunction, moved here unchanged and kept out of the
 * build with them: no code makes these kinds (the conversation and home tabs get their view
 * models through koin-android's viewModel look-up).
 */
private class ViewModelFactoryLambdaBindingCases(private val kind: Int, private val owner: Any, private val target: Any) {
    /**
     * owner and target are cast in each case, so a kind paired with the wrong types throws
     * ClassCastException before any lookup.
     */
    fun invoke(): Any? = when (kind) {
        // Kinds 7 and 8 pair the same store with TranslationViewModel and with
        // ConversationViewModel.
        7 -> {
            // The store comes from the binder's displayChild, not from the fragment whose extras
            // and scope are used, so the view model is held in displayChild's store.
            val viewModelStore = (target as ConversationViewBinder).displayChild.viewModelStore
            val fragment = owner as ConversationsFragment
            val parameters = fragment.defaultViewModelCreationExtras
            val scope = PermissionHandler.getScope(fragment)
            ViewModelResolver.resolveViewModel(TranslationViewModel::class, viewModelStore, parameters, scope)
        }

        8 -> {
            val viewModelStore = (target as ConversationViewBinder).displayChild.viewModelStore
            val fragment = owner as ConversationsFragment
            val parameters = fragment.defaultViewModelCreationExtras
            val scope = PermissionHandler.getScope(fragment)
            ViewModelResolver.resolveViewModel(ConversationViewModel::class, viewModelStore, parameters, scope)
        }

        // Resolves the same class as kind 10, but against the store of a different fragment.
        11 -> {
            // Here the store belongs to the target's fragment, while the extras and scope come
            // from the MainScreenFragment owner.
            val viewModelStore = (target as MainScreenBindingFunction).fragment.viewModelStore
            val fragment = owner as MainScreenFragment
            val parameters = fragment.defaultViewModelCreationExtras
            val scope = PermissionHandler.getScope(fragment)
            ViewModelResolver.resolveViewModel(AlarmViewModel::class, viewModelStore, parameters, scope)
        }

        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
