/*
 * Runs a floating translation overlay: a draggable icon bubble, an expanded translate panel, a
 * small word popup and a screen-capture pipeline. The bubble service reads bubbleConfig for the
 * icon and fixedBubbleConfig for the panel. The panel getter inflates the layout, wires its views
 * to listener objects and also publishes callbacks into the static slots of DocumentUtils and
 * CropFileUtils, so translation and OCR results find their way back to the current panel.
 * startTranslation launches the network call, and openInMainApp hands the panel's text to an
 * activity. onStartCommand rebuilds the MediaProjection capture helper on every start, and
 * onDestroy tears down the flags, overlay and capture.
 */
package translate.all.language.translator.cameratranslator.services

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.PixelFormat
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings

import app.overlay.BubbleCloseMode
import app.bubble.dpToPx2
import app.config.CropFileUtils
import app.dialog.DocumentUtils
import app.dialog.ImageToBitmapListener
import app.dialog.ScreenCaptureCallback
import app.media.AppBinding
import app.overlay.listeners.ClipboardWatcher
import app.overlay.listeners.IconTouchListener
import app.overlay.listeners.LanguagePickerClickListener
import app.overlay.listeners.LanguagePickerClickListener2
import app.overlay.listeners.OverlayDismissHandler
import app.overlay.listeners.ParentClickListener
import app.overlay.listeners.ParentTouchListener
import app.overlay.listeners.QuickTranslateClickListener
import app.overlay.listeners.ResetViewsClickListener
import app.overlay.listeners.SearchTextWatcher
import app.overlay.listeners.TaggedClickListener
import app.overlay.listeners.TranslateCoroutine
import app.overlay.listeners.TranslateTextClickListener
import app.overlay.listeners.ViewActionClickListener
import app.overlay.listeners.ViewActionLambda
import app.overlay.listeners.ViewCreatorLambda
import app.permission.PermissionHandler
import app.translation.detail.PopupLayoutBinding
import app.util2.AppUtils
import bubble.BubbleOverlayParams
import bubble.BubbleService
import bubble.ImageOverlayParams
import events.ChainedListener
import ocr.CallbackDispatcher

import com.bumptech.glide.d_2
import com.facebook.shimmer.ShimmerFrameLayout
import com.safedk.android.utils.Logger

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.TranslateApp
import translate.all.language.translator.cameratranslator.model.LanguageCode
import translate.all.language.translator.cameratranslator.ui.activities.SplashActivity
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity

class TranslationWindowServiceKt : BubbleService() {
    /**
     * Built anew on every read, so each access creates a fresh 60dp square ImageView and a new
     * params object.
     */
    override val bubbleConfig: ImageOverlayParams get() {
        val imageView = ImageView(this).apply {
            setImageDrawable(
                ContextCompat.getDrawable(
                    this@TranslationWindowServiceKt, R.drawable.ic_rounded_blue_diamond
                )
            )
            layoutParams = ViewGroup.LayoutParams(dpToPx2(60), dpToPx2(60))
        }

        return ImageOverlayParams().apply {
            windowAnimations = R.style.default_bubble_style
            // The same mutable Point is stored in the params and then changed further down, so
            // those later writes change the stored position.
            val position = Point(0, 0)
            this.position = position
            draggable = true
            touchHandler = BubbleCloseMode.FIXED_CLOSE_BUBBLE


            movable = true
            hidden = true

            this.imageView = imageView

            // The last assignment wins, so the params end up with no window animation style even
            // though one was set above.
            windowAnimations = null
            position.x = dpToPx2(0)
            dpToPx2(800)

            // The final position is x = 0 and y = 800 in raw pixels, because these values are not
            // passed through dpToPx2.
            position.x = 0
            position.y = 800
            draggable = true
            // Chain the icon touch listener after any listener already set
            listener = ChainedListener(28, listener, IconTouchListener(this@TranslationWindowServiceKt, imageView))
        }
    }


    /**
     * The base context is wrapped before super is called so that resources resolved by this
     * service, such as getString in the toasts, use the app's stored language.
     */
    override fun attachBaseContext(base: Context) {
        val context = TranslateApp.languagePrefs.wrapWithDefaultLanguage(base)
        super.attachBaseContext(context)
    }

