/*
 * Wraps views from several different layouts in one ViewBinding. layoutVariant tells which layout
 * an instance came from, and so which concrete types its shared slot fields hold. Each constructor
 * fills the slots for one variant, and the named accessors re-expose those slots under the types
 * their screens expect, casting when read. The Context constructor instead builds a progress
 * dialog lazily: showDownloadDialog inflates it and fills the slots, and updateProgress then
 * writes into them. bind and inflateRecentItem look up each required child in order and throw with
 * the first missing ID.
 */
package app.translation.language

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.binding.DownloadOcrModelBinding
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.progressindicator.CircularProgressIndicator
import translate.all.language.translator.cameratranslator.R

/**
 * An accessor's cast only succeeds for the variant whose constructor stored that type. For
 * example, rb1 on a variant 8 instance meets an ImageView in downloadingBinding, not a
 * RadioButton.
 */
class LayoutBinding : ViewBinding {
    /**
     * Holds either the layout's root ViewGroup or, for the dialog variant, the Context used to
     * inflate the dialog. getRoot and updateProgress each cast it to the type they expect.
     */
    val rootView: Any
    lateinit var progressBar: View
    lateinit var txtTotalSize: TextView
    /**
     * Set once by each constructor and used only by getRoot to pick the root cast.
     */
    val layoutVariant: Int
    lateinit var txtDownloadPercentage: View
    /**
     * Typed as KeyEvent.Callback because both View and Dialog implement it, so this one field can
     * keep a layout's child view or the download Dialog. It starts null, and that null is what
     * tells showDownloadDialog to build the dialog.
     */
    var downloadDialog: KeyEvent.Callback? = null
    /**
     * Holds a child view in the layout variants and the DownloadOcrModelBinding in the dialog
     * variant.
     */
    lateinit var downloadingBinding: Any

    // The language selector (variant 8, see bind) under the names its screens use.
    val swapButton: Any get() = downloadingBinding
    val sourceLabel: TextView get() = txtTotalSize
    val sourceLanguageText: TextView get() = txtTotalSize
    val targetLabel: TextView get() = txtDownloadPercentage as TextView
    val targetLanguageText: TextView get() = txtDownloadPercentage as TextView
    val sourceLanguageButton: View get() = progressBar
    val sourceIndicator: View get() = progressBar
    /**
     * Valid only when the slot holds a View, as in variant 8. In the dialog variant it holds a
     * Dialog.
     */
    val targetLanguageButton: View get() = downloadDialog as View
    val targetIndicator: View get() = downloadDialog as View

    // The model picker's radio buttons (variant 3), in their order on the sheet.
    val rb1: RadioButton get() = downloadingBinding as RadioButton
    val rb2: RadioButton get() = progressBar as RadioButton
    val rb3: RadioButton get() = txtTotalSize as RadioButton
    val rb4: RadioButton get() = txtDownloadPercentage as RadioButton
    val rb5: RadioButton get() = downloadDialog as RadioButton

    // The language bar (variant 8): the swap icon and the bar itself.
    val ivSwapLanguage: Any get() = downloadingBinding
    val container: View get() = root

    // The selected OCR language row (variant 7): the premium crown and the download spinner.
    val crown: Any get() = downloadingBinding
    val progressDownloading: View get() = progressBar

    // The conversation rows (variants 5 and 6): the speak icon.
    val checkBox: Any get() = downloadingBinding

    /**
     * The caller gives the variant, and getRoot casts the root by this number. It must therefore
     * match the ViewGroup passed: 5 for a ConstraintLayout root, 6 for a FrameLayout root.
     */
    constructor(
        rootView: ViewGroup, downloadingBinding: ImageView, progressBar: LottieAnimationView, downloadDialog: CircularProgressIndicator,
        txtTotalSize: TextView, txtDownloadPercentage: TextView, layoutVariant: Int
    ) {
        this.rootView = rootView
        this.progressBar = progressBar
        this.txtTotalSize = txtTotalSize
        this.txtDownloadPercentage = txtDownloadPercentage
        this.downloadDialog = downloadDialog
        this.downloadingBinding = downloadingBinding
        this.layoutVariant = layoutVariant
    }

