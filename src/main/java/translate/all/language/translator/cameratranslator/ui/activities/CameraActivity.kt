/*
 * Runs the camera translation screen. It checks its layout by hand, asks for the camera
 * permission, binds a CameraX back-camera preview plus an ImageCapture use case, and passes a
 * capture to CameraCaptureCallback or a gallery image to CropperActivity. Taps arrive in onClick,
 * which debounces them and routes them to the language sheet, the torch, the gallery launcher,
 * capture or the back flow. A permission result either builds the capture use case and binds
 * through bindCamera, or counts refusals and, once the stored count reaches two with no rationale
 * to show, shows the settings card. Lifecycle callbacks keep shared flags in step: onStop clears
 * cameraStarted so onResume posts CameraRunnable again, and wasStopped with permanentlyDenied
 * decides when the settings card returns.
 */
package translate.all.language.translator.cameratranslator.ui.activities

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.hardware.camera2.CameraManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultCallback
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import com.google.common.util.concurrent.ListenableFuture
import android.util.Log
import android.util.Size
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.ImageCapture
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings

import com.bumptech.glide.d_2
import com.google.android.material.button.MaterialButton
import com.dortalor.android.sdk.data.dto.pub.IKNativeTemplate
import com.dortalor.android.sdk.utils.IKUtils
import com.dortalor.android.sdk.widgets.IkmWidgetAdView
import com.safedk.android.utils.Logger

import app.config.RatingUtils
import app.translation.detail.CameraPreviewBinding
import app.dialog.DocumentUtils
import app.dialog.scheduleRandomAlarm
import app.dialog.showInterstitialAd
import app.util.ErrorTracker
import app.binding.ViewBindingHolder
import app.listeners.InputUpdater2 as LanguageSelectionListener
import app.util.ImageLanguageUtils
import app.dictionary.listeners.AdEventHandler
import app.scope.TaggedHolder
import app.permission.PermissionHandler
import app.rewardad.RewardAdManager
import app.ui.callbacks.BackPressHandler
import app.ui.callbacks.BaseActivityHost
import app.ui.callbacks.CameraActivityProvider
import app.ui.callbacks.CameraCaptureCallback
import app.ui.callbacks.CameraOrientationListener
import app.ui.callbacks.CameraRunnable
import app.ui.callbacks.HistoryState
import app.ui.callbacks.LanguageSwapAction
import app.domain.AlarmViewModel
import app.domain.TranslationViewModel
import app.util4.ViewUtils

import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.model.LanguageCode
import translate.all.language.translator.cameratranslator.ui.fragments.LanguageSelectionSheetForOCR

/**
 * Acts as its own click listener for every button except the swap icon, and receives language
 * picks through onLanguageSelected.
 */
class CameraActivity : BaseActivityHost(), View.OnClickListener, LanguageSelectionListener {
    lateinit var mBinding: CameraPreviewBinding

    /**
     * Stays null until the permission path or startCamera builds it; bindCamera binds whichever
     * instance is current at that moment.
     */
    var imageCapture: ImageCapture? = null
    /**
     * Created in onCreate and shut down in onDestroy.
     */
    lateinit var mCameraExecutor: ExecutorService
    /**
     * Set by bindCamera from bindToLifecycle; the torch button does nothing while it is null.
     */
    var mCamera: Camera? = null
    var cameraProvider: ProcessCameraProvider? = null
    lateinit var cameraControl: CameraControl
    /**
     * Mirror of the stored camera_count, loaded in onCreate and advanced on each permission result
     * with request code 10.
     */
    var cameraCount = 0
    /**
     * Set when a camera start begins and cleared in onStop; onResume posts a start only while it
     * is false, so a running start is not doubled.
     */
    var cameraStarted = false
    lateinit var mListLanguages: java.util.ArrayList<LanguageCode>
    lateinit var loadingInterstitialAdDialog: TaggedHolder
    /**
     * Uses elapsedRealtime, which is monotonic, so changing the wall clock cannot break the
     * one-second guard in onClick.
     */
    var lastClickTime: Long = 0
    val TAG = "CameraActivityTag"
    lateinit var mActivityLauncher: ActivityResultLauncher<Intent>
    /**
     * Set when the stored request count reaches two and the system no longer offers a rationale;
     * together with wasStopped it makes onResume show the settings card again.
     */
    var permanentlyDenied = false
    /**
     * Set in onStop and cleared at the end of onResume, so it is true only during the first resume
     * after the screen was hidden.
     */
    var wasStopped = false
    /**
     * Set in onStop and not cleared within this class, so every resume after the first stop resets
     * the torch icon to flash_off.
     */
    var flashOffOnResume = false

