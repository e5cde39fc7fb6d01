/*
 * Lists phrase categories mixed with two kinds of ad rows in one RecyclerView. getItemViewType
 * reads each item's name to choose a phrase row, a native ad row or an inline ad row,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder fills it. Phrase rows show
 * the name and an icon found by drawable name, and they pass clicks to a TaggedClickListener. Ad
 * rows load only when isInternetAvailable is true and the stored IS_PURCHASED flag is false. The
 * item list is a plain field with no diffing.
 */
package app.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.dortalor.android.sdk.data.dto.pub.IKNativeTemplate
import com.dortalor.android.sdk.widgets.IkmWidgetAdView

import java.util.Locale

import app.binding.ViewBindingHolder
import app.dictionary.listeners.AdEventHandler
import app.overlay.listeners.TaggedClickListener
import app.translation.detail.PhraseItemBinding
import app.ui.helpers.ItemSelectionAction

import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.model.PhraseTypes

class PhraseAdapter(
    private val activity: Activity,
    private val onPhraseClick:ItemSelectionAction
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every element must be a PhraseTypes, because getItemViewType and the phrase bind both cast
     * to it.
     */
    var items  = listOf<Any>()

    /**
     * The property already generates a JVM setItems(List), so this function needs another JVM name
     * to avoid a signature clash. It only swaps the reference and sends no notify call, so the
     * caller must notify the adapter afterwards.
     */
    @JvmName("replaceItems")
    fun setItems(list: List<Any>) {
        items = list
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position] as PhraseTypes
        // Ad rows are marked by a reserved name: "adsItem" gives 1, "adaptiveAdsItem" gives 2, and
        // any other name gives 0, a phrase row.
        return when {
            item.name == "adsItem" -> {
                1
            }
            item.name == "adaptiveAdsItem" -> {
                2
            }
            else -> {
                0
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_phrase, parent, false)
                val layout = view as ConstraintLayout
                val ivPhraseIcon = ViewBindings.findChildViewById(view, R.id.iv_phrase_icon) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.iv_phrase_icon)
                    )
                val titlePhrase = ViewBindings.findChildViewById(view, R.id.title_phrase) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.title_phrase)
                    )
                // The ConstraintLayout root is passed for both of the first two arguments.
                val binding = PhraseItemBinding(layout, layout, ivPhraseIcon, titlePhrase)
                // The holder keeps the parent's context, which the bind step uses for resources
                // and the package name.
                PromptViewHolder(binding,parent.context,onPhraseClick)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.phrases_rv_native_ad_layout, parent, false)
                val adView = ViewBindings.findChildViewById(view, R.id.main_ads_native) as IkmWidgetAdView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.main_ads_native)
                    )
                AdViewHolder(ViewBindingHolder(18, view as ConstraintLayout, adView))
            }
            // Unlike type 1, the inline ad row is inflated through ViewBindingHolder.inflate
            // instead of by looking up views here.
            2 -> LinearViewHolder(ViewBindingHolder.inflate(LayoutInflater.from(parent.context),parent))
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PromptViewHolder -> {
                val item = items[position] as PhraseTypes
                holder.binding.apply {
                    titlePhrase.text = item.name
                    // The icon string is lowercased with the default locale and resolved as a
                    // drawable name in this package, so "Travel" looks up a drawable named travel.
                    // getIdentifier returns 0 when no drawable matches.
                    ivPhraseIcon.setImageResource(
                        holder.context.resources.getIdentifier(
                            item.icon?.lowercase(Locale.getDefault()),
                            "drawable",
                            holder.context.packageName
                        )
                    )
                    phraseLayout.setOnClickListener(
                        TaggedClickListener(
                            10,
                            holder,
                            item
                        )
                    )
                }
            }
            is AdViewHolder -> {
                // When offline, the native row returns early and keeps its current visibility,
                // while the inline row below is hidden instead.
                if (!com.bumptech.glide.d_2.isInternetAvailable(activity)) {
                    return
                }
                // IS_PURCHASED defaults to false when unset, so the ad request runs unless the
                // flag was stored as true.
                if (!com.bumptech.glide.d_2.j(activity).getBoolean("IS_PURCHASED", false)) {
                    (holder.binding.adsView as IkmWidgetAdView)
                        .e("phrases_translate_scroll_item", IKNativeTemplate.NORMAL_LAYOUT, AdEventHandler(13))
                }
            }
            is LinearViewHolder -> {
                val itemView = holder.binding.adsView as IkmWidgetAdView
                if (!com.bumptech.glide.d_2.isInternetAvailable(activity)) {
                    itemView.visibility = View.GONE
                    return
                }
                if (!com.bumptech.glide.d_2.j(activity).getBoolean("IS_PURCHASED", false)) {
                    // The activity's lifecycle is handed to the widget only when the activity is a
                    // LifecycleOwner, and otherwise this step is skipped while loading continues.
                    val lifecycleOwner = activity as? LifecycleOwner
                    lifecycleOwner?.lifecycle?.let { itemView.a(it) }

                    itemView.f("phrases_translate_inline", AdWidgetListener(itemView, 0))

                    // The second call runs only when isAdLoaded already reports true after the
                    // load request above.
                    if (itemView.isAdLoaded) {
                        itemView.h(AdEventHandler(11))
                    }

                } else {
                    // When IS_PURCHASED is true, the inline row is hidden instead of loaded.
                    itemView.visibility = View.GONE
                }
            }
        }
    }

}

/** The phrase category row's click names the row's holder so. */
typealias PhraseTypeAdapter = PromptViewHolder
