/*
 * Shows a bottom sheet where the user browses and searches a fixed list of phrase languages, with
 * one tab for the source side and one for the translation side. onCreateView builds the view
 * binding by hand, fills the list, and opens the tab named by the "title" argument. It then labels
 * both tabs from the stored language codes and wires the click, focus and text listeners.
 * selectTab and the search watcher both feed rows through showLanguages, which swaps the adapter's
 * list and toggles the empty-state text. onViewCreated then shows or hides the native ad depending
 * on connectivity and the stored purchase flag.
 */
package translate.all.language.translator.cameratranslator.ui.fragments

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.camera.camera2.internal.compat.workaround.a_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.d_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dortalor.android.sdk.data.dto.pub.IKNativeTemplate
import com.dortalor.android.sdk.widgets.IkmWidgetAdView
import app.ui.callbacks.CallbackDispatcher
import app.ui.callbacks.EditorActionListener
import app.ui.helpers.BottomSheetBackgroundListener
import app.dialog.KeyboardVisibilityObserver
import app.dialog.LanguagePrefs
import app.adapters.PhraseLanguagesAdapter
import app.listeners.AdBillingListener
import com.helper.language.utilitiess.gone
import databinding.FragmentPhraseTranslationLanguageNewBinding
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.model.LanguageCode
import interfaces.InputUpdater

class PhraseTranslationLanguageFragment : BottomSheetDialogFragment(), View.OnClickListener {
    private val tag = "LangDialogFragment"
    /**
     * Starts as the "title" argument, then selectTab overwrites it with "Translate from" or
     * "phrase_trans_lang", so it tracks the active tab rather than the opening request.
     */
    lateinit var title: String
    private lateinit var languageList: ArrayList<LanguageCode>
    /**
     * Filled in onAttach from the target fragment or the host context, whichever implements
     * InputUpdater first.
     */
    var languageInputListener: InputUpdater? = null
    private lateinit var preferenceHelper: LanguagePrefs
    private lateinit var phraseLanguageAdapter: PhraseLanguagesAdapter
    var _binding: FragmentPhraseTranslationLanguageNewBinding? = null
    /**
     * Valid only after onCreateView has assigned _binding; reading it earlier throws from the !!.
     */
    private val binding get() = _binding!!