    /**
     * Resolved through CameraActivityProvider with tag 2 and cast to TranslationViewModel by
     * callers; NONE mode skips locking, so it must only be read on the main thread.
     */
    val translationViewModel = lazy(LazyThreadSafetyMode.NONE, CameraActivityProvider(this, 2))
    /**
     * Both defaults are replaced in onCreate when updateLanguageLabels reads the stored OCR codes.
     */
    var sourceLanguage = "en"
    var targetLanguage = "es"

    val rewardAdManager = RewardAdManager(lifecycle)

    /**
     * Uses the default synchronized lazy; callers cast the value to CameraOrientationListener,
     * which onStart enables and onStop disables.
     */
    val orientationListener = lazy(CameraActivityProvider(this, 1))

    /**
     * Resolved with tag 3 and read once, in onCreate, to schedule the alarm.
     */
    val alarmViewModel = lazy(LazyThreadSafetyMode.NONE, CameraActivityProvider(this, 3))

    companion object {
        @JvmField
        val CAMERA_PERMISSIONS: Array<String> = mutableListOf(Manifest.permission.CAMERA).toTypedArray()

        @JvmStatic
        fun startActivitySafely(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }

    /**
     * showLanguageSelector uses 'Translate from OCR' as the source title. Only a key containing
     * that string updates the source side; any other key, an empty one included, updates the
     * target. DocumentUtils.enabled is raised so the next onResume refreshes the labels as well.
     */
    override fun onLanguageSelected(
        languageCode: LanguageCode,
        key: String,
        code: String,
        name: String
    ) {
        DocumentUtils.enabled = true
        if (key.contains("Translate from OCR")) {
            Log.d(TAG, "ocrSelectedLanguage: if********* code: $code")
            sourceLanguage = code
            mBinding.tvSourceLanguage.text = name // Display full language name
        } else {
            Log.d(TAG, "ocrSelectedLanguage: else********* code: $code")
            targetLanguage = code
            mBinding.tvTranslationLanguage.text = name // Display full language name
        }
        // Rereads both codes and both labels through d_2.j, so the code and name set just above
        // are replaced by what those reads return.
        updateLanguageLabels()
    }

    /**
     * A launch carrying IS_FROM_SPLASH goes to MainActivity with CLEAR_TOP and SINGLE_TOP, which
     * reuse an existing instance in the task instead of stacking a new one. Any other launch
     * finishes with RESULT_OK and an empty intent for the caller.
     */
    fun navigateBackOrMain() {
        if (intent.getBooleanExtra("IS_FROM_SPLASH", false)) {
            val intent = Intent(this, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            startActivitySafely(this@CameraActivity, intent)
            finish()
        } else {
            setResult(RESULT_OK, Intent())
            finish()
        }
    }

    /**
     * Clears the image, text and result held by the view model's repository before leaving, so
     * nothing from this session stays there.
     */
    fun onBackPressedAction() {
        (translationViewModel.value as TranslationViewModel).repository.image = null
        (translationViewModel.value as TranslationViewModel).repository.text = null
        (translationViewModel.value as TranslationViewModel).repository.result = null
        // The interstitial is shown only when d_2.isInternetAvailable(this) holds and neither purchase flag is set.
        // Every other case navigates directly.
        if (d_2.isInternetAvailable(this@CameraActivity)) {
            if (!d_2.j(this@CameraActivity).getBooleanOrDefault("IS_PURCHASED", false) &&
                !IKUtils.isUserIAPAvailable()
            ) {
                showInterstitialAd(
                    this@CameraActivity,
                    "camera_translate_first_back",
                    HistoryState(this@CameraActivity, 0),
                    lifecycle
                )
            } else {
                navigateBackOrMain()
            }
        } else {
            navigateBackOrMain()
        }
    }

    fun requestCameraPermission() {
        // Request code 10 is the one onRequestPermissionsResult checks for.
        ActivityCompat.requestPermissions(this, CAMERA_PERMISSIONS, 10)
    }

    /**
     * Opens LanguageSelectionSheetForOCR with the given title and from set to false.
     * onLanguageSelected matches 'Translate from OCR' in its key, the same string viewSource
     * passes here, so the two must stay in step.
     */
    fun showLanguageSelector(title: String) {
        val bundle = Bundle().apply {
            putString("title", title)
            putBoolean("from", false)
        }
        val addPhotoBottomDialogFragment =
            LanguageSelectionSheetForOCR().also { it.arguments = bundle }

        addPhotoBottomDialogFragment.show(
            supportFragmentManager,
            "add_photo_dialog_fragment"
        )
    }

    /**
     * Names the languages in the UI locale: locales[0] from API 24, and the deprecated locale
     * field before that. The labels come from getSourceLanguage2 and getTranslationLanguage2,
     * while the fields take getOcrSourceLanguage and getOcrTargetLanguage, so label and field are
     * separate reads. mListLanguages must be loaded first, as onCreate does.
     */
    fun updateLanguageLabels() {
        Log.d("Select Language bug", "Starting setSelectedLanguages()")

        // Get current locale
        val configuration = resources.configuration
        val currentLocale =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.locales[0]
            } else {
                @Suppress("DEPRECATION")
                configuration.locale
            }

        // Get the language codes from preferences
        val rawSourceCode = d_2.j(this@CameraActivity).getSourceLanguage2()
        sourceLanguage = d_2.j(this@CameraActivity).getOcrSourceLanguage()

        // Update source language title
        mBinding.tvSourceLanguage.text =
            ImageLanguageUtils.getCapitalizedLanguageName(
                mListLanguages,
                rawSourceCode,
                currentLocale
            )

        val rawTargetCode = d_2.j(this@CameraActivity).getTranslationLanguage2()
        targetLanguage = d_2.j(this@CameraActivity).getOcrTargetLanguage()

        // Update target language title
        mBinding.tvTranslationLanguage.text =
            ImageLanguageUtils.getCapitalizedLanguageName(
                mListLanguages,
                rawTargetCode,
                currentLocale
            )
    }

    /**
     * Called once, from onCreate. onResume later only hides the view when IS_PURCHASED is set; it
     * never loads an ad again.
     */
    fun loadBannerAd() {
        // Ads load only when d_2.isInternetAvailable(this) holds and neither purchase flag is set. Otherwise the ad
        // view is hidden.
        if (d_2.isInternetAvailable(this)) {
            // Check if the user has made a purchase to remove ads
            val isPurchased =
                d_2.j(this@CameraActivity).getBooleanOrDefault("IS_PURCHASED", false) ||
                    IKUtils.isUserIAPAvailable()
            if (!isPurchased) { // Subscription is off
                (mBinding.mainAdsNative as IkmWidgetAdView).a(lifecycle)
                (mBinding.mainAdsNative as IkmWidgetAdView).e(
                    "camera_translate_banner",
                    IKNativeTemplate.NORMAL_LAYOUT,
                    AdEventHandler(2)
                )
            } else { // Subscription is on
                ViewUtils.gone(mBinding.mainAdsNative as IkmWidgetAdView)
            }
        } else {
            ViewUtils.gone(mBinding.mainAdsNative as IkmWidgetAdView)
        }
    }

    /**
     * Request code 101 with IS_PURCHASED now set calls the DocumentUtils bannerAd and primaryAd
     * callbacks with true; a callback left null is skipped by the safe call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101 && d_2.j(this).getBooleanOrDefault("IS_PURCHASED", false)) {
            DocumentUtils.bannerAd?.invoke(true)
            DocumentUtils.primaryAd?.invoke(true)
        }
    }

    /**
     * Worked case: with an accepted tap at 4000 ms, a tap at 4600 ms gives 600 < 1000 and is
     * dropped without moving lastClickTime, so a tap at 5100 ms passes.
     */
    override fun onClick(view: View?) {
        // Ignore clicks within one second of the previous one
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return
        } else {
            lastClickTime = SystemClock.elapsedRealtime()
        }

        when (view) {
            mBinding.viewSource -> {
                showLanguageSelector("Translate from OCR")
                com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger.logEvent("camera_language_from_click".lowercase(Locale.ROOT), true)
            }

            mBinding.viewTranslation -> {
                showLanguageSelector("Translate to OCR")
                com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger.logEvent("camera_language_to_click".lowercase(Locale.ROOT), true)
            }

            mBinding.ivTorch -> {
                // The torch state is read before enableTorch, which applies its change
                // asynchronously, so isFlashOn holds the old state and the icon shows the new one:
                // a torch that was ON is switched off and shows flash_off.
                if (mCamera != null) {
                    // cameraControl is lateinit and first assigned here, so it holds a value only
                    // after a torch tap.
                    cameraControl = mCamera!!.cameraControl
                    val isFlashOn = mCamera!!.cameraInfo.torchState.value == TorchState.ON
                    cameraControl.enableTorch(!isFlashOn)
                    if (isFlashOn) {
                        (mBinding.ivTorch as ImageView).setImageResource(R.drawable.flash_off)
                        com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger.logEvent("camera_flash_on_click".lowercase(Locale.ROOT), true)
                    } else {
                        (mBinding.ivTorch as ImageView).setImageResource(R.drawable.ic_flash_on)
                        com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger.logEvent("camera_flash_off_click".lowercase(Locale.ROOT), true)
                    }
                }
            }

            mBinding.ivBack -> {
                onBackPressedAction()
                com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger.logEvent("camera_back_click".lowercase(Locale.ROOT), true)
            }

            // Both attempts go through mActivityLauncher, so a chosen image comes back to the
            // callback registered in onCreate. A failure other than ActivityNotFoundException is
            // only reported, and the analytics event is logged whatever the outcome.
            mBinding.ivPicImage -> {
                val launcher = mActivityLauncher
                try {
                    val pickIntent = Intent()
                    pickIntent.type = "image/*"
                    pickIntent.action = Intent.ACTION_PICK
                    launcher.launch(pickIntent)
                } catch (e: Exception) {
                    ErrorTracker.onError()
                    // Fall back to the content chooser when no gallery app handles PICK
                    if (e is ActivityNotFoundException) {
                        try {
                            val contentIntent = Intent()
                            contentIntent.type = "image/*"
                            contentIntent.action = Intent.ACTION_GET_CONTENT
                            launcher.launch(contentIntent)
                        } catch (fallbackError: Exception) {
                            ErrorTracker.onError()
                        }
                    }
                }
                com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger.logEvent("camera_galery_click".lowercase(Locale.ROOT), true)
            }

            mBinding.ivCaptureButton -> {
                // When d_2.hasCameraPermission(this) is false, the tap requests the permission instead of capturing.
                // Until imageCapture has been built, the safe call makes the capture a no-op.
                if (d_2.hasCameraPermission(this)) {
                    imageCapture?.takePicture(
                        ContextCompat.getMainExecutor(this),
                        CameraCaptureCallback(this)
                    )
                    com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger.logEvent("camera_capture_click".lowercase(Locale.ROOT), true)
                } else {
                    requestCameraPermission()
                }
            }
        }
    }

