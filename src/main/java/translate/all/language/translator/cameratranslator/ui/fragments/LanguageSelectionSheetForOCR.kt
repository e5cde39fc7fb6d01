/*
 * Shows a full-height bottom sheet where the user picks the source or target language for camera
 * text recognition, with a list of all languages and a list of recently chosen ones. onCreateView
 * builds the sheet in a loading state. onViewCreated then loads the catalogue from the
 * languages.json asset, wires the search box and header controls, creates the Tesseract data
 * folders and may load a native banner. selectTab rebuilds both list adapters for one side and
 * fills them from listLanguages, the saved OCR source and target codes, and a recent list kept as
 * JSON in preferences. binding, preferenceHelper and listLanguages are shared by every method and
 * must be set before selectTab or saveLanguageSelection run.
 */
package translate.all.language.translator.cameratranslator.ui.fragments

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.d_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.dortalor.android.sdk.widgets.IkmWidgetAdLayout
import app.ui.callbacks.MultiActionLambda
import app.ui.callbacks.MultiTextWatcher
import app.ui.callbacks.EditorActionListener
import app.ui.helpers.BottomSheetBackgroundListener
import app.ui.helpers.BottomSheetDragListener
import app.ui.helpers.LanguageConfirmHandler
import app.ui.helpers.LanguageSelectionCallback
import app.ui.helpers.OcrSearchFocusListener
import app.ui.helpers.OcrSheetShowListener
import app.ui.helpers.SheetLoadingStateUpdater
import app.dialog.DocumentUtils
import app.dialog.KeyboardVisibilityObserver
import app.dialog.LanguagePrefs
import app.translation.language.LayoutBinding
import app.translation.language.OcrEngine
import app.translation.detail.LanguageSearchBinding
import app.adapters.LanguageListAdapter2
import app.listeners.AdBillingListener
import app.binding.ViewBindingHolder
import ocr2.ProgressCallback
import ocr2.ProgressValues
import app.listeners.InputUpdater2
import com.helper.language.utilitiess.gone
import com.helper.language.utilitiess.visible
import app.util4.invisible
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.model.LanguageCode
import java.io.File
import java.io.IOException
import kotlin.text.Charsets

/**
 * Implements View.OnClickListener so the four header controls all route through onClick.
 */