    val tag = "TranslationWindowServiceKt"
    val lazyTranslator = lazy(ViewCreatorLambda(this, 0))
    val serviceConfig = CallbackDispatcher(13)
    val delayMillis = 100L
    /**
     * Assigned only in onStartCommand, which first stops any earlier helper; onDestroy calls
     * stopScreenCapture on whichever instance is current.
     */
    lateinit var screenCaptureHelper: AppBinding

    var queryText: String = ""
    var popupWindow: PopupWindow? = null

    var isDragging = false
    var downX = 0f
    var downY = 0f
    var pressTimeout = 0L
    var lastUpdate = 0L
    var translateJob: Job? = null

    /**
     * Set by showTranslationPopup once every required child view of the popup layout has been
     * found.
     */
    private var popupLayout: ConstraintLayout? = null
    var overlayContainer: FrameLayout? = null
    var overlayParams: WindowManager.LayoutParams? = null

    /**
     * Only cleared by removeOverlay, which detaches it from the WindowManager and then sets it to
     * null.
     */
    private var overlayText: TextView? = null


    /**
     * Replaced each time fixedBubbleConfig is read; openInMainApp reads its text views, so it
     * always sees the most recently inflated panel.
     */
    private var expandedView: View? = null
    private var popupBinding: PopupLayoutBinding? = null

    companion object {
        /**
         * Set to true in onCreate and false in onDestroy; it sits in the companion so other code
         * can check it without a service instance.
         */
        var isRunning = false

        fun startActivitySafely(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            // A null intent returns without starting anything.
            if (intent == null) return
            context.startActivity(intent)
        }

        /**
         * Adding 0.5 before toInt rounds to the nearest pixel for positive values, e.g. 15dp at
         * density 1.5 gives 22.5 + 0.5 = 23.0, so 23px.
         */
        fun dpToPx(context: Context, dp: Float): Int {
            return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
        }
    }