    /**
     * Order matters here. The binding must exist before setContentView and before
     * updateLanguageLabels writes to its labels, and mListLanguages must be read before that call.
     * registerForActivityResult has to run in onCreate, because AndroidX rejects a registration
     * once the activity is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Draws over the status bar so the preview fills the whole screen.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // Reports the first view of the layout that could not be found
        fun missingView(parent: View, id: Int) =
            NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // Inflated without a parent. Each lookup below throws on the first missing ID and names
        // it; for example, a layout without iv_torch fails with that resource name.
        val rootView = layoutInflater.inflate(R.layout.activity_camera, null, false)
        val ivBack = ViewBindings.findChildViewById(rootView, R.id.iv_back) as ImageView?
            ?: throw missingView(rootView, R.id.iv_back)
        val ivCaptureButton = ViewBindings.findChildViewById(rootView, R.id.iv_capture_button) as ImageView?
            ?: throw missingView(rootView, R.id.iv_capture_button)
        val ivPicImage = ViewBindings.findChildViewById(rootView, R.id.iv_pic_image) as ImageView?
            ?: throw missingView(rootView, R.id.iv_pic_image)
        val ivSwapLanguage = ViewBindings.findChildViewById(rootView, R.id.iv_swap_language) as ImageView?
            ?: throw missingView(rootView, R.id.iv_swap_language)
        val ivTorch = ViewBindings.findChildViewById(rootView, R.id.iv_torch) as ImageView?
            ?: throw missingView(rootView, R.id.iv_torch)
        val mainAdsNative = ViewBindings.findChildViewById(rootView, R.id.main_ads_native) as IkmWidgetAdView?
            ?: throw missingView(rootView, R.id.main_ads_native)
        val permissionView = ViewBindings.findChildViewById(rootView, R.id.permission_dialogue) as View?
            ?: throw missingView(rootView, R.id.permission_dialogue)
        val btnSetting = ViewBindings.findChildViewById(permissionView, R.id.btn_setting) as MaterialButton?
            ?: throw missingView(permissionView, R.id.btn_setting)
        // These four views are only checked for presence. The holder below keeps just the card and
        // its settings button.
        ViewBindings.findChildViewById(permissionView, R.id.iv_dismiss_dialogue) as ImageView?
            ?: throw missingView(permissionView, R.id.iv_dismiss_dialogue)
        ViewBindings.findChildViewById(permissionView, R.id.iv_icon) as ImageView?
            ?: throw missingView(permissionView, R.id.iv_icon)
        ViewBindings.findChildViewById(permissionView, R.id.message_rating) as TextView?
            ?: throw missingView(permissionView, R.id.message_rating)
        ViewBindings.findChildViewById(permissionView, R.id.title_rating) as TextView?
            ?: throw missingView(permissionView, R.id.title_rating)
        // onResume and showPermissionDialog read the card and its button back from this holder as
        // root and button.
        val permissionDialogue = ViewBindingHolder(17, permissionView as CardView, btnSetting)
        val previewCamera = ViewBindings.findChildViewById(rootView, R.id.preview_camera) as PreviewView?
            ?: throw missingView(rootView, R.id.preview_camera)
        val tvSourceLanguage = ViewBindings.findChildViewById(rootView, R.id.tv_source_language) as TextView?
            ?: throw missingView(rootView, R.id.tv_source_language)
        val tvTranslationLanguage = ViewBindings.findChildViewById(rootView, R.id.tv_translation_language) as TextView?
            ?: throw missingView(rootView, R.id.tv_translation_language)
        val viewBackLayer = ViewBindings.findChildViewById(rootView, R.id.view_back_layer) as View?
            ?: throw missingView(rootView, R.id.view_back_layer)
        val viewLayer = ViewBindings.findChildViewById(rootView, R.id.view_layer) as View?
            ?: throw missingView(rootView, R.id.view_layer)
        val viewSource = ViewBindings.findChildViewById(rootView, R.id.view_source) as View?
            ?: throw missingView(rootView, R.id.view_source)
        val viewTranslation = ViewBindings.findChildViewById(rootView, R.id.view_translation) as View?
            ?: throw missingView(rootView, R.id.view_translation)

        val layout = rootView as ConstraintLayout
        mBinding = CameraPreviewBinding(
            layout, ivBack, ivCaptureButton, ivPicImage, ivSwapLanguage, ivTorch,
            mainAdsNative, permissionDialogue, previewCamera, tvSourceLanguage,
            tvTranslationLanguage, viewBackLayer, viewLayer, viewSource, viewTranslation
        )
        setContentView(layout)
        // Initialize loadingDialog
        loadingInterstitialAdDialog = TaggedHolder(this)

        // Must be set before updateLanguageLabels, which passes the list on to
        // getCapitalizedLanguageName.
        mListLanguages = d_2.languages(this@CameraActivity)

        mCameraExecutor = Executors.newSingleThreadExecutor()
        val cameraManager = getSystemService(CAMERA_SERVICE) as CameraManager

        d_2.j(this@CameraActivity).apply {
            // Seeds the in-memory counter that onRequestPermissionsResult writes back and
            // advances.
            cameraCount = getInt("camera_count")
            getInt("gallery_count")
        }
        updateLanguageLabels()

        PermissionHandler.koinApp =
            CameraActivityProvider(this, 0)

        // Asks at once on first open; the answer arrives in onRequestPermissionsResult.
        if (!d_2.hasCameraPermission(this)) {
            requestCameraPermission()
        }

        mBinding.ivBack.setOnClickListener(this)
        (mBinding.ivCaptureButton as ImageView).setOnClickListener(this)
        (mBinding.ivTorch as ImageView).setOnClickListener(this)
        (mBinding.ivPicImage as ImageView).setOnClickListener(this)
        mBinding.viewSource.setOnClickListener(this)
        mBinding.viewTranslation.setOnClickListener(this)
        // The swap icon uses setSafeClickListener rather than onClick, so the one-second guard in
        // onClick does not cover it.
        ViewUtils.setSafeClickListener(
            mBinding.ivSwapLanguage as ImageView,
            LanguageSwapAction(this, 0)
        )

        // Only a RESULT_OK counts as a pick and calls onImagePicked; a result without a data URI
        // stops there.
        mActivityLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                ActivityResultCallback { activityResult ->
                    if (activityResult.resultCode == RESULT_OK) {
                        onImagePicked()
                        val uri = activityResult.data?.data
                        if (uri != null) {
                            // Unbinds the preview and capture before cropping and records this in
                            // isPickingImage and isCameraRunning.
                            cameraProvider?.unbindAll()
                            isPickingImage = true
                            isCameraRunning = false
                            val cropperIntent = Intent(this, CropperActivity::class.java)
                            cropperIntent.putExtra("uri", uri.toString())
                            cropperIntent.putExtra("fromGallery", true)
                            // The cropper is launched through this same launcher, so its result
                            // also comes back to this callback.
                            mActivityLauncher.launch(cropperIntent)
                        }
                    }
                }
            )

        // Registered with this activity as the lifecycle owner, so the handler is active only
        // while the screen is started and is removed on destroy.
        onBackPressedDispatcher.addCallback(this@CameraActivity, BackPressHandler(this, 0))

        // Load banner ad if available
        loadBannerAd()
        com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger.logEvent(
            "screen_active".lowercase(Locale.ROOT),
            true,
            Pair("action_type", "screen"),
            Pair("action_name", "camera")
        )

        this@CameraActivity.scheduleRandomAlarm(alarmViewModel.value as AlarmViewModel, 15, 1800000L)
    }

    /**
     * Dismisses the loading dialog so no window outlives the activity, and cancels any toast still
     * showing. shutdown lets queued tasks finish but accepts no new ones.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadingInterstitialAdDialog.dismissDialog()
        RatingUtils.minVersion = 0
        d_2.lastToast?.cancel()
        mCameraExecutor.shutdown()
    }

    override fun onPause() {
        super.onPause()
        // Dismissed here as well, so the dialog does not stay up while another screen covers this
        // one.
        loadingInterstitialAdDialog.dismissDialog()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 10) {
            // Store how often the permission was requested, then count this request
            val count = cameraCount
            // The value written is the count before this result. With cameraCount 0 the store gets
            // 0 and the field becomes 1; on the next result 1 and 2. The stored value therefore
            // reaches 2 only on the third counted result.
            d_2.j(this@CameraActivity).prefs.edit()
                .putInt("camera_count", cameraCount).apply()
            cameraCount = count + 1
            if (d_2.hasCameraPermission(this)) {
                cameraStarted = true
                // Targets the display size in pixels as the system resources report it, e.g.
                // 1080×2400; CameraX then picks the nearest output size it supports.
                val DeviceWidth =
                    Size(
                        Resources.getSystem().displayMetrics.widthPixels,
                        Resources.getSystem().displayMetrics.heightPixels
                    )
                val outputResolution =
                    Size(
                        DeviceWidth.getWidth(),
                        DeviceWidth.getHeight()
                    )
                val cameraProviderFuture = ProcessCameraProvider.getInstance(this@CameraActivity)
                val builder = ImageCapture.Builder()
                builder.setTargetResolution(outputResolution)
                builder.setCaptureMode(1)
                imageCapture = builder.build()

                // The listener runs on the main thread once the provider future completes, and
                // only then does bindCamera run.
                cameraProviderFuture.addListener(
                    Runnable { bindCamera(cameraProviderFuture) },
                    ContextCompat.getMainExecutor(this)
                )
            } else {
                // shouldShowRequestPermissionRationale returns false after a refusal with "don't
                // ask again", and also before any request. Only then, with a stored count of two
                // or more, is the denial treated as permanent and the settings card shown instead
                // of asking again.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    if (d_2.j(this@CameraActivity).prefs.getInt(
                            "camera_count",
                            -1
                        ) >= 2
                    ) {
                        permanentlyDenied = true
                        showPermissionDialog()
                        return
                    }
                }
                // Otherwise CameraRunnable(1, this) is posted on the main looper half a second
                // later.
                Handler(Looper.getMainLooper())
                    .postDelayed(
                        CameraRunnable(1, this),
                        500
                    )
            }
        }
    }

    override fun onResume() {
        // Labels are refreshed here only after a language pick has raised DocumentUtils.enabled.
        if (DocumentUtils.enabled) {
            // Update language labels to handle any changes that might have occurred
            updateLanguageLabels()
        }
        super.onResume()
        val isPurchased =
            d_2.j(this@CameraActivity).getBoolean("IS_PURCHASED")

        // A purchase made while the screen was away hides the ad on return.
        if (isPurchased) {
            ViewUtils.gone(mBinding.mainAdsNative as IkmWidgetAdView)
        } else {
            (mBinding.mainAdsNative as IkmWidgetAdView).visibility
        }
        if (d_2.hasCameraPermission(this)) {
            // With the permission granted the "permission needed" card goes.
            ViewUtils.gone((mBinding.permissionDialogue as ViewBindingHolder).root as CardView)
            // Posts CameraRunnable(0, this) after 100 ms only when no start has been recorded
            // since the last onStop.
            if (!cameraStarted) {
                Handler(Looper.getMainLooper())
                    .postDelayed(
                        CameraRunnable(0, this),
                        100
                    )
            }
        } else if (permanentlyDenied && wasStopped) {
            // Reached when the user returns after a stop with the permission still refused, for
            // example from the settings without granting it.
            showPermissionDialog()
        }
        if (flashOffOnResume) {
            (mBinding.ivTorch as ImageView).setImageResource(R.drawable.flash_off)
        }
        // Cleared last, so the check above still sees the stop.
        wasStopped = false
    }

    override fun onStart() {
        super.onStart()
        (orientationListener.value as CameraOrientationListener).enable()
    }

    override fun onStop() {
        super.onStop()
        wasStopped = true
        // The capture and the gallery unbind the camera, so the next resume starts it again.
        cameraStarted = false
        // Makes the following resumes show the flash_off icon.
        flashOffOnResume = true
        (orientationListener.value as CameraOrientationListener).disable()
    }

    // Flags the capture and gallery paths set.
    var isCapturing = false
    var isProcessing = false
    var isPickingImage = false
    var isCameraRunning = false

    /**
     * Exposes the lazy itself rather than its value, so the caller decides when the view model
     * gets created.
     */
    val viewModelLazy get() = translationViewModel

