/*
 * Shows an image passed in either as a gallery URI or through the view model's repository,
 * prepares an OCR engine for the stored source language and passes a result back to the screen
 * that opened it. updateLanguageLabels reads the source and target codes from d_2.j and then takes
 * one of two paths: Tesseract trained data, loaded from disk on a worker thread or fetched by
 * TessdataDownloadTask, or an ML Kit TextRecognizer chosen by script. The ViewBindingHolder
 * singleton must have its activity and sharedPrefs filled in onCreate before initTesseract reads
 * the page-segmentation mode from it. Clicks go through onClick, which has a one-second debounce,
 * or through CropperActionHandler, BackPressHandler and CropperAdCallback objects built with this
 * activity. The IS_PURCHASED flag and IKUtils.isUserIAPAvailable decide whether banner and
 * interstitial ads are requested.
 */
package translate.all.language.translator.cameratranslator.ui.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.preference.PreferenceManager
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.d_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.helper.language.utilitiess.isDoubleClick
import com.dortalor.android.sdk.data.dto.pub.IKNativeTemplate
import com.dortalor.android.sdk.utils.IKUtils
import com.dortalor.android.sdk.widgets.IkmWidgetAdView
import app.domain.TranslationViewModel
import app.dialog.DocumentUtils
import app.dialog.showInterstitialAd
import app.scope.TaggedHolder
import app.translation.detail.ActivityCropperBinding
import app.translation.language.LayoutBinding
import app.translation.language.OcrEngine
import app.ui.callbacks.BackPressHandler
import app.ui.callbacks.CropProgressUpdater
import app.ui.callbacks.CropperAdCallback
import app.ui.callbacks.CropperCallbacks
import app.ui.callbacks.LocalizedActivity
import app.ui.callbacks.TessdataDownloadTask
import app.ui.callbacks.TrainedDataLoader
import app.util.ImageLanguageUtils
import app.util4.hideView
import app.util4.setSafeClick
import app.util4.showView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.concurrent.thread
import app.listeners.InputUpdater2
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.listener.AdShowListener
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import com.google.mlkit.vision.text.devanagari.DevanagariTextRecognizerOptions
import com.google.mlkit.vision.text.japanese.JapaneseTextRecognizerOptions
import com.google.mlkit.vision.text.korean.KoreanTextRecognizerOptions
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import app.ui.callbacks.CropperActionHandler
import ocr2.ProgressCallback
import ocr2.ProgressValues
import app.binding.ViewBindingHolder
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.model.LanguageCode
import translate.all.language.translator.cameratranslator.ui.fragments.LanguageSelectionSheetForOCR
import java.io.File
import java.util.Locale

/**
 * Implements InputUpdater2 to receive choices from the OCR language sheet through
 * onLanguageSelected, and ProgressCallback to receive progress through onProgress.
 */
class CropperActivity : LocalizedActivity(), View.OnClickListener, InputUpdater2, ProgressCallback {

    lateinit var binding: ActivityCropperBinding
    lateinit var activityLauncher: ActivityResultLauncher<Intent>
    var bitmap: Bitmap? = null
    var textRecognizer: TextRecognizer? = null
    var inputImage: InputImage? = null
    /**
     * These defaults last only until updateLanguageLabels runs in onCreate and replaces both codes
     * with the stored OCR languages.
     */
    var sourceLanguage: String = "en"
    var targetLanguage: String = "es"
    var countDownTimer: CountDownTimer? = null
    lateinit var languageList: ArrayList<LanguageCode>
    lateinit var bestDataDir: File
    lateinit var standardDataDir: File
    lateinit var fastDataDir: File
    /**
     * Points at the tessdata folder for the current data type. It is reassigned by both
     * initTesseract and hasTrainedData.
     */
    var tessDataDir: File? = null
    /**
     * Set only on the Tesseract path. It keeps its last value, or empty, when the source language
     * uses ML Kit.
     */
    var tessLanguage: String = ""