    /**
     * Any exception during inflation, view lookup or listener wiring makes this return null
     * instead of a panel config.
     */
    override val fixedBubbleConfig: BubbleOverlayParams? get() {
        try {
            // Inflate expanded view
            expandedView = LayoutInflater.from(this).inflate(R.layout.layout_view_expanded, null)
        } catch (e: Exception) {
            return null
        }

        var clearButton: TextView? = null
        var resultLayout: ConstraintLayout? = null
        var detectlayout: ConstraintLayout? = null
        var newTranslatebtn: TextView? = null
        var outputImage: ImageView? = null
        var translateArt: TextView? = null
        var copyTextTv: TextView? = null
        var outputTextTV: TextView? = null
        var outputTranslationLanguage: TextView? = null
        var sourceTranslationLanguage: TextView? = null
        var sourceInputTranslationLanguage: TextView? = null
        var copyImg: ImageView? = null


        // findViewById returns null for an absent id rather than throwing, so each of these may
        // still be null, and later code reaches them only through safe calls or null checks.
        try {
            // Attempt to find each view
            clearButton = expandedView?.findViewById(R.id.clearButton)
            resultLayout = expandedView?.findViewById(R.id.resultLayout)
            detectlayout = expandedView?.findViewById(R.id.detectlayout)
            newTranslatebtn = expandedView?.findViewById(R.id.newTransButton)
            outputImage = expandedView?.findViewById(R.id.resultBtn)
            translateArt = expandedView?.findViewById(R.id.translateMore)
            copyTextTv = expandedView?.findViewById(R.id.sourceTranslationLanguageInput)
            outputTextTV = expandedView?.findViewById(R.id.outputTranslationLanguageInput)
            outputTranslationLanguage = expandedView?.findViewById(R.id.outputTranslationLanguage)
            sourceTranslationLanguage = expandedView?.findViewById(R.id.sourceTranslationLanguage)
            sourceInputTranslationLanguage =
                expandedView?.findViewById(R.id.sourceInputTranslationLanguage)
            copyImg = expandedView?.findViewById(R.id.copyImage)
        } catch (e: Exception) {
            return null
        }

        try {
            val copyTouTranslated: ImageView? =
                expandedView?.findViewById(R.id.copyImageOutput)

            val menuDotsBTN: ImageView? =
                expandedView?.findViewById(R.id.menuDots)

            val sourceLangBTN: View? =
                expandedView?.findViewById(R.id.sourceLanguageView)
            val outputLangBTN: View? =
                expandedView?.findViewById(R.id.outputLanguageView)
            val inputLangBTN: View? =
                expandedView?.findViewById(R.id.detectLanguageView)

            val shimmerview: ShimmerFrameLayout? =
                expandedView?.findViewById(R.id.shimmerLayout)
            val parentlayout: ConstraintLayout? =
                expandedView?.findViewById(R.id.parentLayout)
            parentlayout?.setOnClickListener(
                ParentClickListener()
            )


            parentlayout?.setOnTouchListener(
                ParentTouchListener(0)
            )

            // Lets long source and translated text scroll inside their fixed-size TextViews.
            copyTextTv?.movementMethod = ScrollingMovementMethod()
            outputTextTV?.movementMethod = ScrollingMovementMethod()
            // languageNames is built in the same order as languageCodes, so index i in one list
            // matches index i in the other for the picker listeners.
            val languageCodes: ArrayList<LanguageCode> = d_2.languages(this)
            val languageNames = arrayListOf<String>()
            for (i in languageCodes) {
                languageNames.add(i.name)
            }

            if (outputTranslationLanguage != null) {
                // The target code comes from the "Window Translate to" preference, defaulting to
                // "es"; if no entry matches, the safe call yields null and toString() turns it
                // into the text "null".
                val matchedLanguageCode = languageCodes.find { it.code == d_2.j(this).prefs.getString("Window Translate to", "es").toString() }
                outputTranslationLanguage.text = matchedLanguageCode?.name.toString()
            }

            if (sourceTranslationLanguage != null) {
                val matchedLanguageCode2 = languageCodes.find { it.code == d_2.j(this).getWindowSourceLanguage() }
                sourceTranslationLanguage.text = matchedLanguageCode2?.name.toString()
            }

            // The panel switches to its result state only when the source view already holds
            // non-blank text: the result layout, clear button and new-translation button are shown
            // and the detect layout is hidden.
            if (!copyTextTv?.text?.trim().isNullOrEmpty()) {
                resultLayout?.visibility = View.VISIBLE
                detectlayout?.visibility = View.GONE
                clearButton?.visibility = View.VISIBLE
                newTranslatebtn?.visibility = View.VISIBLE

                if (outputTranslationLanguage != null) {
                    val matchedLanguageCode = languageCodes.find { it.code == d_2.j(this).prefs.getString("Window Translate to", "es").toString() }
                    outputTranslationLanguage.text = matchedLanguageCode?.name.toString()
                }

                if (sourceTranslationLanguage != null) {
                    val matchedLanguageCode2 = languageCodes.find { it.code == d_2.j(this).getWindowSourceLanguage() }
                    sourceTranslationLanguage.text = matchedLanguageCode2?.name.toString()
                }

                if (copyTextTv != null) {
                    copyTextTv.text = copyTextTv.text.toString()
                }
            }


            // The clear and new-translation buttons receive the same views and language list and
            // differ only in the final mode argument.
            clearButton?.setOnClickListener(
                ResetViewsClickListener(
                    resultLayout,
                    detectlayout,
                    clearButton,
                    newTranslatebtn,
                    copyTextTv,
                    sourceInputTranslationLanguage,
                    languageCodes,
                    this,
                    0
                ))

            newTranslatebtn?.setOnClickListener(
                ResetViewsClickListener(
                    resultLayout,
                    detectlayout,
                    clearButton,
                    newTranslatebtn,
                    copyTextTv,
                    sourceInputTranslationLanguage,
                    languageCodes,
                    this,
                    1
                ))



            // The copy actions for the translated and source text use the same listener type, each
            // given its own TextView and a different mode argument.
            copyTouTranslated?.setOnClickListener(
                TranslateTextClickListener(this, outputTextTV, 1))



            translateArt?.setOnClickListener(
                QuickTranslateClickListener(this, 2))

            copyTextTv?.setOnClickListener(
                QuickTranslateClickListener(this, 0))


            copyImg?.setOnClickListener(
                TranslateTextClickListener(this, copyTextTv, 0))



            menuDotsBTN?.setOnClickListener(
                ViewActionClickListener(detectlayout, this, menuDotsBTN, copyTextTv, 0))


            sourceLangBTN?.setOnClickListener(
                LanguagePickerClickListener(
                    this, sourceLangBTN, languageNames, languageCodes,
                    sourceTranslationLanguage, copyTextTv, shimmerview, 0
                )
            )



            outputLangBTN?.setOnClickListener(
                LanguagePickerClickListener(
                    this, outputLangBTN, languageNames, languageCodes,
                    outputTranslationLanguage, copyTextTv, shimmerview, 1
                )
            )

            inputLangBTN?.setOnClickListener(
                LanguagePickerClickListener2(
                    this, inputLangBTN, languageNames, languageCodes,
                    sourceInputTranslationLanguage
                )
            )


            // The watcher is attached only after the initial text has been set above, so that
            // setup does not trigger it.
            copyTextTv?.addTextChangedListener(
                SearchTextWatcher(0, outputTextTV, shimmerview, this))

            // These static callbacks are overwritten on every read of this getter, so results are
            // delivered only to the views of the most recently inflated panel.
            DocumentUtils.onSuccess = ViewActionLambda(0, outputTextTV, shimmerview)
            DocumentUtils.onError = ViewActionLambda(shimmerview, this)

            // As with DocumentUtils, these CropFileUtils hooks are global and point at the latest
            // panel's source text and output image.
            CropFileUtils.logger = ClipboardWatcher(
                this,
                copyTextTv,
                outputImage,
            )
            CropFileUtils.overlayCallback = OverlayDismissHandler(this, 0)


            // dimAmount and position are each assigned twice; the last values win, giving a dim of
            // 0.6 and a position of dpToPx2(0) on both axes. The non-null assertion holds because
            // inflation succeeded earlier in this getter.
            return BubbleOverlayParams().apply {
                dimAmount = 0.5f
                position = Point(0, 0)
                view = expandedView!!
                controller = OverlayDismissHandler(this@TranslationWindowServiceKt, 1)
                position = Point(dpToPx2(0), dpToPx2(0))
                compactWidth = true
                dimAmount = 0.6f
            }
        } catch (e: Exception) {
            return null
        }
    }