    /**
     * Generic-view form that inflateRecentItem uses with variant 4. Its slots then hold an
     * ImageView, a FrameLayout, two more ImageViews and the word TextView.
     */
    constructor(rootView: ConstraintLayout, downloadingBinding: View, progressBar: View, txtDownloadPercentage: View, downloadDialog: View, txtTotalSize: TextView, layoutVariant: Int) {
        this.rootView = rootView
        this.progressBar = progressBar
        this.txtTotalSize = txtTotalSize
        this.txtDownloadPercentage = txtDownloadPercentage
        this.downloadDialog = downloadDialog
        this.downloadingBinding = downloadingBinding
        this.layoutVariant = layoutVariant
    }

    /**
     * Dialog variant: only the Context is kept. The lateinit view fields stay unset until
     * showDownloadDialog fills them, so updateProgress must not run before it.
     */
    constructor(context: Context) {
        layoutVariant = 0
        this.rootView = context
    }

    /**
     * Used by bind. The swap icon goes to downloadingBinding, the two language TextViews to
     * txtTotalSize and txtDownloadPercentage, and the two indicator views to progressBar and
     * downloadDialog. These are the slots the variant 8 accessors read.
     */
    constructor(
        rootView: ConstraintLayout,
        downloadingBinding: ImageView,
        txtTotalSize: TextView,
        txtDownloadPercentage: TextView,
        progressBar: View,
        downloadDialog: View
    ) {
        layoutVariant = 8
        this.rootView = rootView
        this.progressBar = progressBar
        this.txtTotalSize = txtTotalSize
        this.txtDownloadPercentage = txtDownloadPercentage
        this.downloadDialog = downloadDialog
        this.downloadingBinding = downloadingBinding
    }

    /**
     * Keeps the crown ImageView in downloadingBinding and the spinner ProgressBar in progressBar,
     * which is where crown and progressDownloading read them.
     */
    constructor(
        rootView: FrameLayout, downloadingBinding: ImageView, txtDownloadPercentage: ImageView, downloadDialog: FrameLayout,
        progressBar: ProgressBar, txtTotalSize: TextView
    ) {
        layoutVariant = 7
        this.rootView = rootView
        this.progressBar = progressBar
        this.txtTotalSize = txtTotalSize
        this.txtDownloadPercentage = txtDownloadPercentage
        this.downloadDialog = downloadDialog
        this.downloadingBinding = downloadingBinding
    }

    /**
     * All five slots are TextViews here; getRoot treats variant 2 as a ConstraintLayout.
     */
    constructor(rootView: ConstraintLayout, txtTotalSize: TextView, txtDownloadPercentage: TextView, downloadingBinding: TextView, progressBar: TextView, downloadDialog: TextView) {
        layoutVariant = 2
        this.rootView = rootView
        this.progressBar = progressBar
        this.txtTotalSize = txtTotalSize
        this.txtDownloadPercentage = txtDownloadPercentage
        this.downloadDialog = downloadDialog
        this.downloadingBinding = downloadingBinding
    }

    /**
     * The slot order matches rb1 to rb5: downloadingBinding, progressBar, txtTotalSize,
     * txtDownloadPercentage, downloadDialog.
     */
    constructor(
        rootView: LinearLayout, downloadingBinding: RadioButton, progressBar: RadioButton, txtTotalSize: RadioButton,
        txtDownloadPercentage: RadioButton, downloadDialog: RadioButton
    ) {
        layoutVariant = 3
        this.rootView = rootView
        this.progressBar = progressBar
        this.txtTotalSize = txtTotalSize
        this.txtDownloadPercentage = txtDownloadPercentage
        this.downloadDialog = downloadDialog
        this.downloadingBinding = downloadingBinding
    }