    // The OCR pair as the recent-language lists record it: the source goes to the result list and
    // the target to the selected list, as in the cropper.
    val ocrResultLanguage get() = sourceLanguage
    val ocrSelectedLanguages get() = targetLanguage

    fun handleBack() = onBackPressedAction()

    /** After the back interstitial (not loaded, failed or closed), leave as the back press does. */
    fun closeCamera() = navigateBackOrMain()

    /**
     * Same exit as closeCamera: back to MainActivity or to the caller.
     */
    fun onAdFinished() = navigateBackOrMain()

    fun updateLanguageViews() = updateLanguageLabels()

    /** Counts the photos taken from the gallery. */
    fun onImagePicked() {
        val prefs = d_2.j(this)
        // Reads, adds one and writes back with apply, which writes asynchronously; a stored 4
        // becomes 5.
        prefs.prefs.edit().putInt("gallery_count", prefs.getInt("gallery_count") + 1).apply()
    }

    /** Asks for the camera permission when it is not granted yet. */
    fun checkCameraPermission() {
        if (!d_2.hasCameraPermission(this)) {
            requestCameraPermission()
        }
    }

    /**
     * Starts the camera once the permission is granted: the capture use case at the display's
     * size, then the preview and capture bound when the provider is ready.
     */
    fun startCamera() {
        // Repeats the grant path in onRequestPermissionsResult. cameraStarted is set first, so an
        // onResume while the provider is loading does not post another start.
        cameraStarted = true
        val builder = ImageCapture.Builder()
        builder.setTargetResolution(
            Size(Resources.getSystem().displayMetrics.widthPixels, Resources.getSystem().displayMetrics.heightPixels)
        )
        builder.setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
        imageCapture = builder.build()
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        // The listener runs on the main thread, so bindCamera touches the views and the lifecycle
        // from there.
        cameraProviderFuture.addListener(Runnable { bindCamera(cameraProviderFuture) }, ContextCompat.getMainExecutor(this))
    }

