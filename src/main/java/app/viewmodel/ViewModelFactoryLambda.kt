/*
 * Turns a numeric kind and two untyped objects into a view model lookup, so one Function0 class
 * can serve as the lazy provider for many fragments. Each branch takes the ViewModelStore from the
 * fragment reached through target and the creation extras and Koin scope from owner. It then
 * returns what ViewModelResolver.resolveViewModel gives for a fixed class. Nothing is cached here,
 * so each invoke call repeats the lookup.
 */
package app.viewmodel

import app.dictionary.listeners.DictionaryFragmentLambda
import app.dictionary.ui2.FavRecentViewModel
import app.domain.AlarmViewModel
import app.domain.CategoryViewModel
import app.domain.ConversationViewModel
import app.domain.TranslationViewModel
import app.favourites.ui.FavDeleteCallback
import app.favourites.ui.HistoryDeleteCallback
import app.overlay.listeners.ViewCreatorLambda
import app.permission.PermissionHandler
import app.ui.helpers.FragmentProviderLambda
import app.ui.helpers.PhraseFragmentProvider
import app.util3.DictionaryViewModel
import translate.all.language.translator.cameratranslator.dic.fav.fragmnts.FavFragment
import translate.all.language.translator.cameratranslator.dic.fav.fragmnts.HistoryFragment
import translate.all.language.translator.cameratranslator.ui.fragments.ConfirmationDialogueFragment
import translate.all.language.translator.cameratranslator.ui.fragments.ConversationFragment
import translate.all.language.translator.cameratranslator.ui.fragments.PhraseFragment
import translate.all.language.translator.cameratranslator.ui.fragments.TranslationFragment
import translate.all.language.translator.cameratranslator.ui.fragments.main.ConversationsFragment
import translate.all.language.translator.cameratranslator.ui.fragments.main.DictionaryFragment
import translate.all.language.translator.cameratranslator.ui.fragments.main.PhrasesFragment

/**
 * The kind selects one action: kinds 1–12, 14 and 15 resolve a view model (Koin's own kinds 0 and
 * 13 and its singleton fill are in ViewModelFactoryLambdaLibraryCases.kt, kinds 7, 8 and 11 in
 * ViewModelFactoryLambdaBindingCases.kt, both out of the build). Each branch
 * casts owner and target without checking, so a kind paired with the wrong objects throws
 * ClassCastException.
 */
