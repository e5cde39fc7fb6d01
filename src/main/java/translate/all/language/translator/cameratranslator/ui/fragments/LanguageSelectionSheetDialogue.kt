/*
 * Shows a bottom sheet for choosing the source or target translation language, with a search box,
 * a list of recently picked languages, the full list and an optional native ad. onCreateView reads
 * the bundled language list, builds both adapters and then calls switchLanguageMode for the side
 * named by the "title" argument. The two header tabs call switchLanguageMode again to flip sides.
 * That method is the one place that rewrites the shared state: selection flags on the shared
 * LanguageCode objects, the header text, the preference key for recents and both visible lists.
 * onViewCreated runs afterwards and either loads the ad slot or hides it.
 */
package translate.all.language.translator.cameratranslator.ui.fragments

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dortalor.android.sdk.widgets.IkmWidgetAdLayout
import com.dortalor.android.sdk.widgets.IkmWidgetAdView
import app.dialog.DocumentUtils
import app.dialog.KeyboardVisibilityObserver
import app.dialog.LanguagePrefs
import app.dialog.VisibilityListener
import app.adapters.LanguageListAdapter
import app.ui.callbacks.EditorActionListener
import app.ui.callbacks.MultiTextWatcher
import app.ui.helpers.BottomSheetBackgroundListener
import app.ui.helpers.LanguageSelectedLambda
import app.ui.helpers.LanguageSheetDragListener
import app.listeners.AdBillingListener
import app.translation.detail.TranslateResultBinding
import app.util4.ViewUtils
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.extensions.canLoadFullscreenAds
import translate.all.language.translator.cameratranslator.extensions.getPreferenceHelper
import translate.all.language.translator.cameratranslator.interfaces.LanguageInputListener
import translate.all.language.translator.cameratranslator.model.LanguageCode
import java.util.Locale

/**
 * Handles its own clicks through onClick, so each clickable header tab and icon registers this
 * fragment as its listener.
 */
