/*
 * Lists language codes in two row kinds, chosen by each entry's selected flag, and wires every row
 * to the constructor callbacks. getItemViewType and onCreateViewHolder share the numbers 1 and 2,
 * and onBindViewHolder casts the holder by the same flag. For selectable rows, the action icon and
 * a second icon depend on OCR support and on two booleans read through d_2.j(context). setList
 * must run before the list is measured, because mList is lateinit.
 */
package app.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.translation.language.LayoutBinding
import app.media.AppBinding
import app.util4.ViewUtils
import com.bumptech.glide.d_2
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.model.LanguageCode

/**
 * selectable, updateSelection and download are only passed on to each holder. isListLoaded runs at
 * the end of every unselected-row bind and never for selected rows, because that branch returns
 * early.
 */
class LanguageListAdapter2(
    private val selectable: Boolean,
    private val context: Context,
    private val updateSelection: (LanguageCode, String, Boolean) -> Unit,
    private val download: (LanguageCode) -> Unit,
    private val isListLoaded: () -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Unset until setList runs, so calling getItemCount before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mList: ArrayList<LanguageCode>

    fun setList(list: ArrayList<LanguageCode>) {
        this.mList = list
        // The whole list is rebound, and view types are recomputed from each entry's selected
        // flag.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return this.mList.size
    }

    /**
     * 2 picks item_selected_language and 1 picks item_unselected_language in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        if (this.mList[position].selected) {
            return 2
        }
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Scratch slot for the chosen icon in both branches, copied into each branch's own
        // variable before it is set on the view.
        var ic_download: Drawable?
        if (this.mList[position].selected) {
            val downloadableLanguageViewHolder = holder as DownloadableLanguageViewHolder
            val languageCode = this.mList[position]
            val selectable = downloadableLanguageViewHolder.selected
            val binding = downloadableLanguageViewHolder.binding
            val ic_delete: Drawable?
            if (!selectable) {
                ViewUtils.invisible(binding.txtDownloadPercentage as ImageView)
                ViewUtils.invisible(binding.downloadingBinding as ImageView)
            } else {
                // For OCR-supported languages the action icon is shown, and ocrCode must be
                // non-null, or the !! below throws.
                if (languageCode.isTessSupported) {
                    ViewUtils.gone(binding.progressBar as ProgressBar)
                    ViewUtils.visible(binding.txtDownloadPercentage as ImageView)
                    val ocrCode = languageCode.ocrCode!!
                    val context = downloadableLanguageViewHolder.context
                    val downloadingBinding = binding.downloadingBinding as ImageView
                    // A false value for the ocrCode key gives the download icon and shows
                    // downloadingBinding unless IS_PURCHASED is true; a true value gives the
                    // delete icon and hides it. Example: both keys false gives the download icon
                    // plus a visible downloadingBinding.
                    if (!d_2.j(context).getBoolean(ocrCode)) {
                        ic_download =
                            ContextCompat.getDrawable(context, R.drawable.ic_download)
                        if (!d_2.j(context).getBoolean("IS_PURCHASED")) {
                            ViewUtils.visible(downloadingBinding)
                        }
                    } else {
                        ic_download =
                            ContextCompat.getDrawable(context, R.drawable.ic_delete)
                        ViewUtils.invisible(downloadingBinding)
                    }
                    ic_delete = ic_download
                } else {
                    // Languages without OCR support get no icon: the drawable is cleared to null
                    // and both icons are made invisible.
                    ViewUtils.gone(binding.progressBar as ProgressBar)
                    ViewUtils.invisible(binding.txtDownloadPercentage as ImageView)
                    ViewUtils.invisible(binding.downloadingBinding as ImageView)
                    ic_delete = null
                }
                (binding.txtDownloadPercentage as ImageView).setImageDrawable(ic_delete)
            }
            val str = languageCode.name
            // Example: name Chinese with full_name Chinese Simplified shows Chinese (Chinese
            // Simplified), while equal names show once.
            val langName = if (languageCode.name != languageCode.full_name) "$str (${languageCode.full_name})" else str
            // Below, the row and its icon each get a LanguageClickListener, built with the holder
            // and the language in opposite argument order.
            binding.txtTotalSize.text = langName
            (binding.downloadDialog as FrameLayout)
                .setOnClickListener(LanguageClickListener(downloadableLanguageViewHolder, languageCode))
            (binding.txtDownloadPercentage as ImageView).setOnClickListener(
                LanguageClickListener(
                    languageCode,
                    downloadableLanguageViewHolder
                )
            )
            return
        }
        // Unselected rows follow the same rules, but the purchase check is read before the OCR
        // flag.
        val downloadItemHolder = holder as DownloadItemHolder
        val languageCode3 = this.mList[position]
        val selectable2 = downloadItemHolder.selectable
        val itemUnselectedLanguageBinding = downloadItemHolder.binding
        val ic_delete2: Drawable?

        if (!selectable2) {
            ViewUtils.invisible(itemUnselectedLanguageBinding.secondary as ImageView)
            ViewUtils.invisible(itemUnselectedLanguageBinding.payload as ImageView)
        } else {
            if (languageCode3.isTessSupported) {
                ViewUtils.gone(itemUnselectedLanguageBinding.progressDownloading as ProgressBar)
                ViewUtils.visible(itemUnselectedLanguageBinding.secondary as ImageView)
                val context2 = downloadItemHolder.context
                // IS_PURCHASED is read once and sets the payload icon first, and a true ocrCode
                // flag then hides it whatever the purchase state. Example: not purchased with the
                // flag true leaves payload invisible and shows the delete icon.
                val purchased = d_2.j(context2).getBoolean("IS_PURCHASED")
                val payload2 = itemUnselectedLanguageBinding.payload as ImageView
                if (!purchased) {
                    ViewUtils.visible(payload2)
                } else {
                    ViewUtils.invisible(payload2)
                }
                val ocrCode2 = languageCode3.ocrCode!!
                if (!d_2.j(context2).getBoolean(ocrCode2)) {
                    ic_download =
                        ContextCompat.getDrawable(context2, R.drawable.ic_download)
                } else {
                    ic_download =
                        ContextCompat.getDrawable(context2, R.drawable.ic_delete)
                    ViewUtils.invisible(payload2)
                }
                ic_delete2 = ic_download
            } else {
                ViewUtils.gone(itemUnselectedLanguageBinding.progressDownloading as ProgressBar)
                ViewUtils.invisible(itemUnselectedLanguageBinding.secondary as ImageView)
                ViewUtils.invisible(itemUnselectedLanguageBinding.payload as ImageView)
                ic_delete2 = null
            }
            (itemUnselectedLanguageBinding.secondary as ImageView).setImageDrawable(ic_delete2)
        }
        val str2 = languageCode3.name
        // Same label rule as the selected row; the label and the icon get
        // LanguageDownloadClickListener with 0 and 1 to tell them apart.
        val langName2 = if (languageCode3.name != languageCode3.full_name) "$str2 (${languageCode3.full_name})" else str2
        (itemUnselectedLanguageBinding.launcher as TextView).text = langName2
        (itemUnselectedLanguageBinding.launcher as TextView)
            .setOnClickListener(LanguageDownloadClickListener(downloadItemHolder, languageCode3, 0))
        (itemUnselectedLanguageBinding.secondary as ImageView)
            .setOnClickListener(LanguageDownloadClickListener(downloadItemHolder, languageCode3, 1))
        // Runs on every bind of an unselected row, including rebinds while scrolling, so the
        // callback can fire many times.
        isListLoaded()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than 1 builds the selected layout.
        if (viewType == 1) {
            val inflate: View =
                LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.item_unselected_language, viewGroup, false)
            // Ids are checked in order, and the first missing one throws a NullPointerException
            // with its resource name.
            val crown = ViewBindings.findChildViewById<ImageView>(inflate, R.id.crown)
            if (crown != null) {
                val imgDownload = ViewBindings.findChildViewById<ImageView>(inflate, R.id.imgDownload)
                if (imgDownload != null) {
                    val progressBar = ViewBindings.findChildViewById<ProgressBar>(inflate, R.id.progressDownloading)
                    if (progressBar != null) {
                        val tvLanguage = ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_language)
                        if (tvLanguage != null) {
                            // AppBinding gets the leading constant 5 and the inflated root cast to
                            // ConstraintLayout, so the layout's root must be one or the cast
                            // throws.
                            return DownloadItemHolder(
                                this.context,
                                AppBinding(
                                    5,
                                    inflate as ConstraintLayout,
                                    crown,
                                    imgDownload,
                                    progressBar,
                                    tvLanguage
                                ),
                                this.updateSelection,
                                this.download,
                                this.selectable
                            )
                        }
                        throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(R.id.tv_language)}")
                    }
                    throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(R.id.progressDownloading)}")
                }
                throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(R.id.imgDownload)}")
            }
            throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(R.id.crown)}")
        }
        val inflate2: View =
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_selected_language, viewGroup, false)
        val crown2 = ViewBindings.findChildViewById<ImageView>(inflate2, R.id.crown)
        if (crown2 != null) {
            // imageView2 is only checked for presence, the binding does not keep it
            if (ViewBindings.findChildViewById<ImageView>(inflate2, R.id.imageView2) != null) {
                val imgDownload2 = ViewBindings.findChildViewById<ImageView>(inflate2, R.id.imgDownload)
                if (imgDownload2 != null) {
                    // The root must be a FrameLayout. This cast runs before the progress bar
                    // lookup and is passed twice to LayoutBinding.
                    val frameLayout = inflate2 as FrameLayout
                    val progressBar2 =
                        ViewBindings.findChildViewById<ProgressBar>(inflate2, R.id.progressDownloading)
                    if (progressBar2 != null) {
                        val tvTitleLanguage = ViewBindings.findChildViewById<TextView>(inflate2, R.id.tv_title_language)
                        if (tvTitleLanguage != null) {
                            // Both holder kinds receive the same context and callbacks; only the
                            // binding type differs.
                            return DownloadableLanguageViewHolder(
                                this.context,
                                LayoutBinding(
                                    frameLayout,
                                    crown2,
                                    imgDownload2,
                                    frameLayout,
                                    progressBar2,
                                    tvTitleLanguage
                                ),
                                this.updateSelection,
                                this.download,
                                this.selectable
                            )
                        }
                        throw NullPointerException("Missing required view with ID: ${inflate2.resources.getResourceName(R.id.tv_title_language)}")
                    }
                    throw NullPointerException("Missing required view with ID: ${inflate2.resources.getResourceName(R.id.progressDownloading)}")
                }
                throw NullPointerException("Missing required view with ID: ${inflate2.resources.getResourceName(R.id.imgDownload)}")
            }
            throw NullPointerException("Missing required view with ID: ${inflate2.resources.getResourceName(R.id.imageView2)}")
        }
        throw NullPointerException("Missing required view with ID: ${inflate2.resources.getResourceName(R.id.crown)}")
    }
}