    /**
     * An empty string does nothing and shows no toast; otherwise the text becomes a plain-text
     * clip and a "copied" toast is shown.
     */
    fun copyToClipboard(text: String) {
        if (text.isNotEmpty()) {
            val clipboard =
                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("your_text_to_be_copied", text)
            clipboard.setPrimaryClip(clip)
            val message = getString(R.string.copied)
            d_2.showToast(this, message)
        }
    }




    /**
     * Opens TranslationDetailActivity when the app is in the foreground, and SplashActivity
     * otherwise.
     */
    fun openInMainApp() {
        var targetActivity = if (TranslateApp.isAppInForeground) {
            Log.d("ApplicationTag", "App is in foreground. Launching TranslationDetailActivity.")
            TranslationDetailActivity::class.java

        } else {
            Log.d("ApplicationTag", "App is in background or killed. Launching SplashActivity.")
            SplashActivity::class.java
        }

        // These views are looked up again on the current expandedView; if the panel was never
        // inflated, each safe call gives null and toString() makes the extra the text "null".
        val text2 = expandedView?.findViewById<TextView>(R.id.sourceTranslationLanguageInput)
        val translatedTV = expandedView?.findViewById<TextView>(R.id.outputTranslationLanguage)
        val translatedTV2 = expandedView?.findViewById<TextView>(R.id.sourceTranslationLanguage)
        val txt2 = text2?.text.toString()
        // The language extras carry the displayed language names taken from the label views, not
        // language codes, because those labels were filled from LanguageCode.name.
        val translatedLanguageCode =
            translatedTV?.text.toString()
        val translatedLanguageCode2 =
            translatedTV2?.text.toString()

        // Hide overlay
        hideBubbles()


        // Build an intent to open the Activity
        val intent = Intent(this, targetActivity).apply {
            putExtra("from", "translate_text")
            putExtra("text", txt2)
            putExtra("translateFrom", translatedLanguageCode2)
            putExtra("translateTo", translatedLanguageCode)
            putExtra("PasteQuick", true)
            putExtra("isBackMainScreen", true)

        }
        // Since we're starting from a Service, we must add the FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // CLEAR_TASK together with NEW_TASK clears the target task before launch, so the opened
        // activity becomes its root.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)

        // Start the activity
        startActivitySafely(this, intent)
    }