class LanguageSelectionSheetDialogue : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView; being lateinit, any method that touches it before then throws.
     */
    lateinit var binding: TranslateResultBinding
    /**
     * Full catalogue with localized names. The filtered lists handed to the adapter hold these
     * same objects, so setting selected here is seen in the displayed list.
     */
    lateinit var listLanguages: ArrayList<LanguageCode>
    /**
     * Recents for the current side. Each switchLanguageMode replaces it with the list decoded from
     * preferences, and leaves it empty when nothing is stored.
     */
    lateinit var recentLanguages: ArrayList<LanguageCode>
    lateinit var preferenceHelper: LanguagePrefs
    /**
     * Null until the first switchLanguageMode, then either "Translate from" or "Translate to"; key
     * throws while it is null.
     */
    var headerText: String? = null
    var selectedPosition = -1
    /**
     * Preference key for the current side's recents: recentSelectedLanguages for the source side,
     * recentResultLanguage for the target side.
     */
    var recentPrefKey = "recentSelectedLanguages"

    /**
     * Set in onAttach only when the host activity implements LanguageInputListener; otherwise it
     * stays null and inputUpdater throws.
     */
    var languageListener: LanguageInputListener? = null
    /** The sheet's title, which is also the preference key of the side it picks for. */
    val key: String get() = headerText!!
    val inputUpdater: LanguageInputListener get() = languageListener!!
    lateinit var mTransLangAdapter: LanguageListAdapter
    lateinit var mRecTransLangAdapter: LanguageListAdapter
    /**
     * Either "source" or "translation". switchLanguageMode compares it with the requested side so
     * the search text is cleared only on an actual change; starting as "source" means a first
     * source call keeps the text.
     */
    var selectionMode = "source"

    /**
     * Returns -1 when no entry has that code.
     */
    fun indexOfLanguage(code: String): Int {
        return listLanguages.indexOfFirst { it.code == code }
    }

    /**
     * An empty list hides the recent group. Because switchLanguageMode calls this last, this
     * visibility overrides the earlier check there.
     */
    fun showRecentLanguages(languages: ArrayList<LanguageCode>) {
        binding.grpRecentLanguages.visibility = if (languages.isEmpty()) View.GONE else View.VISIBLE
        mRecTransLangAdapter.submitLanguages(languages)
    }

    /**
     * An empty list, such as a search with no match, hides the list group and shows the
     * no-language message instead.
     */
    fun showAllLanguages(languages: ArrayList<LanguageCode>) {
        binding.grpAllLanguages.visibility = if (languages.isEmpty()) View.GONE else View.VISIBLE
        binding.tvNoLanguage.visibility = if (languages.isEmpty()) View.VISIBLE else View.GONE
        mTransLangAdapter.submitLanguages(languages)
    }

    /**
     * Redoes all work for one side on every call, so the tabs can be tapped repeatedly without
     * stale state.
     */
    fun switchLanguageMode(isSource: Boolean) {
        val filtered: ArrayList<LanguageCode>

        if (isSource) {
            if (selectionMode != "source") binding.etSearch.setText("")

            selectionMode = "source"
            headerText = "Translate from"
            recentPrefKey = "recentSelectedLanguages"

            binding.tvSourceSelectedLanguage.setBackgroundResource(R.drawable.bg_left_selector_language)
            binding.tvTranslationSelectedLanguage.setBackgroundResource(R.drawable.bg_right_unselecetd)

            binding.tvSourceSelectedLanguage.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.selectedLanguageColor)
            )
            binding.tvTranslationSelectedLanguage.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.black)
            )

            // Moves the selected flag from the other side's stored language to this side's, on the
            // shared objects the adapter shows.
            listLanguages.find {
                it.code == preferenceHelper.getTranslationLanguage2()
            }?.selected = false

            listLanguages.find {
                it.code == preferenceHelper.getSourceLanguage2()
            }?.selected = true

            // Leaves out the other side's language so one language can't be both source and
            // target; e.g. with target "fr", every entry except fr is listed.
            filtered = listLanguages.filterTo(ArrayList()) {
                it.code != preferenceHelper.getTranslationLanguage2()
            }
        } else {
            if (selectionMode != "translation") binding.etSearch.setText("")

            selectionMode = "translation"
            headerText = "Translate to"
            recentPrefKey = "recentResultLanguage"

            binding.tvSourceSelectedLanguage.setBackgroundResource(R.drawable.bg_left_unselected)
            binding.tvTranslationSelectedLanguage.setBackgroundResource(R.drawable.bg_right_selected)

            binding.tvSourceSelectedLanguage.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.black)
            )

            binding.tvTranslationSelectedLanguage.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.selectedLanguageColor)
            )

            listLanguages.find {
                it.code == preferenceHelper.getSourceLanguage2()
            }?.selected = false

            listLanguages.find {
                it.code == preferenceHelper.getTranslationLanguage2()
            }?.selected = true

            filtered = listLanguages.filterTo(ArrayList()) {
                it.code != preferenceHelper.getSourceLanguage2()
            }
        }

        // Stays empty unless stored recents exist, which decides the fallback at the end.
        var tempList = arrayListOf<LanguageCode>()
        // Cleared first so that a missing or empty preference leaves no recents from the previous
        // side.
        recentLanguages.clear()

        // Recents are stored as a Gson JSON array of LanguageCode under recentPrefKey.
        if (!preferenceHelper.getString(recentPrefKey).isNullOrEmpty()) {
            val json = preferenceHelper.getString(recentPrefKey)
            val fromJson: ArrayList<LanguageCode>? =
                if (!json.isNullOrEmpty()) Gson().fromJson(
                    json,
                    object : TypeToken<ArrayList<LanguageCode>>() {}.type
                )
                else null
            fromJson?.let { saved ->
                recentLanguages = saved

                // Recents get the same exclusion as the main list, by the opposite side's
                // language.
                tempList = if (recentPrefKey == "recentSelectedLanguages") {
                    recentLanguages.filterTo(ArrayList()) {
                        it.code != preferenceHelper.getTranslationLanguage2()
                    }
                } else {
                    recentLanguages.filterTo(ArrayList()) {
                        it.code != preferenceHelper.getSourceLanguage2()
                    }
                }
            }
        }

        if (recentLanguages.isNotEmpty()) {
            ViewUtils.visible(binding.grpRecentLanguages)
        } else {
            ViewUtils.gone(binding.grpRecentLanguages)
        }

        // Both tab labels always show the stored source and target names, whichever side is
        // active.
        binding.tvSourceSelectedLanguage.text =
            listLanguages.find { it.code == preferenceHelper.getSourceLanguage2() }?.name.toString()
        binding.tvTranslationSelectedLanguage.text =
            listLanguages.find { it.code == preferenceHelper.getTranslationLanguage2() }?.name.toString()

        showAllLanguages(filtered)

        // If filtering removes every recent entry, the unfiltered recents are shown instead; e.g.
        // stored recents [fr] with target fr display [fr].
        if (tempList.isNotEmpty()) showRecentLanguages(tempList)
        else showRecentLanguages(recentLanguages)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A ClassCastException is only printed, leaving languageListener null.
        try {
            languageListener = activity as LanguageInputListener
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View?) {
        // Matches the clicked view by identity against the bound views; any other view is ignored.
        when (v) {
            binding.icCloseSheet -> dismiss()
            binding.tvSourceSelectedLanguage -> switchLanguageMode(true)
            binding.icClearSearch -> binding.etSearch.setText("")
            binding.tvTranslationSelectedLanguage -> switchLanguageMode(false)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(BottomSheetBackgroundListener(dialog, 1))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_select_language_sheet, container, false)

        // Throws with the resource name when the layout lacks an id, so a mismatched layout fails
        // here. Some lookups below only check that a view is present.
        fun <T : View> requireChild(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        requireChild<LinearLayoutCompat>(R.id.bottomSheetSelectLanguage)
        val etSearch = requireChild<EditText>(R.id.et_search)
        val grpAllLanguages = requireChild<Group>(R.id.grp_all_languages)
        val grpRecentLanguages = requireChild<Group>(R.id.grp_recent_languages)
        val icClearSearch = requireChild<ImageView>(R.id.ic_clear_search)
        val icCloseSheet = requireChild<ImageView>(R.id.ic_close_sheet)
        val icSearch = requireChild<ImageView>(R.id.ic_search)
        requireChild<LinearLayout>(R.id.linear_selector)
        val mainAdsNative = requireChild<IkmWidgetAdView>(R.id.main_ads_native)
        val recycleAllLanguages = requireChild<RecyclerView>(R.id.recycle_all_languages)
        val recycleRecentLanguages = requireChild<RecyclerView>(R.id.recycle_recent_languages)
        val temp = requireChild<View>(R.id.temp)
        requireChild<TextView>(R.id.tv_all_languages)
        val tvNoLanguage = requireChild<TextView>(R.id.tv_no_language)
        requireChild<TextView>(R.id.tv_recent_languages)
        val tvSourceSelectedLanguage = requireChild<TextView>(R.id.tv_source_selected_language)
        val tvTranslationSelectedLanguage =
            requireChild<TextView>(R.id.tv_translation_selected_language)

        binding = TranslateResultBinding(
            view as ConstraintLayout,
            etSearch,
            grpAllLanguages,
            grpRecentLanguages,
            icClearSearch,
            icCloseSheet,
            icSearch,
            mainAdsNative,
            recycleAllLanguages,
            recycleRecentLanguages,
            temp,
            tvNoLanguage,
            tvSourceSelectedLanguage,
            tvTranslationSelectedLanguage,
        )

        (dialog as? BottomSheetDialog)?.behavior?.apply {
            // Opens fully expanded and skips the collapsed state.
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }

        // Load the bundled language list and show each name in the device's language
        val context = requireContext()
        val languagesJson = DocumentUtils.readAssetText(context, "languages.json")
        // A missing asset or empty text yields an empty list, which showAllLanguages turns into
        // the no-language message.
        listLanguages = if (languagesJson == null) {
            ArrayList()
        } else {
            val languages: ArrayList<LanguageCode> =
                (if (languagesJson.isEmpty()) null else Gson().fromJson<ArrayList<LanguageCode>>(
                    languagesJson,
                    object : TypeToken<ArrayList<LanguageCode>>() {}.type
                )) ?: ArrayList()
            val currentLocale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.resources.configuration.locales.get(0)
            } else {
                context.resources.configuration.locale
            }
            // Names each code in the device's first locale and title-cases the first letter; e.g.
            // code "de" on an English device becomes "German". The copy takes that name as its
            // first property.
            ArrayList(languages.map { lang ->
                val displayLanguage = Locale(lang.code).getDisplayLanguage(currentLocale)
                    .replaceFirstChar { it.titlecase(currentLocale) }
                lang.copy(displayLanguage)
            })
        }
        recentLanguages = ArrayList()
        preferenceHelper = requireContext().getPreferenceHelper()

        // The recent adapter starts empty; switchLanguageMode fills both adapters right after.
        mRecTransLangAdapter = LanguageListAdapter(
            requireActivity(),
            lifecycle,
            LanguageSelectedLambda(this, 1)
        )
        mRecTransLangAdapter.submitLanguages(recentLanguages)
        binding.recycleRecentLanguages.adapter = mRecTransLangAdapter

        mTransLangAdapter = LanguageListAdapter(
            requireActivity(),
            lifecycle,
            LanguageSelectedLambda(this, 0)
        )
        mTransLangAdapter.submitLanguages(listLanguages)
        binding.recycleAllLanguages.adapter = mTransLangAdapter

        // arguments must be set. Any title other than "Translate from" opens the target side.
        if (arguments!!.getString("title") == "Translate from") {
            switchLanguageMode(isSource = true)
        } else {
            switchLanguageMode(isSource = false)
        }

        // Listeners are attached after the first switchLanguageMode, so its setText("") runs
        // before the text watcher is added.
        binding.icCloseSheet.setOnClickListener(this)
        binding.icClearSearch.setOnClickListener(this)
        binding.tvSourceSelectedLanguage.setOnClickListener(this)
        binding.tvTranslationSelectedLanguage.setOnClickListener(this)

        // Focusing the search field expands the sheet again if it was dragged down.
        binding.etSearch.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

        binding.etSearch.addTextChangedListener(MultiTextWatcher(this, 2))

        binding.etSearch.setOnEditorActionListener(EditorActionListener(2))

        // Closing the keyboard drops focus from the search field.
        KeyboardVisibilityObserver.attach(activity, VisibilityListener { isOpen ->
            if (!isOpen) binding.etSearch.clearFocus()
        })
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.mainAdsNative?.b()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The ad loads only when the activity allows fullscreen ads and the IS_PURCHASED
        // preference is false; otherwise the slot is hidden.
        if (requireActivity().canLoadFullscreenAds() &&
            !requireActivity().getPreferenceHelper().getBoolean("IS_PURCHASED", false)
        ) {
            // Inflated without a parent, as the template layout handed to the ad view.
            val customView = LayoutInflater.from(requireActivity().applicationContext).inflate(
                R.layout.ik_temp_native_banner_normals, null, false
            )

            // If the inflated root isn't an IkmWidgetAdLayout, the view registration and the d
            // call are skipped, but a(lifecycle) still runs.
            val adLayout = customView as? IkmWidgetAdLayout
            adLayout?.apply {
                // Registers the template's headline, body, call-to-action and icon views with the
                // layout.
                setTitleView(findViewById<TextView>(R.id.tempNativeBanner_headline))
                setBodyView(findViewById<TextView>(R.id.tempNativeBanner_body))
                setCallToActionView(findViewById<TextView>(R.id.tempNativeBanner_call_to_action))
                setIconView(findViewById<ImageView>(R.id.tempNativeBanner_app_icon))
            }

            binding.mainAdsNative.a(lifecycle)

            requireActivity()

            adLayout?.let {
                binding.mainAdsNative.d(
                    R.layout.shimmer_loading_banner,
                    it,
                    "dialog_languages_native_banner",
                    AdBillingListener(27)
                )
            }
        } else {
            ViewUtils.gone(binding.mainAdsNative)
        }
        // Added in both branches, so list touches go to LanguageSheetDragListener whether or not
        // the ad shows.
        binding.recycleAllLanguages.addOnItemTouchListener(LanguageSheetDragListener(this))
    }
}