class LanguageSelectionSheetForOCR : BottomSheetDialogFragment(), View.OnClickListener,
    ProgressCallback {

    val logTag = "OCRDialogTAG"

    lateinit var binding: LanguageSearchBinding
    /**
     * Full catalogue parsed from languages.json. Its entries are mutated in place (selected,
     * isDownloaded), so those flags carry across tab switches for the life of the sheet.
     */
    lateinit var listLanguages: ArrayList<LanguageCode>
    var title: String = ""
    var listener: InputUpdater2? = null
    lateinit var preferenceHelper: LanguagePrefs
    /**
     * Must be assigned before saveLanguageSelection is called, because that method reads both
     * codes without any check.
     */
    lateinit var selectedLangOcrCode: String
    lateinit var selectedLangCode: String
    var selectedIndex: Int = -1
    lateinit var recentLanguages: ArrayList<LanguageCode>
    /**
     * Preference key that holds the recent list as JSON. selectTab switches it between the source
     * key and "recentResultLanguageOcr".
     */
    var recentPrefKey = "recentSelectedLanguagesOcr"

    /**
     * JvmName renames the generated getter so it does not clash with Fragment.getActivity(). The
     * field is set in onAttach only when the context is an Activity.
     */
    @get:JvmName("getHostActivity") lateinit var activity: Activity
    /**
     * Holds either "source" or "translation". selectTab compares it with the requested side, so
     * the search text is cleared only on a real switch.
     */
    var selectionMode = "source"
    lateinit var transLangAdapter: LanguageListAdapter2

    /**
     * Linear scan that returns the position of the first entry whose code equals languageCode, or
     * -1 when none matches or the list is empty.
     */
    fun findLanguageIndex(languageCode: String): Int {
        listLanguages.forEachIndexed { index, language ->
            if (language.code == languageCode) {
                return index
            }
        }
        return -1 // Return -1 if the language is not found
    }

    private lateinit var recTransLangAdapter: LanguageListAdapter2

    /**
     * Roots for the best, standard and fast model sets. onViewCreated creates each one together
     * with a tessdata folder inside it.
     */
    var bestDataDir: File? = null
    var standardDataDir: File? = null
    var fastDataDir: File? = null
    /**
     * Shared and overwritten. onViewCreated leaves it pointing at the fast folder, and each
     * isLanguageDataExists call repoints it at the folder for the requested data type.
     */
    var tessDataDir: File? = null
    var ocrHelper: OcrEngine? = null
    var pendingText: String? = null
    var pendingCount: Int = 0
    lateinit var ocrState: LayoutBinding
    /**
     * A dataType of "best" or "standard" picks that folder; any other value falls back to fast.
     */
    fun isLanguageDataExists(dataType: String, lang: String): Boolean {
        tessDataDir =
            when (dataType) {
                "best" -> File(bestDataDir, "tessdata")
                "standard" -> File(standardDataDir, "tessdata")
                else -> File(fastDataDir, "tessdata")
            }
        Log.d("OCRTAG", "isLanguageDataExists: path: $tessDataDir")
        // A combined code such as "eng+hin" counts as present only if every part has a
        // .traineddata file. dropLastWhile discards empty pieces left by a trailing plus, so
        // "eng+" checks only eng.traineddata.
        return if (lang.contains("+")) {
            val langCodes = lang.split("+").dropLastWhile { it.isEmpty() }
            langCodes.all { langCode ->
                File(tessDataDir, "$langCode.traineddata").exists()
            }
        } else {
            File(tessDataDir, "$lang.traineddata").exists()
        }
    }

    /**
     * Builds a fresh adapter for the recent list on each tab change, because the side flag is
     * fixed at construction. The new adapter starts with whatever recentLanguages holds at that
     * moment.
     */
    fun initRecentAdapter(isSourceSelected: Boolean) {

        recTransLangAdapter = LanguageListAdapter2(
            isSourceSelected,
            requireContext(),
            MultiActionLambda(1, this),
            LanguageSelectionCallback(this, 2),
            SheetLoadingStateUpdater(this, 1)
        )
        recTransLangAdapter.run {
            setList(recentLanguages)
        }
        binding.recycleRecentLanguages.adapter =
            recTransLangAdapter
    }

    /**
     * Dispatches the four controls registered in onViewCreated. The two language labels double as
     * tab buttons.
     */
    override fun onClick(v: View?) {
        if (v == binding.icCloseSheet) {
            dismiss()
        } else if (v == binding.tvSourceSelectedLanguage) {
            selectTab(true)
        } else if (v == binding.icClearSearch) {
            // Clearing the text passes through the text watcher attached in onViewCreated, like
            // any other edit.
            binding.etSearch.setText("")
        } else if (v == binding.tvTranslationSelectedLanguage) {
            selectTab(false)
        }
    }

    /**
     * Adds a show listener to the dialog that the base class builds.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(BottomSheetBackgroundListener(dialog, 2))

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_select_language_sheet_ocr, container, false)
        binding = LanguageSearchBinding
            .bind(view)
        // The sheet opens in its loading state, with the list and selector hidden and the shimmer
        // shown. The list is laid out unseen, so its rows bind and the adapters' isListLoaded
        // shows it (a gone list would never bind a row).
        binding.scrollViewOCR.invisible()
        binding.viewLoading.visible()
        binding.linearSelector.gone()
        binding.shimmerLayout.visible()
        (dialog as? BottomSheetDialog)?.behavior?.run {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        preferenceHelper = d_2.j(requireContext())
        val arguments = arguments

        // Reads the whole asset into one buffer sized by available(). An IOException yields null.
        val jsonFileString: String? = try {
            val inputStream = requireContext().assets.open("languages.json")
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()
            String(buffer, Charsets.UTF_8)
        } catch (ex: IOException) {
            ex.printStackTrace()
            null
        }
        val languages: ArrayList<LanguageCode>? = if (jsonFileString != null) {
            try {
                Gson().fromJson<ArrayList<LanguageCode>>(
                    jsonFileString,
                    object : TypeToken<ArrayList<LanguageCode>>() {}.type
                )
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }
        // Requires the asset to load and parse. A null from either step makes this !! throw, so
        // the sheet cannot open without a valid languages.json.
        listLanguages = languages!!
        // Runs only while the IS_FIRST_TIME_OPEN_OCR flag is unset. It then stores a boolean under
        // each language code: true when isTessSupported is false, false otherwise. It uses
        // activity, so onAttach must already have received an Activity.
        if (!preferenceHelper.getBooleanOrDefault("IS_FIRST_TIME_OPEN_OCR", false)) {
            preferenceHelper.setBoolean("IS_FIRST_TIME_OPEN_OCR", true)

            listLanguages.forEach {
                if (!it.isTessSupported) {
                    d_2.j(activity).setBoolean(it.code, true)
                } else {
                    d_2.j(activity).setBoolean(it.code, false)
                }
            }
        }



        recentLanguages = ArrayList()

        // A Dialog keeps a single show listener, so this replaces the one set in onCreateDialog.
        // The fragment's arguments bundle is handed to the new listener.
        dialog?.setOnShowListener(OcrSheetShowListener(this, arguments))

        binding.icCloseSheet.setOnClickListener(this@LanguageSelectionSheetForOCR)
        binding.icClearSearch.setOnClickListener(this@LanguageSelectionSheetForOCR)
        binding.tvSourceSelectedLanguage.setOnClickListener(this@LanguageSelectionSheetForOCR)
        binding.tvTranslationSelectedLanguage.setOnClickListener(this@LanguageSelectionSheetForOCR)

        // Focusing the search box forces the sheet back to fully expanded, even if it has been
        // dragged.
        binding.etSearch.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus -> if (hasFocus) (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED }

        binding.etSearch.addTextChangedListener(
            MultiTextWatcher(
                this, 3
            )
        )

        binding.etSearch.setOnEditorActionListener(EditorActionListener(2))

        KeyboardVisibilityObserver.attach(activity, OcrSearchFocusListener(this))

        // The holder is a process-wide singleton. This fills its activity and preferences only
        // when they are empty. onDestroy clears the activity only if it still points to this one,
        // so another screen's reference is left in place.
        val bindingHolder = ViewBindingHolder.getInstance()
        if (bindingHolder.activity == null) {
            bindingHolder.activity = activity
        }
        if (bindingHolder.sharedPrefs == null) {
            bindingHolder.sharedPrefs =
                PreferenceManager.getDefaultSharedPreferences(bindingHolder.activity as Activity?)
        }
        // getExternalFilesDir can return null when external storage is unavailable, and the !!
        // would then throw.
        bestDataDir = File(activity.getExternalFilesDir("best")!!.absolutePath)
        fastDataDir = File(activity.getExternalFilesDir("fast")!!.absolutePath)
        standardDataDir = File(activity.getExternalFilesDir("standard")!!.absolutePath)
        bestDataDir!!.mkdirs()
        standardDataDir!!.mkdirs()
        fastDataDir!!.mkdirs()
        // Creates tessdata under each of the three roots by reusing tessDataDir, which ends up
        // pointing at the fast folder.
        tessDataDir = File(bestDataDir, "tessdata")
        tessDataDir!!.mkdirs()
        tessDataDir = File(standardDataDir, "tessdata")
        tessDataDir!!.mkdirs()
        tessDataDir = File(fastDataDir, "tessdata")
        tessDataDir!!.mkdirs()

        // The banner is set up only when the device is online and the IS_PURCHASED flag is false.
        // In both other cases the ad slot is hidden.
        if (d_2.isInternetAvailable(requireActivity())) {
            if (!d_2.j(requireActivity()).getBooleanOrDefault("IS_PURCHASED", false)) {
                // Inflated with no parent, so the layout's root layout params are not applied
                // here.
                val inflatedAd: View = LayoutInflater.from(
                    requireActivity()
                        .applicationContext
                )
                    .inflate(R.layout.ik_temp_native_banner_normals, null, false)
                val adView: IkmWidgetAdLayout?

                if (inflatedAd is IkmWidgetAdLayout) {
                    adView = inflatedAd
                    adView.setTitleView(adView.findViewById<TextView>(R.id.tempNativeBanner_headline))
                    adView.setBodyView(adView.findViewById<TextView>(R.id.tempNativeBanner_body))
                    adView.setCallToActionView(adView.findViewById<TextView>(R.id.tempNativeBanner_call_to_action))
                    adView.setIconView(adView.findViewById<ImageView>(R.id.tempNativeBanner_app_icon))
                } else {
                    adView = null
                }

                binding.mainAdsNative.a(lifecycle)

                if (adView != null) {
                    binding.mainAdsNative.d(
                        R.layout.shimmer_loading_banner,
                        adView,
                        "dialog_languages_native_banner",
                        AdBillingListener(28)
                    )
                }
            } else {
                binding.mainAdsNative.gone()
            }
        } else {
            binding.mainAdsNative.gone()
        }

        // Stores a callback bound to this sheet in a static field, which keeps it reachable from
        // code outside this fragment.
        DocumentUtils.bannerAd = LanguageSelectionCallback(this, 0)

        // Registers a touch listener on the full list and hands it this sheet.
        binding.recycleAllLanguages.addOnItemTouchListener(
            BottomSheetDragListener(this)
        )

    }

    override fun onProgress(progressValues: ProgressValues) {
    }

    /**
     * Writes the downloaded flag under both the OCR code and the plain code, then marks the first
     * catalogue entry with a matching ocrCode. It then resets the full list to every language
     * except the saved target. Example: with target "fr", entries "en", "fr", "de" become "en",
     * "de". The filter ignores the current tab and any search text.
     */
    fun saveLanguageSelection(isDownloaded: Boolean) {
        // Save preferences
        d_2.j(activity).setBoolean(selectedLangOcrCode, isDownloaded)
        d_2.j(activity).setBoolean(selectedLangCode, isDownloaded)

        // Update language downloaded status
        listLanguages.firstOrNull { it.ocrCode == selectedLangOcrCode }?.isDownloaded = isDownloaded

        // Update visible languages list
        val targetLang = preferenceHelper.getOcrTargetLanguage()
        val filteredList = listLanguages.filter { it.code != targetLang }
        transLangAdapter.setList(ArrayList(filteredList))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Activity) {
            this.activity = context
        }
        try {
            // A cast to a nullable type still throws when the activity does not implement
            // InputUpdater2. The catch leaves listener null in that case.
            listener = activity as InputUpdater2?
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }

    /**
     * Releases the singleton's activity reference only if it still points to this sheet's
     * activity.
     */
    override fun onDestroy() {
        val holder = ViewBindingHolder.getInstance()
        if (holder.activity === activity) {
            holder.activity = null
        }
        super.onDestroy()
    }



    /**
     * Shows the recent group only for a non-empty list, overriding the visibility that selectTab
     * set just before.
     */
    fun showRecentLanguages(recentLanguages: ArrayList<LanguageCode>) {
        binding.grpRecentLanguages.visibility =
            if (recentLanguages.isNotEmpty()) View.VISIBLE else View.GONE
        recTransLangAdapter.run {
            setList(recentLanguages)
        }
    }

    /**
     * An empty list hides the group and shows the no-language message instead.
     */
    fun showAllLanguages(lang: ArrayList<LanguageCode>) {
        binding.grpAllLanguages.visibility =
            if (lang.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvNoLanguage.visibility =
            if (lang.isEmpty()) View.VISIBLE else View.GONE
        transLangAdapter.setList(lang)
    }

    /**
     * Rebuilds both adapters for the chosen side, updates tab colours and selection flags, and
     * loads the recent list. It reads binding, preferenceHelper and listLanguages, so it can only
     * run after onViewCreated.
     */
    fun selectTab(isSourceLanguage: Boolean) {
        initRecentAdapter(isSourceLanguage)
        transLangAdapter = LanguageListAdapter2(
            isSourceLanguage, requireContext(),
            LanguageConfirmHandler(this, isSourceLanguage),
            LanguageSelectionCallback(this, 1),
            SheetLoadingStateUpdater(this, 0)
        )
        // This full list is replaced by the filtered one when showAllLanguages runs at the end of
        // this method.
        transLangAdapter.setList(listLanguages)
        binding.recycleAllLanguages.adapter =
            transLangAdapter

        var lang = ArrayList<LanguageCode>()

        val textLanguagesDict: ArrayList<LanguageCode>
        if (isSourceLanguage) {
            if (selectionMode != "source") {
                binding.etSearch.setText("")
            }
            selectionMode = "source"
            title = "Translate from OCR"

            recentPrefKey = "recentSelectedLanguagesOcr"
            binding.tvSourceSelectedLanguage.setBackgroundResource(R.drawable.bg_left_selector_language)
            binding.tvTranslationSelectedLanguage.setBackgroundResource(R.drawable.bg_right_unselecetd)
            binding.tvSourceSelectedLanguage.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.selectedLanguageColor
                )
            )
            binding.tvTranslationSelectedLanguage.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.black
                )
            )
            // Clears the flag on the entry at the index saved under "Translate to OCR". When that
            // key is missing the index is -1, and the resulting IndexOutOfBoundsException is
            // caught and ignored.
            try {
                val index =
                    preferenceHelper.prefs.getInt("Translate to OCR", -1)
                listLanguages[index].selected = false
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Each tab marks its own saved language as selected and unmarks the other side's,
            // because the entries are shared across tabs.
            listLanguages.firstOrNull { it.code == preferenceHelper.getOcrTargetLanguage() }?.selected = false
            listLanguages.firstOrNull { it.code == preferenceHelper.getOcrSourceLanguage() }?.selected = true

            // text
            textLanguagesDict = ArrayList(listLanguages.filter { it.code != preferenceHelper.getOcrTargetLanguage() })
        } else {
            if (selectionMode != "translation") {
                binding.etSearch.setText("")
            }
            selectionMode = "translation"
            title = "Translate to OCR"

            recentPrefKey = "recentResultLanguageOcr"
            binding.tvSourceSelectedLanguage.setBackgroundResource(R.drawable.bg_left_unselected)
            binding.tvTranslationSelectedLanguage.setBackgroundResource(R.drawable.bg_right_selected)
            binding.tvSourceSelectedLanguage.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.black
                )
            )
            binding.tvTranslationSelectedLanguage.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.selectedLanguageColor
                )
            )

            listLanguages.firstOrNull { it.code == preferenceHelper.getOcrSourceLanguage() }?.selected = false
            listLanguages.firstOrNull { it.code == preferenceHelper.getOcrTargetLanguage() }?.selected = true

            // text
            textLanguagesDict = ArrayList(listLanguages.filter { it.code != preferenceHelper.getOcrSourceLanguage() })
        }

        // Without this clear, the list from an earlier tab would remain whenever no saved JSON
        // exists under this key.
        recentLanguages.clear()
        if (preferenceHelper.getString(recentPrefKey).isNullOrEmpty().not()) {
            val jsonArray = preferenceHelper.getString(recentPrefKey)
            val typeToken = object : TypeToken<ArrayList<LanguageCode>>() {
            }
            // Re-checks the string already tested above; only a non-empty string is parsed.
            val savedRecentLanguages: ArrayList<LanguageCode>? = if (jsonArray.isNullOrEmpty().not()) {
                Gson().fromJson<ArrayList<LanguageCode>>(
                    jsonArray,
                    typeToken.type
                )
            } else null
            if (savedRecentLanguages != null) {
                // The saved list replaces recentLanguages as it is. lang gets a copy without the
                // other side's language.
                recentLanguages = savedRecentLanguages
                if (recentPrefKey == "recentSelectedLanguagesOcr") {
                    lang.addAll(
                        ArrayList(recentLanguages.filter { it.code != preferenceHelper.getOcrTargetLanguage() }))
                } else {
                    lang.addAll(
                        ArrayList(recentLanguages.filter { it.code != preferenceHelper.getOcrSourceLanguage() }))
                }
            }
        }

        if (recentLanguages.size > 0) {
            binding.grpRecentLanguages.visible()
        } else {
            binding.grpRecentLanguages.gone()
        }

        val saveLang = listLanguages.firstOrNull { it.code == preferenceHelper.getOcrSourceLanguage() }?.name.toString()
        binding.tvSourceSelectedLanguage.text = saveLang

        val translatetoLang = listLanguages.firstOrNull { it.code == preferenceHelper.getOcrTargetLanguage() }?.name.toString()
        binding.tvTranslationSelectedLanguage.text= translatetoLang
        showAllLanguages(textLanguagesDict)
        // Falls back to the unfiltered recents when filtering leaves nothing. Example: saved [fr]
        // with target fr on the source tab gives an empty lang, so [fr] is shown as is.
        if (lang.isNotEmpty()) {
            showRecentLanguages(lang)
        } else {
            showRecentLanguages(recentLanguages)
        }
    }
}
