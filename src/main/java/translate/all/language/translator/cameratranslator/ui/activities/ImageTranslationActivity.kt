/*
 * Shows a photo whose text was recognised, sends that text off for translation and paints the
 * translated words back over the photo. onCreate builds the view binding by hand, registers a
 * connectivity receiver and the detail-screen launcher, then setData pulls the image and either
 * stored text or an ML Kit Text result from the view model's repository. startTranslation flattens
 * the recognised blocks into originalText, one TextPosition per line and one font size per block.
 * drawTextOverlay and drawTranslatedRegions later pair translated blocks with those positions by
 * index to draw on a copy of croppedCopy. Results reach the screen through lifecycle-bound
 * observers from observeViewModel, and back, translate and offline paths branch on the purchase
 * flag and counters to show interstitials or premium screens, or to finish with RESULT_OK.
 */
package translate.all.language.translator.cameratranslator.ui.activities

import android.app.Dialog
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import com.bumptech.glide.d_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.helper.language.utilitiess.Constants
import com.dortalor.android.sdk.data.dto.pub.IKNativeTemplate
import com.dortalor.android.sdk.utils.IKUtils
import com.dortalor.android.sdk.widgets.IkmWidgetAdView

import app.ui.callbacks.LocalizedActivity
import app.ui.callbacks.BackPressHandler
import app.ui.callbacks.ImageTranslationActionLambda
import app.ui.callbacks.ImageTranslationAdListener
import app.ui.callbacks.ImageTranslationInitLambda
import app.ui.callbacks.ImageTranslationResumeTask
import app.ui.callbacks.NoOpTransitionFactory
import app.ui.callbacks.ObserverFunctionAdapter
import app.ui.callbacks.ResultObserver
import app.ui.callbacks.SharedActionLambda

import app.dialog.RateUsHandler
import app.dialog.showInterstitialAd

import app.listeners.AdBillingListener
import app.overlay.listeners.TaggedClickListener
import app.scope.TaggedHolder
import app.util.ImageLanguageUtils
import app.util2.AppUtils
import app.util4.ViewUtils
import app.config.CropFileUtils
import app.config.RatingUtils
import app.display.DeferredReceiver
import callback.BroadcastCallback
import app.domain.TranslationViewModel
import app.translation.detail.RatingDialogBinding
import ocr.CallbackDispatcher
import com.google.mlkit.vision.text.Text
import app.recognition.TextRecognitionCallback

import java.util.Locale

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import androidx.activity.result.ActivityResultCallback
import app.ui.callbacks.saveTranslationHistory
import app.ui.callbacks.loadRemoteConfig
import com.dortalor.android.sdk.data.dto.pub.IKRemoteConfigValue
import org.koin.androidx.viewmodel.ext.android.getViewModel

import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.model.TextPosition
import translate.all.language.translator.cameratranslator.model.LanguageCode
import translate.all.language.translator.cameratranslator.util.ocr.CustomZoomageView