    // Initialize viewModel lazily
    val viewModel: TranslationViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<TranslationViewModel>()
    }

    /**
     * Set back to true on every onResume.
     */
    var canShowAd: Boolean = true
    /**
     * Elapsed-realtime timestamp of the last click that onClick accepted, used for its one-second
     * debounce.
     */
    var lastClickTime: Long = 0
    var prefsHolder: OcrEngine? = null
    var imageHolder: LayoutBinding? = null
    var adHelper: TaggedHolder? = null
    var dataType: String? = null
    /**
     * Parsed from the key_ocr_psm_mode preference in initTesseract. The default is "1" when the
     * key is missing.
     */
    var psmMode = 0
    var tessSupported: Boolean=false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        d_2.setBlackStatusBar(this@CropperActivity)
        // Inflated with no parent, and the binding is then built by hand. Each required view is
        // looked up by id and missingView throws if one is absent, so a layout without any of
        // these ids fails right here.
        val view = layoutInflater.inflate(R.layout.activity_cropper, null, false)
        // Fails like a generated view binding when a required view is absent
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val btnTranslate = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btn_translate)
            ?: missingView(R.id.btn_translate)
        // The results of these two lookups are discarded. They only check that the views exist.
        ViewBindings.findChildViewById<CardView>(view, R.id.cardDicloading) ?: missingView(R.id.cardDicloading)
        ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.circular_progress)
            ?: missingView(R.id.circular_progress)
        val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.imageView) ?: missingView(R.id.imageView)
        val ivBack = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_back) ?: missingView(R.id.iv_back)
        val ivSwapLanguage = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_swap_language)
            ?: missingView(R.id.iv_swap_language)
        val mainAdsNative = ViewBindings.findChildViewById<IkmWidgetAdView>(view, R.id.main_ads_native)
            ?: missingView(R.id.main_ads_native)
        val tvSourceLanguage = ViewBindings.findChildViewById<TextView>(view, R.id.tv_source_language)
            ?: missingView(R.id.tv_source_language)
        val tvTranslationLanguage = ViewBindings.findChildViewById<TextView>(view, R.id.tv_translation_language)
            ?: missingView(R.id.tv_translation_language)
        val txtTessPercentage = ViewBindings.findChildViewById<TextView>(view, R.id.txtTessPercentage)
            ?: missingView(R.id.txtTessPercentage)
        val viewBackLayer = ViewBindings.findChildViewById<View>(view, R.id.view_back_layer) ?: missingView(R.id.view_back_layer)
        val viewLayer = ViewBindings.findChildViewById<View>(view, R.id.view_layer) ?: missingView(R.id.view_layer)
        val viewLoading = ViewBindings.findChildViewById<Group>(view, R.id.view_loading) ?: missingView(R.id.view_loading)
        val viewSource = ViewBindings.findChildViewById<View>(view, R.id.view_source) ?: missingView(R.id.view_source)
        val viewTranslation = ViewBindings.findChildViewById<View>(view, R.id.view_translation)
            ?: missingView(R.id.view_translation)
        // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
        val root = view as ConstraintLayout
        // The arguments are positional, so their order must match the parameter order of the
        // ActivityCropperBinding constructor.
        binding = ActivityCropperBinding(
            root, btnTranslate, imageView, ivBack, ivSwapLanguage, mainAdsNative,
            tvSourceLanguage, tvTranslationLanguage, txtTessPercentage, viewBackLayer,
            viewLayer, viewLoading, viewSource, viewTranslation
        )
        setContentView(root)
        // Called after binding is assigned, because setupAds reads binding.anchorAnimation.
        setupAds()
        val holder = ViewBindingHolder.getInstance()
        // The holder keeps the first activity registered, and a later instance does not replace
        // it. onDestroy clears the field only if it still points at this instance.
        if (holder.activity == null) {
            holder.activity = this@CropperActivity
        }
        if (holder.sharedPrefs == null) {
            holder.sharedPrefs = PreferenceManager.getDefaultSharedPreferences(holder.activity)
        }
        // getExternalFilesDir returns null when shared storage is unavailable, and the !! then
        // throws. mkdirs is harmless if the folder already exists.
        bestDataDir = File(getExternalFilesDir("best")!!.getAbsolutePath())
        bestDataDir.mkdirs()

        standardDataDir = File(getExternalFilesDir("standard")!!.getAbsolutePath())
        standardDataDir.mkdirs()

        fastDataDir = File(getExternalFilesDir("fast")!!.getAbsolutePath())
        fastDataDir.mkdirs()
        adHelper = TaggedHolder(this)
        // Must be filled before updateLanguageLabels, which searches this list.
        languageList = d_2.languages(this@CropperActivity)

        try {
            if (intent.getBooleanExtra("fromGallery", false)) {
                val path = intent.getStringExtra("uri")
                // A missing "uri" extra becomes Uri.parse(""). The decode that follows then fails
                // into the catch blocks below.
                val imageUri = Uri.parse(path ?: "")
                binding.pivotMatrix.setImageURI(imageUri)
                bitmap =
                    MediaStore.Images.Media.getBitmap(this@CropperActivity.contentResolver, imageUri)
            } else {
                bitmap = viewModel.repository.image!!
                binding.pivotMatrix.setImageBitmap(bitmap)
            }
            // Built with rotation 0. If the decode above threw, inputImage stays null.
            inputImage = InputImage.fromBitmap(bitmap!!, 0)
        } catch (e: Exception) {
            d_2.showToast(this@CropperActivity, getString(R.string.image_not_supported))
        } catch (e: Error) {
            d_2.showToast(this@CropperActivity, getString(R.string.image_not_supported))
        }
        // Runs even when the image failed to load, so the language labels and engine are still
        // prepared.
        updateLanguageLabels()
        binding.skewMatrix.setSafeClick(CropperActionHandler(this, 0))
        binding.scaleMatrix.setOnClickListener(this)
        binding.skewAngleAnimation.setOnClickListener(this)
        binding.startOpacityAnimation.setOnClickListener(this)
        binding.valuesBuffer.setSafeClick {
            showInterstitialAd(
                this,
                "screen_cameratransl_save",
                { CropperActionHandler(this, 1)(binding.valuesBuffer) },
                lifecycle
            )
        }

        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 2))

        // Registered in onCreate, before the activity is started, as the Activity Result API
        // requires. Only RESULT_OK is forwarded: this screen then returns RESULT_OK with a
        // resultView extra and closes. Any other result code leaves it open.
        activityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    setResult(RESULT_OK, Intent().apply {
                        putExtra("resultView", "resultView")
                    })
                    finish()
                }
            }
        // Lowercased with Locale.ROOT so the event name does not depend on the device locale.
        val eventName = "screen_active".lowercase(Locale.ROOT)
        com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger.logEvent(
            eventName,
            true,
            Pair("action_type", "screen"),
            Pair("action_name", "cropper")
        )
    }

    override fun onDestroy() {
        val holder = ViewBindingHolder.getInstance()
        if (holder.activity === this@CropperActivity) {
            holder.activity = null
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        canShowAd = true
        // Hides the banner on every resume once the IS_PURCHASED flag is set, even if it was shown
        // earlier.
        if (d_2.j(this@CropperActivity).getBoolean("IS_PURCHASED")) {
            binding.anchorAnimation.hideView()
        }
    }

    fun setupAds() {
        // The banner loads only when d_2.isInternetAvailable is true and there is no purchase. In the other cases an
        // ad that has already loaded stays visible.
        if (d_2.isInternetAvailable(this@CropperActivity)) {
            if (d_2.j(this@CropperActivity)
                    .getBoolean("IS_PURCHASED", false) || IKUtils.isUserIAPAvailable()
            ) {
                if (!binding.anchorAnimation.isAdLoaded) {
                    binding.anchorAnimation.hideView()
                }
            } else {
                binding.anchorAnimation.showView()
                try {
                    // A failure here is ignored so the banner request below still runs.
                    IKUtils.closeOldCollapse()
                } catch (_: Exception) {
                }
                binding.anchorAnimation.e(
                    "previewfiletranscr_bottom",
                    IKNativeTemplate.BANNER_LAYOUT,
                    object : AdShowListener {
                        override fun onAdShowed() {
                        }

                        // Only a failed show hides the banner. Showing and clicking the ad have no
                        // effect here.
                        override fun onAdShowFail(error: IKAdError) {
                            binding.anchorAnimation.hideView()
                        }

                        override fun onAdClick() {
                        }
                    }
                )
            }
        } else {
            if (!binding.anchorAnimation.isAdLoaded) {
                binding.anchorAnimation.hideView()
            }
        }
    }

    /** Handles clicks on the language selectors and the back button. */
    override fun onClick(v: View) {
        // Example: a click accepted at 5000 ms makes a click at 5600 ms return early, because 600
        // < 1000. A click at 6100 ms is accepted and becomes the new lastClickTime.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        if (v === binding.skewAngleAnimation) {
            // These titles come back as the key argument of onLanguageSelected, which uses them to
            // tell source from target.
            showLanguageSheet("Translate from OCR")
        } else if (v === binding.startOpacityAnimation) {
            showLanguageSheet("Translate to OCR")
        } else if (v === binding.scaleMatrix) {
            if (isDoubleClick()) { // Clear cached data if double-clicked
                viewModel.repository.image = null
                viewModel.repository.text = null
                viewModel.repository.result = null
            }
            // Back handling runs whether or not the repository was cleared.
            handleBackPress()
        }
    }

    fun openImageTranslation() {
        val resultIntent = Intent(this@CropperActivity, ImageTranslationActivity::class.java)
        resultIntent.putExtra("rotation", 0f)
        resultIntent.putExtra("isFromCropper", true)
        // The launch is skipped if the activity is already finishing. Otherwise this screen stays
        // open so the result callback can forward the result.
        if (!isFinishing) {
            activityLauncher.launch(resultIntent)
        } else {
            finish()
        }
    }

    /**
     * The "ocr" flag is true and "from" is false for both the source sheet and the target sheet.
     * Only the title tells them apart.
     */
    fun showLanguageSheet(title: String?) {
        val bundle = Bundle().apply {
            putString("title", title)
            putBoolean("from", false)
            putBoolean("ocr", true)
        }
        val sheet = LanguageSelectionSheetForOCR().apply { arguments = bundle }
        sheet.show(supportFragmentManager, "add_photo_dialog_fragment")
    }

    override fun onLanguageSelected(
        languageCode: LanguageCode,
        key: String,
        code: String,
        name: String
    ) {
        DocumentUtils.enabled = true
        // Any key other than this exact title is treated as the target language.
        if (key == "Translate from OCR") {
            sourceLanguage = code
            binding.translationAnimation.text = name
        } else {
            targetLanguage = code
            binding.translationAnimation.text = name
        }
        // updateLanguageLabels reads both codes again from d_2.j, so the engine and labels end up
        // matching the stored OCR languages.
        updateLanguageLabels()
    }

    fun updateLanguageLabels() {
        sourceLanguage = d_2.j(this@CropperActivity).getOcrSourceLanguage()
        val isTessSupported =
            languageList.find { it.code == sourceLanguage }?.isTessSupported!!
        viewModel.repository.saved = isTessSupported
        if (isTessSupported) {
            initTesseract(ImageLanguageUtils.findOcrCode(languageList, sourceLanguage))
            tessLanguage = ImageLanguageUtils.findOcrCode(languageList, sourceLanguage)
        } else {
            val selectedLang =
                ImageLanguageUtils.findLanguageName(languageList, sourceLanguage).lowercase()
            // Chosen by the lowercased language name. For example, "Korean" gives the Korean
            // recognizer and "Hindi" gives Devanagari, while a name such as "French" falls through
            // to the default Latin options.
            textRecognizer = when (selectedLang) {
                "korean" -> TextRecognition.getClient(KoreanTextRecognizerOptions.Builder().build())
                "japanese" -> TextRecognition.getClient(JapaneseTextRecognizerOptions.Builder().build())
                "hindi" -> TextRecognition.getClient(DevanagariTextRecognizerOptions.Builder().build())
                "chinese" -> TextRecognition.getClient(ChineseTextRecognizerOptions.Builder().build())
                else -> TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
            }
        }
        // Both labels are set from the stored codes, which replaces the name onLanguageSelected
        // wrote.
        binding.translationAnimation.text =
            ImageLanguageUtils.findLanguageName(languageList, sourceLanguage)
        tessSupported = isTessSupported
        targetLanguage = d_2.j(this@CropperActivity).getOcrTargetLanguage()
        binding.scaleAnimation.text =
            ImageLanguageUtils.findLanguageName(languageList, targetLanguage)
    }

    fun initTesseract(sourceLang: String?) {
        dataType = ImageLanguageUtils.getTessDataSource()
        // Needs sharedPrefs, which onCreate fills before it calls updateLanguageLabels. A stored
        // value that is not numeric makes toInt throw NumberFormatException.
        psmMode =
            ViewBindingHolder.getInstance().sharedPrefs!!
                .getString("key_ocr_psm_mode", "1")!!.toInt()
        // Any data type other than "best" or "standard", including null, uses the fast folder.
        val baseDir = when (dataType) {
            "best" -> bestDataDir
            "standard" -> standardDataDir
            else -> fastDataDir
        }
        tessDataDir = File(baseDir, "tessdata")
        tessDataDir!!.mkdirs()

        // The !! on sourceLang throws if findOcrCode returned null.
        if (hasTrainedData(dataType!!, sourceLang!!)) {
            // Trained data is already on disk, load it off the main thread
            val loader = TrainedDataLoader(this@CropperActivity, baseDir, sourceLang)
            // thread() starts the loader at once, since its start parameter defaults to true.
            thread(block = loader)
        } else {
            // A download starts only when d_2.isInternetAvailable returns true. Otherwise the no-internet message is
            // shown and no engine is loaded.
            if (d_2.isInternetAvailable(this@CropperActivity)) {
                val downloader = TessdataDownloadTask(this@CropperActivity)
                downloader.execute(dataType!!, sourceLang)
            } else {
                d_2.showToast(this, getString(R.string.no_internet))
            }
        }
    }

    /**
     * Also points tessDataDir at the folder it checked and creates that folder. Calling it changes
     * the field even when it returns false.
     */
    fun hasTrainedData(dataType: String, lang: String): Boolean {
        tessDataDir = when (dataType) {
            "best" -> File(bestDataDir, "tessdata")
            "standard" -> File(standardDataDir, "tessdata")
            else -> File(fastDataDir, "tessdata")
        }
        tessDataDir!!.mkdirs()
        // A combined code needs every part present. For example, "eng+hin" is true only if both
        // eng.traineddata and hin.traineddata exist.
        return if (lang.contains("+")) {
            lang.split("+").all { code ->
                File(tessDataDir, String.format("%s.traineddata", code)).exists()
            }
        } else {
            File(tessDataDir, String.format("%s.traineddata", lang)).exists()
        }
    }

    fun handleBack() = handleBackPress()

    /**
     * An interstitial is requested only when d_2.isInternetAvailable is true, IS_PURCHASED is
     * false and IKUtils.isUserIAPAvailable is false. In every other case the screen closes
     * straight away through finishWithResult.
     */
    fun handleBackPress() {
        if (d_2.isInternetAvailable(this@CropperActivity)) {
            if (!d_2.j(this@CropperActivity)
                    .getBoolean("IS_PURCHASED", false) && !IKUtils.isUserIAPAvailable()
            ) {
                showInterstitialAd(
                    "camera_translate_second_back",
                    CropperAdCallback(this, 0),
                    lifecycle
                )
            } else {
                finishWithResult()
            }
        } else {
            finishWithResult()
        }
    }

    /**
     * Returns RESULT_OK with an empty Intent. Unlike the launcher callback in onCreate, it adds no
     * resultView extra.
     */
    fun finishWithResult() {
        setResult(RESULT_OK, Intent())
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        DocumentUtils.enabled
        // Only request code 101 is handled, and only when IS_PURCHASED is set. primaryAd is
        // invoked with true if it is not null.
        if (requestCode == 101 &&
            d_2.j(this@CropperActivity)
                .getBoolean("IS_PURCHASED", false)
        ) {
            DocumentUtils.primaryAd?.invoke(true)
        }
    }

    override fun onProgress(values: ProgressValues) {
        // Each call launches on Dispatchers.Main so CropProgressUpdater updates views on the main
        // thread. A new CoroutineScope is created on every call.
        CoroutineScope(Dispatchers.Main).launch {
            CropProgressUpdater(this@CropperActivity, values).update()
        }
    }

    /**
     * Enables or disables the two language selectors and the valuesBuffer control together.
     */
    fun setButtonsEnabled(isUpdated: Boolean) {
        binding.skewAngleAnimation.isEnabled = isUpdated
        binding.startOpacityAnimation.isEnabled = isUpdated
        binding.valuesBuffer.isEnabled = isUpdated
    }

    // The same binding, engine, loading dialog and download dialog under the names the
    // callbacks read.
    val mCropperBinding get() = binding
    /**
     * Can be null, because prefsHolder is not assigned anywhere in this class.
     */
    val mImageTextReader get() = prefsHolder
    /**
     * Throws if read before onCreate assigns adHelper.
     */
    val loadingInterstitialAdDialog get() = adHelper!!
    /**
     * The getter throws until a value has been set.
     */
    var downloadingDialog: LayoutBinding
        get() = imageHolder!!
        set(value) {
            imageHolder = value
        }

    companion object {
        const val INITIAL_STATE: Int = 0
    }
}