internal class ViewModelFactoryLambda(
    private val kind: Int,
    private val owner: Any,
    private val target: Any
) : Function0<Any?> {
    /**
     * Kinds with no branch, among them 0, 7, 8, 11 and 13, reach else and throw
     * IllegalArgumentException rather than ClassCastException.
     */
    override fun invoke(): Any? = when (kind) {
        // Kinds 1 and 2 read the same store through FragmentProviderLambda.fragment and differ
        // only in the class asked for: kind 1 gives TranslationViewModel, kind 2
        // ConversationViewModel.
        1 -> {
            val viewModelStore = (target as FragmentProviderLambda).fragment.viewModelStore
            val fragment = owner as ConfirmationDialogueFragment
            // Extras and scope come from owner, not from the fragment that holds the store, so the
            // two may be different fragments.
            val parameters = fragment.defaultViewModelCreationExtras
            val scope = PermissionHandler.getScope(fragment)
            ViewModelResolver.resolveViewModel(TranslationViewModel::class, viewModelStore, parameters, scope)
        }

        2 -> {
            val viewModelStore = (target as FragmentProviderLambda).fragment.viewModelStore
            val fragment = owner as ConfirmationDialogueFragment
            val parameters = fragment.defaultViewModelCreationExtras
            val scope = PermissionHandler.getScope(fragment)
            ViewModelResolver.resolveViewModel(ConversationViewModel::class, viewModelStore, parameters, scope)
        }

        // Kinds 3, 6 and 12 reach their store through two casts. Target must be a
        // ViewCreatorLambda, and its own target must be the same fragment type as owner; a
        // mismatch at either step throws ClassCastException.
        3 -> {
            val viewModelStore = ((target as ViewCreatorLambda).target as ConversationFragment).viewModelStore
            val fragment = owner as ConversationFragment
            val parameters = fragment.defaultViewModelCreationExtras
            val scope = PermissionHandler.getScope(fragment)
            ViewModelResolver.resolveViewModel(ConversationViewModel::class, viewModelStore, parameters, scope)
        }

        // Kinds 4 and 5 share the PhraseFragmentProvider store. For example, kind 5 with a
        // PhraseFragment owner returns the CategoryViewModel resolved against the provider
        // fragment's store, while kind 4 asks that same store for TranslationViewModel.
        4 -> {
            val viewModelStore = (target as PhraseFragmentProvider).fragment.viewModelStore
            val fragment = owner as PhraseFragment
            val parameters = fragment.defaultViewModelCreationExtras
            val scope = PermissionHandler.getScope(fragment)
            ViewModelResolver.resolveViewModel(TranslationViewModel::class, viewModelStore, parameters, scope)
        }

        5 -> {
            val viewModelStore = (target as PhraseFragmentProvider).fragment.viewModelStore
            val fragment = owner as PhraseFragment
            val parameters = fragment.defaultViewModelCreationExtras
            val scope = PermissionHandler.getScope(fragment)
            ViewModelResolver.resolveViewModel(CategoryViewModel::class, viewModelStore, parameters, scope)
        }

        6 -> {
            val viewModelStore = ((target as ViewCreatorLambda).target as TranslationFragment).viewModelStore
            val fragment = owner as TranslationFragment
            val parameters = fragment.defaultViewModelCreationExtras
            val scope = PermissionHandler.getScope(fragment)
            ViewModelResolver.resolveViewModel(TranslationViewModel::class, viewModelStore, parameters, scope)
        }

        // Kinds 9 and 10 pair a DictionaryFragment owner with a DictionaryFragmentLambda target;
        // kind 9 asks for DictionaryViewModel and kind 10 for AlarmViewModel.
        9 -> {
            val viewModelStore = (target as DictionaryFragmentLambda).fragment.viewModelStore
            val fragment = owner as DictionaryFragment
            val parameters = fragment.defaultViewModelCreationExtras
            val scope = PermissionHandler.getScope(fragment)
            ViewModelResolver.resolveViewModel(DictionaryViewModel::class, viewModelStore, parameters, scope)
        }

        10 -> {
            val viewModelStore = (target as DictionaryFragmentLambda).fragment.viewModelStore
            val fragment = owner as DictionaryFragment
            val parameters = fragment.defaultViewModelCreationExtras
            val scope = PermissionHandler.getScope(fragment)
            ViewModelResolver.resolveViewModel(AlarmViewModel::class, viewModelStore, parameters, scope)
        }

        // Kind 12 asks for the same CategoryViewModel class as kind 5, but it reads its store from
        // a PhrasesFragment rather than from a PhraseFragmentProvider's fragment.
        12 -> {
            val viewModelStore = ((target as ViewCreatorLambda).target as PhrasesFragment).viewModelStore
            val fragment = owner as PhrasesFragment
            val parameters = fragment.defaultViewModelCreationExtras
            val scope = PermissionHandler.getScope(fragment)
            ViewModelResolver.resolveViewModel(CategoryViewModel::class, viewModelStore, parameters, scope)
        }

        // Kinds 14 and 15 take the store from the delete callback's fragment. Kind 14 resolves
        // FavRecentViewModel for a FavFragment owner; kind 15 resolves DictionaryViewModel, the
        // class kind 9 uses, for a HistoryFragment owner.
        14 -> {
            val viewModelStore = (target as FavDeleteCallback).fragment.viewModelStore
            val fragment = owner as FavFragment
            val parameters = fragment.defaultViewModelCreationExtras
            val scope = PermissionHandler.getScope(fragment)
            ViewModelResolver.resolveViewModel(FavRecentViewModel::class, viewModelStore, parameters, scope)
        }

        15 -> {
            val viewModelStore = (target as HistoryDeleteCallback).fragment.viewModelStore
            val fragment = owner as HistoryFragment
            val parameters = fragment.defaultViewModelCreationExtras
            val scope = PermissionHandler.getScope(fragment)
            ViewModelResolver.resolveViewModel(DictionaryViewModel::class, viewModelStore, parameters, scope)
        }

        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