class ImageTranslationActivity : LocalizedActivity(),View.OnClickListener,
    TextRecognitionCallback, BroadcastCallback {
    /**
     * Recognised source text, one OCR line per "\n"-terminated line; rebuilt by setData or
     * startTranslation and handed to the detail screen by open().
     */
    var originalText = StringBuilder()
        private set
    /**
     * Built by hand in onCreate before setData runs; every view access in this class goes through
     * it, so nothing may touch it earlier.
     */
    lateinit var mTranslationBinding: RatingDialogBinding
    /**
     * Assigned only when repository.image is non-null; drawTextOverlay and the switch listener
     * both read it, so they depend on that assignment having happened.
     */
    private lateinit var croppedCopy: Bitmap
    private lateinit var listLanguages: ArrayList<LanguageCode>
    lateinit var texts: Text
    /**
     * One TextPosition per recognised line in reading order, filled by startTranslation; its index
     * lines up with the translated block index in drawTranslatedRegions.
     */
    lateinit var paragraphDataCoordinatesList: ArrayList<TextPosition>
    private var mTextBlocks: ArrayList<Any>? = null
    /**
     * True when the repository marks its data as saved; setData then translates the stored text
     * instead of an OCR result.
     */
    private var isFromExisted = false
    /**
     * Set when a translation was skipped for lack of a connection; onBroadcast clears it and
     * retries.
     */
    private var noInternet = false
    private var mProgressDialog: TaggedHolder? = null
    private val TAG = "ImageTranslationActivityTag"
    private var sourceLanguage: String = "en"
    private var targetLanguage: String = "es"
    /**
     * Lazy with NONE skips locking, so it is resolved through Koin on first access from the main
     * thread.
     */
    private val translationViewModel: TranslationViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<TranslationViewModel>()
    }
    private var from: String = "English"
    private var to: String = "Spanish"
    var translatedText = StringBuilder()
    /**
     * Per-block font size keyed by the block's index in texts.textBlocks; written by
     * startTranslation and read by drawTranslatedRegions, which falls back to 12.
     */
    private var FontSizes = mutableMapOf<Int, Float?>()
    private var receiver: DeferredReceiver? = null
    var fontSizes = HashMap<Any, Any>()
    private var adHelper: CallbackDispatcher? = null
    /**
     * Kept as text; onCreate parses it with toInt, so a non-numeric value throws
     * NumberFormatException there.
     */
    private var configUsedLimitTo2 = "2"

    lateinit var mActivityLauncher: ActivityResultLauncher<Intent>
    private lateinit var rateUsHandler: RateUsHandler

    /**
     * Picks the offline premium screen in handleBackPress: 1 opens PremiumTwoPackagesActivity, any
     * other value opens PremiumActivity.
     */
    private var loadedFlow = 1
    /**
     * Loads the language pair and the input, starts the matching translation path and then wires
     * the buttons; it needs mTranslationBinding to exist.
     */
    private fun setData() {

        listLanguages = d_2.languages(this)
        paragraphDataCoordinatesList = ArrayList()
        mTextBlocks =
            ArrayList()
        sourceLanguage = d_2.j(this).getOcrSourceLanguage()
        // findLanguageName turns a stored code such as "en" into the display name passed to the
        // detail screen.
        from = ImageLanguageUtils.findLanguageName(listLanguages, sourceLanguage)
        targetLanguage = d_2.j(this).getOcrTargetLanguage()
        to = ImageLanguageUtils.findLanguageName(listLanguages, targetLanguage)
        originalText.setLength(0)
        // Compared with == true, so a null saved flag counts as a fresh OCR result.
        isFromExisted = translationViewModel.repository.saved == true

        val savedImage: Bitmap? = translationViewModel.repository.image

        // Without a saved image croppedCopy stays unassigned and nothing is shown.
        if (savedImage != null) {
            croppedCopy = savedImage
            translationViewModel.sourceBitmap = savedImage
            showImage(savedImage)
        }

        if (isFromExisted) {
            val existingText: String? = translationViewModel.repository.text
            if (existingText != null) {
                // An empty stored string means OCR found nothing: the user gets a toast and no
                // translation starts, though observers are still attached below.
                if (existingText.length == 0) {
                    val noTextFound: String = getString(R.string.no_text_found)
                    d_2.showToast(this, noTextFound)
                } else {

                    // Clears the output of an earlier pass so text, positions and sizes are not
                    // appended twice.
                    originalText.clear()
                    paragraphDataCoordinatesList.clear()
                    FontSizes.clear()

                    // The whole stored text becomes a single newline-terminated chunk; no
                    // positions are recorded for it.
                    val builder = originalText.append(existingText + "\n")

                    ViewUtils.visible(mTranslationBinding.viewLoading)

                    if (d_2.isInternetAvailable(this)) {
                        translationViewModel.translateText(
                            sourceLanguage,
                            targetLanguage,
                            AppUtils.normalizeSentence(builder.toString())
                        )

                    } else {
                        // The flag lets onBroadcast retry, but only when texts is initialised,
                        // which this stored-text path never does.
                        noInternet = true
                        hideLoading()
                        val string2: String = getString(R.string.no_internet)
                        d_2.showToast(this, string2)
                    }
                }
                // Registered after translateText is called; LiveData hands its latest value to an
                // observer when that observer becomes active, so an early result is not lost.
                observeViewModel()
                Log.d(TAG, "initViews: Tess Data -> $existingText")
            }
        } else {

            // Fresh path: the ML Kit Text result drives startTranslation; a null result leaves the
            // screen showing only the image.
            val recognizedText = translationViewModel.repository.result
            if (recognizedText != null) {
                texts = recognizedText
                startTranslation()
                observeViewModel()
            }
        }

        intent.getFloatExtra("rotation", 0f)
        mTranslationBinding.back.setOnClickListener(this)
        mTranslationBinding.ivTranslate.setOnClickListener(this)
        // Each view gets the same lambda type with a different int selecting its branch: 0 to 3
        // here, and 4 for the error observer.
        ViewUtils.setSafeClickListener(mTranslationBinding.ivHome, ImageTranslationActionLambda(this, 0))
        ViewUtils.setSafeClickListener(mTranslationBinding.cameraIcon, ImageTranslationActionLambda(this, 1))
        ViewUtils.setSafeClickListener(mTranslationBinding.copyText, ImageTranslationActionLambda(this, 2))
        ViewUtils.setSafeClickListener(mTranslationBinding.shareText, ImageTranslationActionLambda(this, 3))
        mTranslationBinding.switchShowText.setOnCheckedChangeListener(
            // Checked shows the photo as taken, with its own text; unchecked the translated one.
            { _, isChecked -> showImage(if (isChecked) croppedCopy else translationViewModel.resultBitmap) }
        )
    }

    /**
     * Sets the bitmap directly and falls back to Glide with the same bitmap if that throws; a null
     * bitmap does nothing, so the view keeps its current image.
     */
    fun showImage(bitmap: Bitmap?) {

        if (bitmap != null) {
            try {
                mTranslationBinding.ivImage.setImageBitmap(bitmap)

            } catch (e: Throwable) {


                loadImageWithGlide(bitmap)
            }
        }

    }

    /**
     * DiskCacheStrategy.NONE keeps Glide from writing the in-memory bitmap to its disk cache.
     */
    private fun loadImageWithGlide(bitmap: Bitmap) {
        Glide.with(this)
            .asDrawable()
            .load(bitmap)
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
            .transition(DrawableTransitionOptions.with(NoOpTransitionFactory()))
            .into(mTranslationBinding.ivImage)

    }

    /**
     * Pairs with the registerReceiver call in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()

        unregisterReceiver(receiver)
    }

    /**
     * Each resume replaces the progress holder and reruns recognition on a background coroutine.
     */
    override fun onResume() {
        super.onResume()
        mProgressDialog = TaggedHolder(this)
        recognizeText()
        // Purchased users lose the native ad slot; for everyone else its visibility is left as it
        // is.
        if (d_2.j(this).getBoolean("IS_PURCHASED")) {
            ViewUtils.gone(mTranslationBinding.mainAdsNative)
        } else mTranslationBinding.mainAdsNative.visibility

    }

    /**
     * Order matters: binding first, then the remote limit, receiver, setData, ads, back handler
     * and result launcher.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        d_2.setBlackStatusBar(this)

        // Inflated without a parent; each required child is looked up by id, and a missing one
        // throws NullPointerException naming the resource, so a layout change fails at startup.
        val rootView = layoutInflater.inflate(R.layout.activity_image_translation, null, false)
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(id)
        )
        val back = ViewBindings.findChildViewById<ImageView>(rootView, R.id.back)
            ?: throw missingView(R.id.back)
        val cameraIcon = ViewBindings.findChildViewById<ImageView>(rootView, R.id.camera_icon)
            ?: throw missingView(R.id.camera_icon)
        ViewBindings.findChildViewById<CardView>(rootView, R.id.cardDicloading)
            ?: throw missingView(R.id.cardDicloading)
        ViewBindings.findChildViewById<CircularProgressIndicator>(rootView, R.id.circular_progress)
            ?: throw missingView(R.id.circular_progress)
        val constraintMenus = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.constraint_menus)
            ?: throw missingView(R.id.constraint_menus)
        val copyText = ViewBindings.findChildViewById<ImageView>(rootView, R.id.copy_text)
            ?: throw missingView(R.id.copy_text)
        val ivHome = ViewBindings.findChildViewById<ImageView>(rootView, R.id.iv_home)
            ?: throw missingView(R.id.iv_home)
        val ivImage = ViewBindings.findChildViewById<CustomZoomageView>(rootView, R.id.iv_image)
            ?: throw missingView(R.id.iv_image)
        val ivTranslate = ViewBindings.findChildViewById<TextView>(rootView, R.id.iv_translate)
            ?: throw missingView(R.id.iv_translate)
        val mainAdsNative = ViewBindings.findChildViewById<IkmWidgetAdView>(rootView, R.id.main_ads_native)
            ?: throw missingView(R.id.main_ads_native)
        val shareText = ViewBindings.findChildViewById<ImageView>(rootView, R.id.share_text)
            ?: throw missingView(R.id.share_text)
        val switchShowText = ViewBindings.findChildViewById<SwitchCompat>(rootView, R.id.switch_show_text)
            ?: throw missingView(R.id.switch_show_text)
        val viewBackLayer = ViewBindings.findChildViewById<View>(rootView, R.id.view_back_layer)
            ?: throw missingView(R.id.view_back_layer)
        val viewLoading = ViewBindings.findChildViewById<Group>(rootView, R.id.view_loading)
            ?: throw missingView(R.id.view_loading)
        // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
        val root = rootView as ConstraintLayout
        mTranslationBinding = RatingDialogBinding(
            root, back, cameraIcon, constraintMenus, copyText, ivHome, ivImage, ivTranslate,
            mainAdsNative, shareText, switchShowText, viewBackLayer, viewLoading
        )

        setContentView(root)
        // Online, the config load starts on the lifecycle scope while the limit is read straight
        // from configUsedLimitTo2 as it stands, so the default "2" gives 2; offline the limit is
        // fixed at 3.
        if (d_2.isInternetAvailable(this)) {
            lifecycleScope.launch { loadRemoteConfig() }

            RatingUtils.loadedVersion = configUsedLimitTo2.trim().toInt()
        } else {

            RatingUtils.loadedVersion = 3

        }
        rateUsHandler = RateUsHandler(this, this)

        adHelper = CallbackDispatcher(
            this
        )

        // Listens for CONNECTIVITY_ACTION so onBroadcast can retry a translation that failed
        // offline.
        receiver = DeferredReceiver(this@ImageTranslationActivity)
        registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))


        setData()
        translateWithAds()




        // System back goes through BackPressHandler; registering it with this activity as owner
        // removes it automatically when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 5))


        // registerForActivityResult must be called before the activity reaches STARTED, which is
        // why it sits in onCreate; a RESULT_OK from the detail screen reruns recognition.
        mActivityLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                ActivityResultCallback { activityResult -> if (activityResult.resultCode == RESULT_OK) refreshData() }
            )

        // Screen-view analytics event, logged once per onCreate under a lowercased event name.
        val params = arrayOf(
            Pair("action_type", "screen"),
            Pair("action_name", "imageTranslation")
        )

        com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger.logEvent(
            "screen_active".lowercase(Locale.ROOT),
            true,
            *params
        )

    }


    // The same state under the names the screen's callbacks read.
    val viewModel get() = translationViewModel
    val translationBinding get() = mTranslationBinding
    val fromExistingResult get() = isFromExisted
    val translateFrom get() = from
    val translateTo get() = to
    val sourceLangCode get() = sourceLanguage
    val targetLangCode get() = targetLanguage
    val logTag get() = TAG
    /**
     * Throws if read before onResume, onClick or handleBackPress has created the holder.
     */
    val loadingInterstitialAdDialog get() = mProgressDialog!!
    var hasNoInternet: Boolean
        get() = noInternet
        set(value) {
            noInternet = value
        }
    /**
     * An untyped list separate from paragraphDataCoordinatesList; nothing in this class fills it.
     */
    var textPositionList: ArrayList<*> = ArrayList<Any>()
    var usageLimit: String
        get() = configUsedLimitTo2
        set(value) {
            configUsedLimitTo2 = value
        }
    /**
     * An unchecked view of fontSizes: the cast checks no entries, so a non-String key or a
     * non-IKRemoteConfigValue value fails only when it is read.
     */
    @Suppress("UNCHECKED_CAST")
    var fontSizeCache: HashMap<String, IKRemoteConfigValue>
        get() = fontSizes as HashMap<String, IKRemoteConfigValue>
        set(value) {
            fontSizes = value as HashMap<Any, Any>
        }
    var premiumFlow = 0

    // Set when a load waits for the screen to come back (see ImageTranslationResumeTask).
    var mPendingLoad = false

    fun openTranslationDetail() = open()

    /** Back from the detail screen with a result: recognition runs again for the current photo. */
    fun refreshData() {
        recognizeText()
    }

    fun hideLoading() {
        ViewUtils.gone(mTranslationBinding.viewLoading)
    }

    /**
     * Passes both texts, both codes and both names to TranslationDetailActivity, launched through
     * mActivityLauncher so that a RESULT_OK coming back triggers refreshData.
     */
    fun open() {
        Log.d("CameraFlow", "ImageTranslationActivity: Moving to TranslationDetailActivity")
        val intent = Intent(
            this@ImageTranslationActivity,
            TranslationDetailActivity::class.java
        )
        // Always originalText, so the switch position does not change what the detail screen
        // receives.
        intent.putExtra("text", originalText.toString())
        intent.putExtra("codeTranslateFrom", sourceLanguage)
        intent.putExtra("codeTranslateTo", targetLanguage)
        intent.putExtra("translateFrom", from)
        intent.putExtra("translateTo", to)
        intent.putExtra("translation", translatedText.toString())
        intent.putExtra("history", false)
        intent.putExtra("IS_FROM_IMAGE_TRANSLATION", true)
        mActivityLauncher.launch(intent)
    }

    /**
     * The native ad loads only when online and neither the IS_PURCHASED flag nor
     * IKUtils.isUserIAPAvailable reports a paying user; every other case hides the slot.
     */
    private fun translateWithAds() {


        if (d_2.isInternetAvailable(this)) {
            if (!d_2.j(this).getBoolean(
                    "IS_PURCHASED", false
                ) && !IKUtils.isUserIAPAvailable()
            ) {
                mTranslationBinding.mainAdsNative?.a(lifecycle)
                mTranslationBinding.mainAdsNative?.e(
                    "camera_translate_second", IKNativeTemplate.NORMAL_LAYOUT,
                    AdBillingListener(18)
                )
            } else {
                ViewUtils.gone(mTranslationBinding.mainAdsNative)
            }
        } else {
            ViewUtils.gone(mTranslationBinding.mainAdsNative)

        }
    }

    /**
     * Request code 111 with RESULT_OK opens the detail screen with the same extras as open().
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 111 && resultCode == RESULT_OK) {
            val intent = Intent(
                this@ImageTranslationActivity,
                TranslationDetailActivity::class.java
            )
            intent.putExtra("text", originalText.toString())
            intent.putExtra("codeTranslateFrom", sourceLanguage)
            intent.putExtra("codeTranslateTo", targetLanguage)
            intent.putExtra("translateFrom", from)
            intent.putExtra("translateTo", to)
            intent.putExtra("translation", translatedText.toString())
            intent.putExtra("history", false)
            intent.putExtra("IS_FROM_IMAGE_TRANSLATION", true)
            mActivityLauncher.launch(intent)
        }
    }

    /**
     * Only back and ivTranslate are routed here; the other buttons get safe click listeners in
     * setData.
     */
    override fun onClick(v: View?) {
        if (v == mTranslationBinding.back) {
            // Constants.mLastClickTime is shared, so if any code that writes it did so within the
            // last 2000 ms, this click is ignored; a write at 10 000 ms blocks a back click at 11
            // 500 ms.
            if (SystemClock.elapsedRealtime() - Constants.mLastClickTime < 2000L) return


            Constants.mLastClickTime = SystemClock.elapsedRealtime()
            Log.d("CameraFlow", "ImageTranslationActivity: Back button clicked")
            handleBackPress()
        } else if (v == mTranslationBinding.ivTranslate) {
            Log.d("CameraFlow", "ImageTranslationActivity: Translate button clicked")
            if (d_2.isInternetAvailable(this)) {
                Log.d("CameraFlow", "ImageTranslationActivity: Internet available – processing data")
                // A fresh holder is created for the interstitial, which reports through
                // ImageTranslationAdListener with selector 1.
                mProgressDialog = TaggedHolder(this@ImageTranslationActivity)
                showInterstitialAd(this,
                    "camera_translate_open_third",
                    ImageTranslationAdListener(this, 1),
                    lifecycle
                )

            } else {
                Log.d(
                    "CameraFlow",
                    "ImageTranslationActivity: Internet not available – moving to TranslationDetailActivity"
                )
                // Offline skips the ad and goes straight to the detail screen.
                open()
            }
        }
    }
    fun handleBack() = handleBackPress()

    /**
     * Closes the rating dialog first so it does not stay open after the activity finishes.
     */
    fun handleBackPress() {
        if (rateUsHandler.dialog?.isShowing == true) {
            rateUsHandler.dismissDialog()
        }
        // Online, paying users finish with RESULT_OK at once; everyone else sees the back
        // interstitial, and its listener, with selector 0, decides what follows.
        if (d_2.isInternetAvailable(this)) {
            if (d_2.j(this)
                    .getBoolean("IS_PURCHASED", false) || IKUtils.isUserIAPAvailable()
            ) {
                Log.d(
                    "CameraFlow",
                    "Back press: User is premium/IAP available, returning result OK"
                )
                val resultIntent = Intent()
                setResult(RESULT_OK, resultIntent)
                finish()
                return
            } else {
                mProgressDialog = TaggedHolder(this@ImageTranslationActivity)
                showInterstitialAd(this, "camera_translate_back_third",
                    ImageTranslationAdListener(this, 0), lifecycle)
            }
        } else {
            Log.d("CameraFlow", "Back press: No Internet – checking remote config")
            // Offline, CropFileUtils.retryCount picks the flow: 3, 4 and any unlisted value finish
            // with RESULT_OK, while 1 or 2 open a premium screen and close this one.
            when (CropFileUtils.retryCount) {
                3, 4 -> {
                    Log.d(
                        "CameraFlow",
                        "Back press: Usage-limited flow detected offline, returning result OK"
                    )
                    val resultIntent = Intent()
                    setResult(RESULT_OK, resultIntent)
                    finish()
                    return
                }

                1, 2 -> {
                    Log.d(
                        "CameraFlow",
                        "Back press: IAP Flow detected offline, launching PremiumActivity"
                    )
                    if (loadedFlow == 1) {
                        val intent =
                            Intent(this@ImageTranslationActivity, PremiumTwoPackagesActivity::class.java)
                        intent.putExtra("IS_FROM_SPLASH", true)
                        intent.putExtra("nextStepAfterPremium", "direct_main")
                        startActivity(intent)
                        finish()

                    } else {
                        val intent =
                            Intent(this@ImageTranslationActivity, PremiumActivity::class.java)
                        intent.putExtra("IS_FROM_SPLASH", true)
                        intent.putExtra("nextStepAfterPremium", "direct_main")
                        startActivity(intent)
                        finish()
                    }
                    return
                }

                else -> {
                    Log.d(
                        "CameraFlow",
                        "Back press: Free flow detected offline, returning result OK"
                    )
                    val resultIntent = Intent()
                    setResult(RESULT_OK, resultIntent)
                    finish()
                    return
                }
            }
        }
    }



    /**
     * Clears translatedText, then routes results to ResultObserver and errors to the lambda with
     * selector 4; both observers are bound to this lifecycle, and each call adds another pair.
     */
    fun observeViewModel() {
        translatedText.clear()
        translationViewModel.translationResult
            .observe(this, ResultObserver(this, 0))
        translationViewModel.translationError.observe(
            this,
            ObserverFunctionAdapter(ImageTranslationActionLambda(this, 4))
        )
    }

    /**
     * A checked switch shows the original photo, so the returned text matches the image the switch
     * currently shows.
     */
    fun getDisplayedText(): String {
        return if (mTranslationBinding.switchShowText.isChecked()) originalText.toString() else translatedText.toString()
    }




    /**
     * Not cancelable, so back presses and outside taps do not close it; TaggedClickListener 18
     * carries the purchase action and 19 carries a no-op action, both with the dialog.
     */
    fun showRemoveAdsDialog() {


        val title: String = getString(R.string.remove_ads)
        val desc: String = getString(R.string.remove_ads_description)
        val buttonText: String? = getString(R.string.purchase_now)
        val onRemoveAds = ImageTranslationInitLambda(this, 1)

        val dialog = Dialog(this, R.style.Theme_Dialog)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.remove_ads_dialog)
        val txtTitle = dialog.findViewById<View>(R.id.txtTitle) as TextView
        val txtDescription = dialog.findViewById<View>(R.id.txtDescription) as TextView
        val btnRemoveAdsNow = dialog.findViewById<View>(R.id.btnRemoveAdsNow) as MaterialButton
        val imgClosePremium: View = dialog.findViewById<View>(R.id.imgClosePremium) as ImageView
        txtTitle.text = title
        txtDescription.text = desc
        // getString never returns null, so the let branch always runs and the button shows the
        // purchase_now text.
        buttonText?.let { btnRemoveAdsNow.text = it } ?: getString(R.string.remove_ads_now)
        btnRemoveAdsNow.setOnClickListener(TaggedClickListener(18, onRemoveAds, dialog))
        imgClosePremium.setOnClickListener(TaggedClickListener(19, SharedActionLambda.unitAction, dialog))

        val params = arrayOf(
            Pair("action_type", "dialog"),
            Pair("action_name", "premium")
        )
        com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger.logEvent(
            "screen_active".lowercase(Locale.ROOT),
            true,
            *params
        )
        dialog.show()
    }


    /**
     * Runs ImageTranslationResumeTask on Dispatchers.IO inside lifecycleScope, so the task is
     * cancelled along with the activity.
     */
    override fun recognizeText() {
        lifecycleScope.launch(Dispatchers.IO) { ImageTranslationResumeTask(this@ImageTranslationActivity).run() }

    }

    /**
     * Builds resultBitmap from croppedCopy, paints the translation on it, then decides on the
     * rating and remove-ads prompts, saves history and shows the result.
     */
    fun drawTextOverlay(
        translatedBlocks: ArrayList<*>,
        originalBlocks: ArrayList<TextPosition>
    ) {
        val paint = Paint()
        // Same size as croppedCopy, so OCR coordinates in TextPosition map directly onto it.
        translationViewModel.resultBitmap =
            Bitmap.createBitmap(
                croppedCopy.getWidth(),
                croppedCopy.getHeight(),
                Bitmap.Config.ARGB_8888
            )
        val canvas = Canvas(translationViewModel.resultBitmap!!)
        canvas.drawBitmap(croppedCopy, 0f, 0f, null as Paint?)
        // If drawing or the prompts throw, the trace is printed, and the result bitmap is neither
        // shown nor is the switch enabled.
        try {
            drawTranslatedRegions(translatedBlocks, originalBlocks, canvas, paint)



            rateUsHandler.setupDialog()
            // Until the "rate" flag is set, the rating dialog takes priority and no remove-ads
            // prompt appears in the same pass.
            if (!(d_2.j(this@ImageTranslationActivity)
                    .getBoolean("rate", false))
            ) {

                rateUsHandler.showRatingDialogWithCallback(this, ImageTranslationInitLambda(this, 0))

            } else {
                val getResultIntent = getIntent()
                val wasFromCropper =
                    getResultIntent.getBooleanExtra("isFromCropper", false)

                if (wasFromCropper
                    && !d_2.j(this@ImageTranslationActivity).getBoolean("IS_PURCHASED", false)
                    && !IKUtils.isUserIAPAvailable()
                ) {
                    // RatingUtils.minVersion counts cropper runs: the prompt shows at count 1,
                    // then whenever the count passes loadedVersion, which resets it to 1. With 2:
                    // 1 shows, 2 skips, 3 shows and resets. Offline with 3: 1 shows, 2 and 3 skip,
                    // 4 shows.
                    val shownCount = RatingUtils.minVersion + 1
                    RatingUtils.minVersion = shownCount
                    if (shownCount == 1) {
                        showRemoveAdsDialog()
                    } else {
                        if (shownCount > RatingUtils.loadedVersion) {
                            showRemoveAdsDialog()
                            RatingUtils.minVersion = 1
                        }
                    }
                }


            }

            // Saved on an IO coroutine so the UI thread does not wait for storage.
            saveTranslationResultAsync()
            // Enabled only once resultBitmap exists, because unchecking the switch shows that
            // bitmap.
            mTranslationBinding.switchShowText.isEnabled = true

            showImage(translationViewModel.resultBitmap)

        } catch (e2: Exception) {
            e2.printStackTrace()
        }
    }

    /**
     * Dims the whole photo, then draws the first entry of each translated block at the OCR line
     * with the same index, rotated and stretched to that line's width.
     */
    @Throws(Exception::class)
    private fun drawTranslatedRegions(
        translatedBlocks: ArrayList<*>,
        originalBlocks: ArrayList<TextPosition>,
        canvas: Canvas,
        paint: Paint
    ) {
        val p1 = Paint()
        val size = translatedBlocks.size
        // Min and max are taken over the lines that have a translated counterpart; an index past
        // originalBlocks is caught, and that line is skipped.
        var minTop = Float.MAX_VALUE
        var maxBottom = Float.MIN_VALUE
        var minLeft = Float.MAX_VALUE
        var maxRight = Float.MIN_VALUE
        for (i in 0 until size) {
            try {
                minTop = min(minTop, originalBlocks[i].rect.top.toFloat())
                maxBottom = max(maxBottom, originalBlocks[i].rect.bottom.toFloat())
                minLeft = min(minLeft, originalBlocks[i].rect.left.toFloat())
                maxRight = max(maxRight, originalBlocks[i].rect.right.toFloat())
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
        // Spans the full canvas, so the whole photo is darkened, not just the text area.
        val bgRect = RectF(
            0f,
            0f, canvas.width.toFloat(), canvas.height.toFloat()
        )

        val bounds = RectF()
        bounds.top = (minTop)
        bounds.bottom = (maxBottom + 15f)
        bounds.left = (minLeft - 15f)
        bounds.right = (maxRight + 15f)
        // #CC000000 is black at alpha 0xCC, about 80% opaque, so the photo stays faintly visible
        // under the white text.
        p1.setColor(Color.parseColor("#CC000000"))
        canvas.drawRect(bgRect, p1)
        // Loaded from assets on each call; if the font file is missing this throws before any text
        // is drawn, and drawTextOverlay's catch handles it.
        val customTypeface = Typeface.createFromAsset(assets, "nimbusmono_regular.otf")
        val translatedBlocksSize = translatedBlocks.size
        for (i in 0 until translatedBlocksSize) {
            // Outside the try: each translated entry must be a non-empty ArrayList, or the cast or
            // index throws and ends the whole loop in drawTextOverlay's catch.
            val firstWord =
                (translatedBlocks[i] as ArrayList<*>)[0].toString()
            try {
                val xCoordinate = originalBlocks[i].x
                val yCoordinate = originalBlocks[i].y
                val rotationAngle = originalBlocks[i].angle
                val paragraphTextSize = originalBlocks[i].textSize
                val blockIndex = originalBlocks[i].blockIndex
                // Size comes from the block average in FontSizes, not from the line's own
                // textSize; a block with no entry uses 12.
                var fontSize =
                    FontSizes.get(blockIndex)
                        ?: 12f

                // Large sizes are shrunk by 10, so an average of 32 draws at 22, while 18 stays
                // 18.
                if (fontSize > 20) fontSize -= 10f
                paint.setTextSize(fontSize * 1.0f)
                paint.setTextScaleX(1f)
                paint.setColor(Color.WHITE)
                paint.setTypeface(customTypeface)
                val finalXCoordinate = xCoordinate
                // Raises the baseline by a tenth of the line's textSize, truncated toward zero: 40
                // moves it up 4 px, 25 up 2 px.
                val finalYCoordinate = yCoordinate + (paragraphTextSize * -0.1).toInt()
                val idealBounds = Rect()
                val sourceText = firstWord
                idealBounds.set(originalBlocks[i].rect)
                // getTextBounds replaces idealBounds with the measured extent of the text at the
                // current paint settings.
                paint.getTextBounds(
                    sourceText,
                    0,
                    sourceText.length,
                    idealBounds
                )
                val desiredWidth =
                    originalBlocks[i].rect.width().toFloat()
                val actualWidth = idealBounds.width()
                // Stretches the text to fill the line's box: a 200 px box and 100 px text give
                // 2.0, and 400 px text gives 0.5. Ratios outside 0.01 to 3, including Infinity
                // from zero-width text, keep scale 1.
                val scaleX = desiredWidth / actualWidth
                if (scaleX in 0.01f..3f) {
                    paint.setTextScaleX(scaleX)
                }
                val cleanText = sourceText.replace("\n", "")
                // save and restore keep this block's rotation from carrying over to the next one.
                canvas.save()
                // Rotates around the baseline start, so tilted text stays anchored at the OCR
                // box's left edge and vertical centre.
                canvas.rotate(
                    rotationAngle,
                    finalXCoordinate,
                    finalYCoordinate
                )
                canvas.drawText(
                    cleanText,
                    finalXCoordinate,
                    finalYCoordinate,
                    paint
                )
                canvas.restore()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun saveTranslationResultAsync() {
        lifecycleScope.launch(Dispatchers.IO) { saveTranslationHistory() }
    }

    /** The network came or went: a translation that failed offline runs again once it is back. */
    override fun onBroadcast() {
        // Requiring texts to be initialised limits the retry to the OCR path; a stored-text
        // translation that failed offline is not retried here.
        if (noInternet && d_2.isInternetAvailable(this) && ::texts.isInitialized) {
            noInternet = false
            startTranslation()
        }
    }

    /**
     * Turns the ML Kit result into text and layout data, then starts the translation; an empty
     * result only shows a toast.
     */
    fun startTranslation() {

        val immutableList = texts.textBlocks

        if (!immutableList.isEmpty()) {


            originalText.clear()
            paragraphDataCoordinatesList.clear()
            FontSizes.clear()

            for (paragraph in immutableList) {
                // indexOf returns the first equal block, and that number is stored in each
                // TextPosition and used as the FontSizes key.
                val immutableParagraphIndex =
                    immutableList.indexOf(paragraph)

                val blockParagraphSpanSizes: ArrayList<Float> =
                    java.util.ArrayList()

                val lineList = paragraph.lines

                for (line in lineList) {
                    // boundingBox is nullable in ML Kit; the !! makes a line without a box throw
                    // NullPointerException, which nothing here catches.
                    val lastLeftCoordinate = line.boundingBox!!.left.toFloat()
                    // y is the vertical centre of the line box: top 100 and bottom 140 give 120.
                    val lastLineStartCoordinate =
                        (line.boundingBox!!.top + line.boundingBox!!.bottom) / 2f
                    val lastLineBottomCoordinate =
                        line.boundingBox!!.bottom

                    var lastConfident =
                        line.confidence

                    // Starts at 5 and becomes the tallest element height seen so far in the line;
                    // a line with no elements keeps 5.
                    var averageSpanSize = 5f

                    val centers = java.util.ArrayList<Float>()

                    for (element in line.elements) {

                        // The element height feeds both the line's maximum and the block's list
                        // used for its average.
                        val box = element.boundingBox!!

                        val size = (box.bottom - box.top).toFloat()
                        centers.add(size)

                        averageSpanSize =
                            centers.max()

                        // Ends as the confidence of the line's last element, or the line's own
                        // confidence if it has no elements.
                        lastConfident =
                            element.confidence

                        blockParagraphSpanSizes.add(size)
                    }

                    paragraphDataCoordinatesList.add(
                        TextPosition(
                            lastLeftCoordinate,
                            lastLineStartCoordinate,
                            averageSpanSize,
                            line.boundingBox!!,
                            lastConfident,
                            immutableParagraphIndex
                        )
                    )

                    // Removes every "。 " before appending the line, so those marks are missing
                    // from the translation request.
                    originalText.append(
                        "${line.text.replace("。 ", "")}\n"
                    )
                }
                // Block font size is the mean element height: heights 20, 24 and 28 give 24, which
                // drawTranslatedRegions then shrinks to 14; a block without elements gets 12.
                val fontSizeFF = if (blockParagraphSpanSizes.isNotEmpty()) {
                    val averageS = blockParagraphSpanSizes.average().toFloat()
                    (averageS)
                } else {
                    12f
                }
                FontSizes[immutableParagraphIndex] = fontSizeFF
            }


            // The loading view stays visible until hideLoading runs; in this method only the
            // offline branch calls it.
            ViewUtils.visible(mTranslationBinding.viewLoading)

            // Online, all lines go out as one normalised request; offline, the noInternet flag
            // lets onBroadcast restart this method.
            if (d_2.isInternetAvailable(this)) {

                translationViewModel.translateText(
                    sourceLanguage,
                    targetLanguage,
                    AppUtils.normalizeSentence(originalText.toString())
                )
            } else {
                noInternet = true
                hideLoading()
                val string2: String = getString(R.string.no_internet)
                d_2.showToast(this, string2)
            }
        } else {

            val noTextFound: String = getString(R.string.no_text_found)
            d_2.showToast(this, noTextFound)


        }


    }
}