    /**
     * Variant 3 has a LinearLayout root and variants 6 and 7 have FrameLayout roots. Every other
     * number, including unlisted ones, is cast to ConstraintLayout.
     */
    override fun getRoot(): View = when (layoutVariant) {
        1 -> rootView as ConstraintLayout
        2 -> rootView as ConstraintLayout
        3 -> rootView as LinearLayout
        4 -> rootView as ConstraintLayout
        5 -> rootView as ConstraintLayout
        6 -> rootView as FrameLayout
        7 -> rootView as FrameLayout
        else -> rootView as ConstraintLayout
    }

    fun showDownloadDialog() {
        // Runs only while downloadDialog is null, so the layout is inflated and the Dialog built
        // at most once per instance; later calls reuse it.
        if (downloadDialog == null) run setup@{
            val context = rootView as Context
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.download_ocr_model, null, false)
            // id always names the child being looked up, so if a check fails, the throw below
            // reports the first missing view.
            var id = R.id.constraintLayout1
            // constraintLayout1, imgDialogDownload and txtTitle are only checked for presence. The
            // horizontal bar and the two texts are also kept for use.
            if ((ViewBindings.findChildViewById(view, R.id.constraintLayout1) as ConstraintLayout?) != null) {
                id = R.id.imgDialogDownload
                if ((ViewBindings.findChildViewById(view, R.id.imgDialogDownload) as ImageView?) != null) {
                    id = R.id.progressBarHorizontal
                    val horizontalBar = ViewBindings.findChildViewById(view, R.id.progressBarHorizontal) as ProgressBar?
                    if (horizontalBar != null) {
                        id = R.id.txtDownloadPercentage
                        val percentageText = ViewBindings.findChildViewById(view, R.id.txtDownloadPercentage) as TextView?
                        if (percentageText != null) {
                            id = R.id.txtTitle
                            if ((ViewBindings.findChildViewById(view, R.id.txtTitle) as TextView?) != null) {
                                id = R.id.txtTotalSize
                                val totalSizeText = ViewBindings.findChildViewById(view, R.id.txtTotalSize) as TextView?
                                if (totalSizeText != null) {
                                    val layout = view as ConstraintLayout
                                    // Once every child exists, the slots are repointed at the
                                    // dialog's views, so updateProgress can reach the bar and the
                                    // percentage text.
                                    downloadingBinding = DownloadOcrModelBinding(layout, horizontalBar, percentageText, totalSizeText)
                                    progressBar = horizontalBar
                                    txtTotalSize = (downloadingBinding as DownloadOcrModelBinding).txtTotalSize as TextView
                                    txtDownloadPercentage = (downloadingBinding as DownloadOcrModelBinding).txtDownloadPercentage as TextView
                                    val dialog = Dialog(context)
                                    // Stored in the field before it is configured, so the casts
                                    // below act on the new Dialog.
                                    downloadDialog = dialog
                                    dialog.setContentView((downloadingBinding as DownloadOcrModelBinding).rootLayout as ConstraintLayout)
                                    (downloadDialog as Dialog?)?.setCancelable(false)
                                    (downloadDialog as Dialog?)?.window?.setBackgroundDrawable(ColorDrawable(0))
                                    (downloadDialog as Dialog?)?.window?.setLayout(-1, -2)
                                    (downloadDialog as Dialog?)?.window?.setGravity(17)
                                    // Leaves only the run block, which skips the throw and falls
                                    // through to the show step.
                                    return@setup
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null. getResourceName turns the remembered id
            // into a readable name for the message.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // Skips show() while the dialog is already on screen, so repeated calls do not show it
        // twice.
        if (downloadDialog != null && (downloadDialog as Dialog).isShowing == false) {
            (downloadDialog as Dialog).show()
        }
    }

    /**
     * Needs showDownloadDialog to have run first, since progressBar must hold the dialog's
     * ProgressBar and rootView the Context. For progress 40, the text becomes "40 % " followed by
     * the string resource's text.
     */
    fun updateProgress(progress: Int) {
        (progressBar as ProgressBar).progress = progress
        val str = "$progress % ${(rootView as Context).getString(2131951783)}"
        (txtDownloadPercentage as TextView).text = str
    }

    companion object {
        /**
         * Binds an already inflated language-bar layout as variant 8. Each required child is
         * looked up in turn, and the first one missing ends the call with its resource name.
         */
        @JvmStatic
        fun bind(view: View): LayoutBinding {
            var id = R.id.iv_swap_language
            val ivSwapLanguage = ViewBindings.findChildViewById(view, R.id.iv_swap_language) as ImageView?
            if (ivSwapLanguage != null) {
                // The root is cast only after the first child is found. A root that is not a
                // ConstraintLayout fails here with a cast error rather than the missing-view
                // message.
                val constraintLayout = view as ConstraintLayout
                id = R.id.tv_source_language
                val tvSourceLanguage = ViewBindings.findChildViewById(view, R.id.tv_source_language) as TextView?
                if (tvSourceLanguage != null) {
                    id = R.id.tv_translation_language
                    val tvTranslationLanguage = ViewBindings.findChildViewById(view, R.id.tv_translation_language) as TextView?
                    if (tvTranslationLanguage != null) {
                        id = R.id.view_source_lang
                        val viewSourceLang: View? = ViewBindings.findChildViewById(view, R.id.view_source_lang)
                        if (viewSourceLang != null) {
                            id = R.id.view_translation_lang
                            val viewTranslationLang: View? = ViewBindings.findChildViewById(view, R.id.view_translation_lang)
                            if (viewTranslationLang != null) {
                                return LayoutBinding(
                                    constraintLayout, ivSwapLanguage, tvSourceLanguage, tvTranslationLanguage,
                                    viewSourceLang, viewTranslationLang
                                )
                            }
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        /**
         * Inflates one recent-dictionary row and binds it as variant 4.
         */
        @JvmStatic
        fun inflateRecentItem(inflater: LayoutInflater, parent: ViewGroup?): LayoutBinding {
            // attachToParent is false, so the parent only supplies layout parameters and the
            // caller adds the row itself.
            val view = inflater.inflate(R.layout.item_dictionary_recents, parent, false)
            var id = R.id.cbSelects
            val imageViewCbSelects = ViewBindings.findChildViewById(view, R.id.cbSelects) as ImageView?
            if (imageViewCbSelects != null) {
                id = R.id.flNexts
                val frameLayout = ViewBindings.findChildViewById(view, R.id.flNexts) as FrameLayout?
                if (frameLayout != null) {
                    id = R.id.iconz
                    val imageViewIcon = ViewBindings.findChildViewById(view, R.id.iconz) as ImageView?
                    if (imageViewIcon != null) {
                        id = R.id.ivNexts
                        val imageViewIvNexts = ViewBindings.findChildViewById(view, R.id.ivNexts) as ImageView?
                        if (imageViewIvNexts != null) {
                            id = R.id.tvWordz
                            val textViewWord = ViewBindings.findChildViewById(view, R.id.tvWordz) as TextView?
                            if (textViewWord != null) {
                                // Resolves to the generic ConstraintLayout constructor. The select
                                // icon goes to downloadingBinding, the next frame to progressBar,
                                // and tvWordz to txtTotalSize.
                                return LayoutBinding(
                                    view as ConstraintLayout, imageViewCbSelects, frameLayout, imageViewIcon,
                                    imageViewIvNexts, textViewWord, 4
                                )
                            }
                        }
                    }
                }
            }
            // Same failure path as bind: the message names the first child not found.
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
        }
    }
}