    // The search watcher's names for this sheet's views, languages and title.
    val mBinding: FragmentPhraseTranslationLanguageNewBinding get() = binding
    val list: ArrayList<LanguageCode> get() = languageList
    /**
     * Because selectTab rewrites title, this reports the tab that is currently selected, not the
     * value passed in the arguments.
     */
    val key: String get() = title

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The target fragment is checked before the host context, so a target that implements
        // InputUpdater wins even when the activity does too. Attaching where neither implements it
        // fails immediately.
        languageInputListener = when {
            targetFragment is InputUpdater -> targetFragment as InputUpdater
            context is InputUpdater -> context
            else -> throw IllegalStateException("Host or targetFragment must implement LanguageInputListener")
        }
    }

    /**
     * Views are matched by identity against the bound instances, so only the three views given
     * this listener in onCreateView reach a branch.
     */
    override fun onClick(view: View) {
        when {
            view === binding.tvSourceSelectedLanguage -> {
                selectTab(true)
            }

            view === binding.tvTranslationSelectedLanguage -> {
                selectTab(false)
            }

            view === binding.icClearSearch -> {
                // Emptying the field triggers the text watcher's empty branch, which restores the
                // full list and swaps the clear icon back to the search icon.
                binding.etSearch.setText("")
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The show listener is installed before the dialog is returned, so it is in place for the
        // first show.
        dialog.setOnShowListener(BottomSheetBackgroundListener(dialog, 3))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_phrase_translation_language_new, container, false)

        // Fails with the resource name of the first required child view that is missing
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each required child is looked up by id, and a missing one aborts with that id's resource
        // name before any binding exists.
        val etSearch = ViewBindings.findChildViewById<EditText>(view, R.id.et_search) ?: missingView(R.id.et_search)
        val icClearSearch = ViewBindings.findChildViewById<ImageView>(view, R.id.ic_clear_search) ?: missingView(R.id.ic_clear_search)
        val icCloseSheet = ViewBindings.findChildViewById<ImageView>(view, R.id.ic_close_sheet) ?: missingView(R.id.ic_close_sheet)
        val icSearch = ViewBindings.findChildViewById<ImageView>(view, R.id.ic_search) ?: missingView(R.id.ic_search)
        // The selector row is only checked for presence; it is not passed into the binding.
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.linear_selector) ?: missingView(R.id.linear_selector)
        val mainAdsNative =
            ViewBindings.findChildViewById<IkmWidgetAdView>(view, R.id.main_ads_native) ?: missingView(R.id.main_ads_native)
        val recycleAllLanguages =
            ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycle_all_languages) ?: missingView(R.id.recycle_all_languages)
        val tvNoLanguage = ViewBindings.findChildViewById<TextView>(view, R.id.tv_no_language) ?: missingView(R.id.tv_no_language)
        val tvSourceSelectedLanguage = ViewBindings.findChildViewById<TextView>(view, R.id.tv_source_selected_language)
            ?: missingView(R.id.tv_source_selected_language)
        val tvTranslationSelectedLanguage = ViewBindings.findChildViewById<TextView>(view, R.id.tv_translation_selected_language)
            ?: missingView(R.id.tv_translation_selected_language)
        // The binding must exist before anything below, because selectTab, showLanguages and
        // getLanguageName all read views through it.
        _binding = FragmentPhraseTranslationLanguageNewBinding(
            view as ConstraintLayout,
            etSearch,
            icClearSearch,
            icCloseSheet,
            icSearch,
            mainAdsNative,
            recycleAllLanguages,
            tvNoLanguage,
            tvSourceSelectedLanguage,
            tvTranslationSelectedLanguage
        )

        preferenceHelper = d_2.j(requireContext())
        // The list holds 43 entries, and their codes are what the stored preferences and
        // filterLanguages compare against.
        languageList = ArrayList()
        languageList.add(LanguageCode("Arabic (SA)","Arabic (Saudi Arabia)","ar-SA",false,false,"ara",false))
        languageList.add(LanguageCode("Arabic (EG)","Arabic (Egypt)","ar-EG", false,false,"ara",false))
        languageList.add(LanguageCode("Arabic (UAE)","Arabic (United Arab Emirates)","ar-AE",false,false,"ara",false))
        languageList.add(LanguageCode("Catalan","Catalan","ca",false,false,"cat",false))
        languageList.add(LanguageCode("Chinese (CN)","Chinese (Simplified)","zh-CN",false,false,"chi_tra",false))
        languageList.add(LanguageCode("Chinese (HK)","Chinese (Hong Kong)","zh-HK",false,false,"chi_tra",false))
        languageList.add(LanguageCode("Chinese (TW)","Chinese (Traditional)","zh-TW",false,false,"chi_tra",false))
        languageList.add(LanguageCode("Croatian","Croatian","hr",false,false,"cro",false))
        languageList.add(LanguageCode("Czech","Czech","cs",false,false,"ces",false))
        languageList.add(LanguageCode("Danish","Danish","da",false,false,"dan",false))
        languageList.add(LanguageCode("Dutch","Dutch","nl",false,false,"dut",false))
        languageList.add(LanguageCode("English (US)","English","en-US",false,false,"eng",false))
        languageList.add(LanguageCode("English (AS)","English (Australia)","en-AU",false,false,"eng",false))
        languageList.add(LanguageCode("English (UK)","English (UK)","en-UK",false,false,"eng",false))
        languageList.add(LanguageCode("Finnish ","Finnish","fi",false,false,"fin",false))
        languageList.add(LanguageCode("French (FR)","French (France)","fr-FR",false,false,"fin",false))
        languageList.add(LanguageCode("French (CA)","French (Canada)","fr-CA",false,false,"fin",false))
        languageList.add(LanguageCode("German","German","de",false,false,"fra",false))
        languageList.add(LanguageCode("Greek","Greek","el",false,false,"grc",false))
        languageList.add(LanguageCode("Hebrew","Hebrew","iw",false,false,"heb",false))
        languageList.add(LanguageCode("Hindi","Hindi","hi",false,false,"hin",false))
        languageList.add(LanguageCode("Hungarian","Hungarian","hu",false,false,"hun",false))
        languageList.add(LanguageCode("Indonesian","Indonesian","id",false,false,"ind",false))
        languageList.add(LanguageCode("Italian","Italian","it",false,false,"ita",false))
        languageList.add(LanguageCode("Japanese","Japanese","ja",false,false,"jpn",false))
        languageList.add(LanguageCode("Korean","Korean","ko",false,false,"kor",false))
        languageList.add(LanguageCode("Malay","Malay","ms",false,false,"msa",false))
        languageList.add(LanguageCode("Norwegian","Norwegian","no",false,false,"nor",false))
        languageList.add(LanguageCode("Polish","Polish","pl",false,false,"pol",false))
        languageList.add(LanguageCode("Portuguese (BR)","Portuguese (Brazil)","pt-BR",false,false,"por",false))
        languageList.add(LanguageCode("Portuguese (PT)","Portuguese (Portugal)","pt-PT",false,false,"por",false))
        languageList.add(LanguageCode("Romanian","Romanian","ro",false,false,"ron",false))
        languageList.add(LanguageCode("Russian","Russian","ru",false,false,"rus",false))
        languageList.add(LanguageCode("Slovak","Slovak","sk",false,false,"slk",false))
        languageList.add(LanguageCode("Spanish (ES)","Spanish (Spain)","es-ES",false,false,"spa",false))
        languageList.add(LanguageCode("Spanish (MX)","Spanish (Mexico)","es-MX",false,false,"spa",false))
        languageList.add(LanguageCode("Spanish (US)","Spanish (US)","es-US",false,false,"spa",false))
        languageList.add(LanguageCode("Swahili","Swahili","sw",false,false,"swa",false))
        languageList.add(LanguageCode("Swedish","Swedish","sv",false,false,"swe",false))
        languageList.add(LanguageCode("Thai","Thai","th",false,false,"tha",false))
        languageList.add(LanguageCode("Turkish","Turkish","tr",false,false,"tur",false))
        languageList.add(LanguageCode("Ukrainian","Ukrainian","uk",false,false,"ukr",false))
        languageList.add(LanguageCode("Vietnamese","Vietnamese","vi",false,false,"vie",false))

        languageList = languageList
        // The adapter must be created before selectTab runs below, since showLanguages writes into
        // it and an uninitialised lateinit would throw.
        phraseLanguageAdapter =
            PhraseLanguagesAdapter(CallbackDispatcher(this, 5))
        binding.recycleAllLanguages.adapter = phraseLanguageAdapter
        // Both the arguments bundle and its "title" string are required; either being absent
        // throws here.
        val args = arguments!!
        title = args.getString("title")!!

        // Only the exact string "Translate from" opens the source tab; any other title opens the
        // translation tab.
        if (args.getString("title") == "Translate from") {
            selectTab(true)
        } else {
            selectTab(false)
        }
        // Each label shows the name of the stored code, defaulting to en-US for the source and
        // es-ES for the translation. Both defaults appear in languageList, so a fresh install
        // resolves.
        binding.tvSourceSelectedLanguage.text =
            getLanguageName(preferenceHelper.getStringOrDefault("phrase_source_lang_code", "en-US"))
        binding.tvTranslationSelectedLanguage.text =
            getLanguageName(preferenceHelper.getStringOrDefault("phrase_trans_lang_code", "es-ES"))

        val dialog = dialog
        // Opening fully expanded and setting skipCollapsed means the sheet never rests at the
        // collapsed height when shown or dragged down.
        if (dialog is BottomSheetDialog) {
            dialog.behavior?.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
            }
        }
        binding.icClearSearch.setOnClickListener(this)
        binding.icCloseSheet.setOnClickListener {
            dismiss()
        }
        binding.tvSourceSelectedLanguage.setOnClickListener(this)
        binding.tvTranslationSelectedLanguage.setOnClickListener(this)
        // The keyboard is raised only when the field gains focus, not when it loses it.
        binding.etSearch.setOnFocusChangeListener { v, hasFocus -> if (hasFocus) app.util4.ViewUtils.showKeyboard(v) }
        // A null Editable is treated as empty text.
        binding.etSearch.addTextChangedListener { editable ->
            val i: Int
            // Matching is case-insensitive and substring-based against the whole languageList, not
            // the tab's filtered list. For example, typing "an" lists every entry whose name
            // contains "an" in any case.
            if ((editable ?: "").isNotEmpty()) {
                binding.icClearSearch.visibility = 0
                binding.icSearch.visibility = 8
                val language2 =
                    languageList.filter { it.name.lowercase().contains(editable.toString().lowercase()) }
                        .toCollection(ArrayList())
                i = 8
                // With no matches the list becomes INVISIBLE (4), which keeps its layout space,
                // while the no-language text becomes VISIBLE (0). Otherwise the text is GONE (8).
                binding.recycleAllLanguages.visibility = if (!language2.isEmpty()) 0 else 4
                binding.tvNoLanguage.visibility = if (language2.isEmpty()) 0 else i
                phraseLanguageAdapter.list = language2
                phraseLanguageAdapter.notifyDataSetChanged()
                // Returning here skips the empty-query branch below.
                return@addTextChangedListener
            }
            // An empty query shows the unfiltered languageList, including the code the active tab
            // would otherwise exclude.
            showLanguages(languageList)
            binding.icClearSearch.visibility = 8
            binding.icSearch.visibility = 0
        }
        binding.etSearch.setOnEditorActionListener(EditorActionListener(3))
        KeyboardVisibilityObserver.attach(
            activity,
            a_2(this, 25)
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The ad view is hidden when the isInternetAvailable check returns false or the stored
        // IS_PURCHASED flag is true. Only the remaining case loads the "phrases_translate"
        // placement.
        if (!d_2.isInternetAvailable(requireActivity()) || d_2.j(requireActivity()).getBooleanOrDefault(
                "IS_PURCHASED",
                false
            )
        ) {
            binding.mainAdsNative.gone()
        } else {
            requireActivity().let { frag ->
                binding.mainAdsNative.e(
                    "phrases_translate",
                    IKNativeTemplate.NORMAL_LAYOUT,
                    AdBillingListener(29)
                )
            }
        }
    }

    /**
     * Swaps the two tabs' backgrounds and text colours, records the tab in title, and reloads the
     * rows. It does not clear the search text, so an active query is replaced by the tab's list
     * until the text next changes.
     */
    private fun selectTab(isSource: Boolean) {

        if (isSource) {
            title = "Translate from"
            binding.tvSourceSelectedLanguage.setBackgroundResource(R.drawable.bg_left_selector_language)
            binding.tvTranslationSelectedLanguage.setBackgroundResource(R.drawable.bg_right_unselecetd)

            binding.tvSourceSelectedLanguage.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.selectedLanguageColor
                )
            )
            binding.tvTranslationSelectedLanguage.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.black
                )
            )

            // The source tab hides the language currently stored for the translation side, so the
            // same code cannot be picked on both sides from this list.
            showLanguages(filterLanguages(languageList, true))
        } else {
            title = "phrase_trans_lang"

            binding.tvSourceSelectedLanguage.setBackgroundResource(R.drawable.bg_left_unselected)
            binding.tvTranslationSelectedLanguage.setBackgroundResource(R.drawable.bg_right_selected)

            binding.tvSourceSelectedLanguage.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.black
                )
            )
            binding.tvTranslationSelectedLanguage.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.selectedLanguageColor
                )
            )

            // The translation tab hides the language currently stored for the source side.
            showLanguages(filterLanguages(languageList, false))
        }
    }

    /**
     * The list goes INVISIBLE rather than GONE when empty, so the layout keeps its height while
     * the no-language text shows. notifyDataSetChanged redraws every row, because the whole list
     * is replaced.
     */
    fun showLanguages(languages: ArrayList<LanguageCode>) {
        binding.recycleAllLanguages.visibility = if (languages.isNotEmpty()) 0 else 4
        binding.tvNoLanguage.visibility = if (languages.isEmpty()) 0 else 8
        phraseLanguageAdapter.list = languages
        phraseLanguageAdapter.notifyDataSetChanged()
    }

    /**
     * Returns a new list without the code stored for the opposite side. With forTranslation true
     * and nothing stored, selectedCode is "es-ES", so 42 of the 43 entries remain. The input list
     * itself is not modified.
     */
    fun filterLanguages(
        languages: ArrayList<LanguageCode>, forTranslation: Boolean
    ): ArrayList<LanguageCode> {
        val selectedCode = if (forTranslation) {
            preferenceHelper.getStringOrDefault("phrase_trans_lang_code", "es-ES")
        } else {
            preferenceHelper.getStringOrDefault("phrase_source_lang_code", "en-US")
        }

        return languages.filter { it.code != selectedCode }
            .toCollection(ArrayList())
    }

    /**
     * The code must match some entry's code exactly; if a stored preference holds a code outside
     * languageList, find returns null and the !! throws.
     */
    private fun getLanguageName(code: String): String {
        return languageList.find { it.code == code }!!.name
    }

}