    /**
     * Binds the popup by hand: missingId always holds the id currently being checked, so when any
     * required child is absent control falls through to the throw with that view's resource name.
     * On success the popup is shown and the method returns early.
     */
    fun showTranslationPopup(anchorView: View, word: String) {
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.window_popup_layout, null, false)

        // Bind the popup layout, checking every required child view
        var missingId = R.id.favIcon
        if (ViewBindings.findChildViewById<ImageView>(popupView, R.id.favIcon) != null) {
            missingId = R.id.favTextView
            if (ViewBindings.findChildViewById<TextView>(popupView, R.id.favTextView) != null) {
                missingId = R.id.openInMainApp
                val openInMainApp = ViewBindings.findChildViewById<ConstraintLayout>(popupView, R.id.openInMainApp)
                if (openInMainApp != null) {
                    missingId = R.id.recentIcon
                    if (ViewBindings.findChildViewById<ImageView>(popupView, R.id.recentIcon) != null) {
                        missingId = R.id.recentText
                        if (ViewBindings.findChildViewById<TextView>(popupView, R.id.recentText) != null) {
                            missingId = R.id.settings
                            val settings = ViewBindings.findChildViewById<ConstraintLayout>(popupView, R.id.settings)
                            if (settings != null) {
                                val rootLayout = popupView as ConstraintLayout
                                popupBinding = PopupLayoutBinding(rootLayout, openInMainApp, settings, 1)

                                // Initialize layout references
                                popupLayout = rootLayout


                                openInMainApp.setOnClickListener(
                                    TaggedClickListener(0, this, word))

                                popupBinding?.settings?.setOnClickListener(
                                    QuickTranslateClickListener(this, 1)
                                )


                                // The popup is created focusable, with wrap-content size, and is
                                // stored in popupWindow.
                                popupWindow = PopupWindow(popupLayout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true).apply {

                                    // Make the popup dismiss when touched outside of the word area
                                    setBackgroundDrawable(BitmapDrawable())  // To dismiss on outside touch
                                    isOutsideTouchable = true
                                }
                                // Here we are calculating the location of the anchorView (text) so we can place the PopupWindow relative to it
                                val location = IntArray(2)
                                anchorView.getLocationOnScreen(location)
                                val xOffset = location[0]
                                val yOffset = location[1]
                                // The x offset is the anchor's screen x divided by 1.7 and
                                // rounded, and y sits 20dp below the anchor's top; e.g. an anchor
                                // at (340, 500) with density 2 puts the popup at (200, 540).
                                val xdp = (xOffset / 1.7).roundToInt()

                                popupWindow?.showAtLocation(anchorView, Gravity.NO_GRAVITY, xdp, yOffset + dpToPx(this, 20f))
                                return
                            }
                        }
                    }
                }
            }
        }
        val resourceName = popupView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Acts only when overlayText is non-null, and clears the reference even if removeView throws,
     * so a second call does nothing.
     */
    fun removeOverlay() {
        overlayText?.let {
            try {
                val wm = getSystemService(WINDOW_SERVICE) as WindowManager
                wm.removeView(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            overlayText = null
        }
    }


    /**
     * Unlike removeOverlay, this clears no field; removeView throws IllegalArgumentException for a
     * view that is not attached, and that exception is only printed here.
     */
    fun removeLayout(overlayLayout: FrameLayout) {
        overlayLayout.let {
            try {
                val wm = getSystemService(WINDOW_SERVICE) as WindowManager
                wm.removeView(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The parameter shadows the queryText property. Spaces and newlines are stripped before the
     * emptiness check, so input like "  \n" shows the enter_text toast, and with no connection the
     * no_internet toast is shown before the text is checked at all.
     */
    fun startTranslation(queryText: String) {
            if (d_2.isInternetAvailable(this)) {
                if (AppUtils.removeSpacesAndNewlines(queryText).isNotEmpty()) {

                    // The source and target languages are read from the same preferences the
                    // panel's language labels use, with "es" as the default target.
                    val sourceLanguage = d_2.j(this).getWindowSourceLanguage()
                    val targetLanguage =
                        d_2.j(this).prefs.getString("Window Translate to", "es")
                            .toString()

                    // Each call creates a new IO scope for the TranslateCoroutine block; the
                    // returned Job is not stored in translateJob.
                    CoroutineScope(
                        Dispatchers.IO
                    ).launch(
                        block = TranslateCoroutine(
                            sourceLanguage,
                            targetLanguage,
                            queryText
                        )
                    )
                } else {
                    val message = getString(R.string.enter_text)
                    d_2.showToast(this, message)
                }
            } else {
                val message =
                    getString(R.string.no_internet)
                d_2.showToast(this, message)
            }
    }





    /**
     * The bubbles are hidden straight after creation, and the running flags are raised: isRunning
     * and the "copy_translation" preference are set here and reset in onDestroy.
     */
    override fun onCreate() {
        super.onCreate()
        hideBubbles()

        PermissionHandler.glideModulesLoaded = true
        isRunning = true
        d_2.j(this).setBoolean("copy_translation",true)
    }

    /**
     * The overlay text view is removed and the screen capture stopped after the flags and
     * preference have been cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        CropFileUtils.adRepository?.invoke(true)
        PermissionHandler.glideModulesLoaded = false
        isRunning = false

        d_2.j(this).setBoolean("copy_translation",false)

        removeOverlay()
        screenCaptureHelper.stopScreenCapture()
    }


    /**
     * Every start, including one that carries STOP_SERVICE, stops the previous capture helper and
     * replaces it with a new AppBinding before the action is checked.
     */
    @SuppressLint("WrongConstant")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        Log.d(tag, "onStartCommand()")

        // If user started the service again with data, let's initialize screen capture.
        val resultCode = intent?.getIntExtra("RESULT_CODE", -1) ?: -1
        val data = intent?.getParcelableExtra<Intent>("DATA")

        if (::screenCaptureHelper.isInitialized) screenCaptureHelper.stopScreenCapture()
        screenCaptureHelper = AppBinding(this)

        if (data != null) {
            Log.d(tag, "Starting screen capture with resultCode=$resultCode, data=$data")
            val helper = screenCaptureHelper
            val projectionManager =
                helper.context.getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            val mediaProjection: MediaProjection? = projectionManager.getMediaProjection(resultCode, data)
            helper.mediaProjection = mediaProjection
            // getMediaProjection can return null, and in that case only an error is logged and no
            // capture is set up.
            if (mediaProjection == null) {
                Log.e("ScreenCaptureHelper", "MediaProjection is null! Possibly user did not grant permission.")
            } else {
                // The callback is registered before createVirtualDisplay, which recent Android
                // versions require for MediaProjection.
                mediaProjection.registerCallback(ScreenCaptureCallback(helper), null)
                val displayMetrics = Resources.getSystem().displayMetrics
                val screenWidth = displayMetrics.widthPixels
                val screenHeight = displayMetrics.heightPixels
                val screenDensity = displayMetrics.densityDpi
                Log.d(
                    "ScreenCaptureHelper",
                    "startScreenCapture() -> screenWidth=$screenWidth, screenHeight=$screenHeight, screenDensity=$screenDensity"
                )
                // The reader is sized to the system display metrics in RGBA_8888 and holds at most
                // two images at once, so frames must be closed after use for new ones to be
                // acquired.
                helper.imageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 2)
                Log.d(
                    "ScreenCaptureHelper",
                    "ImageReader created with w=$screenWidth, h=$screenHeight, format=RGBA_8888"
                )
                // AUTO_MIRROR mirrors the default display's content onto the ImageReader surface,
                // so screen frames arrive at the ImageToBitmapListener set below.
                val virtualDisplay: VirtualDisplay? = helper.mediaProjection?.createVirtualDisplay(
                    "ScreenCapture", screenWidth, screenHeight, screenDensity,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    helper.imageReader?.surface, null, null
                )
                helper.virtualDisplay = virtualDisplay
                Log.d("ScreenCaptureHelper", "VirtualDisplay created: $virtualDisplay")
                helper.imageReader?.setOnImageAvailableListener(ImageToBitmapListener(helper), null)
            }

        } else {
            Log.w(tag, "No RESULT_CODE/DATA provided. Screenshots won't be captured.")
        }

        // Stop the service on a "STOP_SERVICE" action
        if (intent?.action == "STOP_SERVICE") {
            Log.d(tag, "STOP_SERVICE action received; stopping service.")
            stopSelf()
            // START_NOT_STICKY keeps the system from recreating the service after this stop.
            return START_NOT_STICKY
        }

        // Return START_STICKY so the service keeps running unless system kills it
        return START_STICKY
    }


}
