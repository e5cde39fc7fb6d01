/*
 * Routes Android TextWatcher callbacks to one of several screens, chosen by an integer mode, so
 * one class serves the search boxes and the translation input. For mode 1, beforeTextChanged reads
 * the selection and onTextChanged resizes the input, toggles its controls and clears one-shot
 * flags. afterTextChanged does the filtering for modes 0, 2, 3, 4 and 6 and only toggles a clear
 * icon for mode 5. Most branches read and write public state on the target screen, such as master
 * and filtered lists, view model fields and flags, and then ask the screen to redraw. Android
 * calls before, on and after in that order for each edit, so the mode 1 flags reset in
 * onTextChanged are already cleared by the time afterTextChanged runs.
 */
package app.ui.callbacks

import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import app.binding.ViewBindingHolder
import app.media.AppBinding
import app.util2.AppUtils
import app.util4.ViewUtils
import java.util.Locale
import translate.all.language.translator.cameratranslator.model.LanguageCode
import translate.all.language.translator.cameratranslator.model.PhraseTypes
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity
import translate.all.language.translator.cameratranslator.ui.activities.PhraseSentencesActivity
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity
import translate.all.language.translator.cameratranslator.ui.fragments.LanguageSelectionSheetDialogue
import translate.all.language.translator.cameratranslator.ui.fragments.LanguageSelectionSheetForOCR
import translate.all.language.translator.cameratranslator.ui.fragments.PhraseTranslationLanguageFragment
import translate.all.language.translator.cameratranslator.ui.fragments.main.DictionaryFragment
import translate.all.language.translator.cameratranslator.ui.fragments.main.PhrasesFragment

/**
 * The mode picks which screen owns this watcher, and each branch casts target to that screen's
 * type, so a mismatched pair throws ClassCastException on the first edit. Mode 7 and the modes
 * above it are in MultiTextWatcherUnusedCases.kt, out of the build.
 */