    /**
     * Binds the back camera's preview and the capture use case to this screen. get() blocks until
     * the provider is ready; a failure to bind restarts the screen once.
     */
    fun bindCamera(future: ListenableFuture<ProcessCameraProvider>) {
        // Called from the future's listener, so the provider is already available when get() runs
        // on these paths.
        cameraProvider = future.get()
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider((mBinding.previewView as PreviewView).surfaceProvider)
        try {
            // Drops use cases bound earlier, including from a previous start, before binding the
            // new pair.
            cameraProvider?.unbindAll()
            // Binding to this activity lets CameraX open and close the camera with the activity's
            // lifecycle.
            mCamera = cameraProvider?.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageCapture)
            isCameraRunning = true
        } catch (e: Exception) {
            e.printStackTrace()
            // On a first failure the extra is absent, so it is put on this activity's own intent
            // and the screen finishes and restarts with it. A failure in the new instance sees
            // true and only prints the trace.
            if (!intent.getBooleanExtra("CAMERA_RELAUNCHED", false)) {
                val intent = intent
                intent.putExtra("CAMERA_RELAUNCHED", true)
                finish()
                startActivitySafely(this, intent)
            }
        }
    }

    /**
     * Each call installs a fresh click listener that replaces the previous one. The button opens
     * this package's details page in the system settings.
     */
    fun showPermissionDialog() {
        val permissionDialogue = mBinding.permissionDialogue as ViewBindingHolder
        ViewUtils.visible(permissionDialogue.root as CardView)
        (permissionDialogue.button as MaterialButton).setOnClickListener {
            // The camera permission can only be granted in the app's settings now.
            startActivitySafely(
                this,
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
            )
        }
        // Logs a dialog event each time the card is shown.
        com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger.logEvent(
            "screen_active".lowercase(Locale.ROOT),
            true,
            Pair("action_type", "dialog"),
            Pair("action_name", "camera_permission")
        )
    }
}