class MultiTextWatcher(
    private val target: Any?,
    private val mode: Int
) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
        // Only mode 1 has a body here; modes 0, 2, 3, 4 and any other value fall into empty
        // branches.
        when (mode) {
            0 -> {
            }

            1 -> {
                val paramCharSequence: TranslationDetailActivity =
                    target as TranslationDetailActivity
                paramCharSequence.mBinding.etInputText.selectionStart
            }

            2 -> {}
            3 -> {}
            4 -> {}
            else -> {}
        }
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
        // Only mode 1 acts on this callback; the other listed modes and any unlisted value do
        // nothing.
        when (mode) {
            0 -> {
            }

            1 -> {
                val mDetail: TranslationDetailActivity =
                    target as TranslationDetailActivity
                // Every edit clears ignoreTextChange before any other step, whatever it was set
                // to.
                mDetail.ignoreTextChange = false

                // Lấy binding của Activity
                val binding = mDetail.mBinding

                // Tính toán textSizeSp trực tiếp
                val textLength = binding.etInputText.getText().length
                // The font size steps down with length: under 46 characters gives 30sp, 46 to 90
                // gives 25sp, and 91 or more gives 20sp, so 60 characters gives 25. The value is
                // stored on the activity, not just applied to the view.
                mDetail.textSizeSp = when {
                    textLength < 46 -> 30
                    textLength < 91 -> 25
                    else -> 20
                }

                // Focus is requested before the hasFocus check further down, so when focus is
                // granted that check sees the field as focused.
                binding.etInputText.requestFocus()
                binding.etInputText
                    .setTextSize(TypedValue.COMPLEX_UNIT_SP, mDetail.textSizeSp.toFloat())

                mDetail.updateButtons(false, false)
                // showPaste is cleared only when the edit is not flagged ignoreNextChange, so
                // flagged changes leave the paste prompt state as it was.
                if (!mDetail.ignoreNextChange) {
                    mDetail.showPaste = false
                }

                // Logic để hiển thị/ẩn icon
                if (AppUtils.removeSpacesAndNewlines(binding.etInputText.getText().toString()).length == 0) {
                    mDetail.updateInputIcons(false)
                } else {
                    ViewUtils.gone(binding.grpPaste)
                    ViewUtils.gone(binding.ivRecordAudio)
                    ViewUtils.visible(binding.ivClearInput)
                }

                // The translate button appears only for edits that are neither flagged
                // ignoreNextChange nor from a paste, and only when the text is non-blank and the
                // field has focus.
                if (!(mDetail.ignoreNextChange || mDetail.isFromPaste)) {
                    if (AppUtils.removeSpacesAndNewlines(binding.etInputText.getText().toString())
                            .length > 0
                    ) {
                        if (binding.etInputText.hasFocus()) {
                            ViewUtils.visible(binding.btnTranslation)
                        }
                    }
                }

                // For those same unflagged edits, the input icon group is hidden only when
                // hasPendingInput is false.
                if (!(mDetail.ignoreNextChange || mDetail.isFromPaste) && !mDetail.hasPendingInput) {
                    ViewUtils.gone(binding.groupInputIcons)
                }

                // The one-shot flags are reset only after every check above has read them.
                // Resetting them earlier would make pasted or ignored edits look like typing.
                // textChanged records that at least one edit happened.
                mDetail.ignoreNextChange = false
                mDetail.isFromPaste = false
                mDetail.textChanged = true
            }

            2 -> {}
            3 -> {}
            4 -> {}
            5 -> {}
            6 -> {}
            7 -> {}
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (mode) {
            0 -> {
                val sentencesActivity: PhraseSentencesActivity =
                    target as PhraseSentencesActivity
                // The query is read from etSearch and not from s, so it matches this edit only
                // when the watcher is attached to that field.
                val queryText: String = sentencesActivity.binding.etSearch.getText().toString()
                sentencesActivity.filterSentenceList.clear()
                // The match is a case-sensitive substring test, so "hello" does not match "Hello".
                // A non-empty query is stored in viewModel.languageName, and an empty one resets
                // it to "" and keeps the full list.
                val filteredList = if ((queryText.length > 0)) {
                    sentencesActivity.viewModel.languageName = queryText

                    ViewUtils.visible(sentencesActivity.binding.icClearSearch)
                    sentencesActivity.listSentences
                        .filter { item -> item.phraseSentences.contains(queryText) }
                        .toCollection(ArrayList())
                } else {
                    sentencesActivity.viewModel.languageName = ""
                    ViewUtils.gone(sentencesActivity.binding.icClearSearch)

                    sentencesActivity.listSentences
                }
                // The result is copied into a new ArrayList, so for an empty query
                // filterSentenceList never aliases listSentences. The clear on the next edit
                // therefore cannot empty the master list.
                sentencesActivity.filterSentenceList = ArrayList(filteredList)
                sentencesActivity.showPhrases(sentencesActivity.filterSentenceList)
            }

            1 -> {}
            // Mode 2 matches case-insensitively with Locale.ROOT, so "eng" matches "English"
            // whatever the device locale's case rules are.
            2 -> {
                val textLength: Int = s.toString().length
                val sheetFragment: LanguageSelectionSheetDialogue =
                    target as LanguageSelectionSheetDialogue
                if ((textLength > 0)) {
                    val filteredList =
                        sheetFragment.listLanguages
                            .filter { item: LanguageCode ->
                                item.name.lowercase(Locale.ROOT)
                                    .contains(s.toString().lowercase(Locale.ROOT))
                            }

                    ViewUtils.visible(sheetFragment.binding.icClearSearch)

                    // In "source" mode, the entry whose code equals getTranslationLanguage2() is
                    // dropped. Any other selectionMode drops the code equal to
                    // getSourceLanguage2(). The preference is read again for each item.
                    if (sheetFragment.selectionMode == "source") {
                        val fromList: ArrayList<LanguageCode> = ArrayList()
                        for (item in filteredList) {
                            if (item.code != sheetFragment.preferenceHelper.getTranslationLanguage2()) {
                                fromList.add(item)
                            }
                        }
                        sheetFragment.showAllLanguages(fromList)
                    } else {
                        val toList: ArrayList<LanguageCode> = ArrayList()
                        for (item in filteredList) {
                            if (item.code != sheetFragment.preferenceHelper.getSourceLanguage2()) {
                                toList.add(item)
                            }
                        }
                        sheetFragment.showAllLanguages(toList)
                    }

                    // The recent-languages group is hidden while a query is present. On an empty
                    // query, it is shown again only if recentLanguages is not empty.
                    ViewUtils.gone(sheetFragment.binding.grpRecentLanguages)
                } else {
                    ViewUtils.gone(sheetFragment.binding.icClearSearch)
                    sheetFragment.showAllLanguages(sheetFragment.listLanguages)
                    if (!sheetFragment.recentLanguages.isEmpty()) {
                        ViewUtils.visible(sheetFragment.binding.grpRecentLanguages)
                    }
                }
            }

            // Mode 3 repeats the mode 2 logic, but the excluded codes come from the OCR target and
            // source preference getters.
            3 -> {
                val textLength: Int = s.toString().length
                val sheetFragment: LanguageSelectionSheetForOCR =
                    target as LanguageSelectionSheetForOCR
                if ((textLength > 0)) {
                    val filteredList =
                        sheetFragment.listLanguages.filter { item: LanguageCode ->
                            item.name.lowercase(Locale.ROOT)
                                .contains(s.toString().lowercase(Locale.ROOT))
                        }

                    ViewUtils.visible(sheetFragment.binding.icClearSearch)
                    if (sheetFragment.selectionMode == "source") {
                        val fromList: ArrayList<LanguageCode> = ArrayList()
                        for (item in filteredList) {
                            if (item.code != sheetFragment.preferenceHelper.getOcrTargetLanguage()) {
                                fromList.add(item)
                            }
                        }
                        sheetFragment.showAllLanguages(fromList)
                    } else {
                        val toList: ArrayList<LanguageCode> = ArrayList()
                        for (item in filteredList) {
                            if (item.code != sheetFragment.preferenceHelper.getOcrSourceLanguage()) {
                                toList.add(item)
                            }
                        }
                        sheetFragment.showAllLanguages(toList)
                    }

                    ViewUtils.gone(sheetFragment.binding.grpRecentLanguages)
                } else {
                    ViewUtils.gone(sheetFragment.binding.icClearSearch)
                    sheetFragment.showAllLanguages(sheetFragment.listLanguages)
                    val recentLang = sheetFragment.recentLanguages
                    if (!recentLang.isEmpty()) {
                        ViewUtils.visible(sheetFragment.binding.grpRecentLanguages)
                    }
                }
            }

            4 -> {
                val sourceText: String = s.toString()
                // Text that contains a newline is ignored entirely, with no icon change and no
                // list refresh. Pasting "Fr\nench", for example, leaves the screen as it was.
                if (!sourceText.contains("\n")) {
                    val textLength: Int = sourceText.length
                    val fragment: PhraseTranslationLanguageFragment =
                        target as PhraseTranslationLanguageFragment
                    if ((textLength > 0)) {
                        ViewUtils.visible(fragment.mBinding.icClearSearch)
                        ViewUtils.gone(fragment.mBinding.icSearch)

                        val filterList: ArrayList<LanguageCode> = ArrayList()
                        for (item in fragment.list) {
                            // Unlike modes 2 and 3, this match is case-sensitive, so "french"
                            // misses "French".
                            if (item.name.contains(sourceText)) {
                                filterList.add(item)
                            }
                        }

                        // filterLanguages gets true only when key is exactly "Translate from"; any
                        // other key passes false.
                        fragment.showLanguages(
                            fragment.filterLanguages(
                                filterList,
                                fragment.key == "Translate from"
                            )
                        )
                    } else {
                        ViewUtils.gone(fragment.mBinding.icClearSearch)
                        ViewUtils.visible(fragment.mBinding.icSearch)
                        // An empty query sends the whole list through the same filterLanguages
                        // call, so its exclusion rule still applies.
                        fragment.showLanguages(
                            fragment.filterLanguages(
                                fragment.list,
                                fragment.key == "Translate from"
                            )
                        )
                    }
                }
            }
            5 -> {
                // Mode 5 does no filtering; it only shows the clear icon while the text is
                // non-empty.
                val fragment = target as DictionaryFragment
                if (s.toString().isNotEmpty()) {
                    fragment.binding.icClearSearch.visibility = View.VISIBLE
                } else {
                    fragment.binding.icClearSearch.visibility = View.GONE
                }
            }
            6 -> {
                val query: String = s.toString()
                val phrasesFragment = target as PhrasesFragment

                // The old filter list is cleared first and then replaced by a new list below, so
                // the adapter never keeps stale matches.
                phrasesFragment.mFilterPhrase.clear()
                if (query.isNotEmpty()) {
                    phrasesFragment.viewModel.languageCode = query
                    // The clear icon lives in the host MainActivity's dialogHelper history binding
                    // and is skipped when dialogHelper is null. If the fragment is detached
                    // (activity is null) or hosted by another activity, this cast throws.
                    val dialogHelper = (phrasesFragment.activity as MainActivity).dialogHelper
                    if (dialogHelper != null) {
                        ViewUtils.visible(dialogHelper.historyBinding.icClearSearch)
                    }
                    val filteredList = phrasesFragment.mListPhrase
                        .filter { phraseTypes -> (phraseTypes as PhraseTypes).name.contains(query) }
                    phrasesFragment.mFilterPhrase = filteredList.toCollection(ArrayList())
                    // The adapter gets the new filtered list and a full notifyDataSetChanged, and
                    // showPhrases is then called with the same list.
                    phrasesFragment.mAdapterPhrase.setItems(phrasesFragment.mFilterPhrase)
                    phrasesFragment.mAdapterPhrase.notifyDataSetChanged()
                    phrasesFragment.showPhrases(phrasesFragment.mFilterPhrase)
                } else {
                    phrasesFragment.viewModel.languageCode = ""
                    val dialogHelper = (phrasesFragment.activity as MainActivity).dialogHelper
                    if (dialogHelper != null) {
                        ViewUtils.gone(dialogHelper.historyBinding.icClearSearch)
                    }
                    // An empty query hands the adapter the master mListPhrase itself, not a copy,
                    // and resets languageCode to "".
                    phrasesFragment.mAdapterPhrase.setItems(phrasesFragment.mListPhrase)
                    phrasesFragment.mAdapterPhrase.notifyDataSetChanged()
                    phrasesFragment.showPhrases(phrasesFragment.mListPhrase)
                }
            }


            else -> {}
        }
    }
}
