/*
 * Feeds a RecyclerView with language rows, with an inline ad row after each group of eight.
 * submitLanguages flattens codes into items, getItemViewType maps each item to 1 (unselected
 * language), 2 (selected language) or 3 (ad), onCreateViewHolder builds the holder for that
 * number, and onBindViewHolder fills it. Ad rows follow the adapter's Lifecycle and are hidden
 * once the IS_PURCHASED flag is set.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.dictionary.listeners.AdEventHandler
import app.overlay.listeners.TaggedClickListener
import app.scope.TaggedHolder
import app.binding.ViewBindingHolder
import com.bumptech.glide.d_2
import com.dortalor.android.sdk.widgets.IkmWidgetAdView
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.model.LanguageCode
import translate.all.language.translator.cameratranslator.model.LanguageListItem

class LanguageListAdapter(
    private val activity: FragmentActivity,
    private val lifecycle: Lifecycle,
    val onLanguageSelected: (String, Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These are the rows actually shown, so adapter positions index this list. Once ads are
     * inserted, positions no longer match indexes in the submitted language list.
     */
    private var languageItems = ArrayList<LanguageListItem>()

    /**
     * For example, 20 languages give ads after indexes 7 and 15, which makes 22 rows with ads at
     * positions 8 and 17. Fewer than 8 languages add no ad, and an empty list clears the adapter.
     */
    fun submitLanguages(languages: ArrayList<LanguageCode>) {
        val newList = ArrayList<LanguageListItem>()
        languages.forEachIndexed { index, language ->
            newList.add(LanguageListItem.LanguageItem(language))
            // an ad row follows every eighth language
            if ((index + 1) % 8 == 0) {
                newList.add(LanguageListItem.AdItem)
            }
        }

        // The list is replaced whole and every row is rebound, with no diffing and so no item
        // animations.
        this.languageItems = newList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = languageItems.size

    override fun getItemViewType(position: Int): Int {
        val item = languageItems[position]

        // The numbers must match the cases in onCreateViewHolder, which throws for any other view
        // type.
        return when (item) {
            is LanguageListItem.LanguageItem -> if (item.language.selected) 2 else 1
            is LanguageListItem.AdItem -> 3
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val lifecycle = lifecycle
        return when (viewType) {
            1 -> TextItemHolder(
                ViewBindingHolder.inflateLanguageItem(
                    LayoutInflater.from(parent.context), parent
                ),
                onLanguageSelected
            )

            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_selected_language, parent, false)
                val layout = view as FrameLayout
                val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title_language)
                // Fails at inflation with the resource name if the layout lacks tv_title_language,
                // rather than later at bind time.
                if (titleView == null) {
                    val resourceName = view.resources.getResourceName(R.id.tv_title_language)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                SelectionViewHolder(
                    TaggedHolder(6, layout, layout, titleView),
                    onLanguageSelected
                )
            }

            3 -> LifecycleViewHolder(
                ViewBindingHolder.inflateAdItem(
                    LayoutInflater.from(parent.context), parent
                ),
                lifecycle
            )

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = languageItems[position]
        // A row is bound only when the item kind and the holder class agree; on a mismatch the
        // holder is left as it was.
        if (item is LanguageListItem.LanguageItem) {
            if (item.language.selected && holder is SelectionViewHolder) {
                val language = item.language
                // Both names appear only when they differ: name "Chinese" with full_name "Chinese
                // Simplified" shows "Chinese (Chinese Simplified)".
                val name = if (language.name != language.full_name) {
                    "${language.name} (${language.full_name})"
                } else {
                    language.name
                }
                val binding = holder.binding
                (binding.extra as TextView).text = name
                (binding.target as FrameLayout).setOnClickListener(
                    TaggedClickListener(11, holder, language)
                )
            } else if (!item.language.selected && holder is TextItemHolder) {
                val language = item.language
                val name = if (language.name != language.full_name) {
                    "${language.name} (${language.full_name})"
                } else {
                    language.name
                }
                val binding = holder.binding
                (binding.content as TextView).text = name
                (binding.content as TextView).setOnClickListener(
                    TaggedClickListener(12, holder, language)
                )
            }
        } else if (item is LanguageListItem.AdItem && holder is LifecycleViewHolder) {
            val adsView = holder.binding.content as IkmWidgetAdView
            adsView.a(holder.lifecycle)
            // A missing IS_PURCHASED flag counts as false, so f is called with the inline
            // placement name. Once the flag is true, the view is hidden instead.
            if (!d_2.j(activity).getBooleanOrDefault("IS_PURCHASED", false)) {
                adsView.f("language_translate_inline", AdsViewListener(adsView, 1))
            } else {
                adsView.visibility = View.GONE
            }
            // This check runs after the purchase branch, so h is attached whenever getIsAdLoaded
            // is true, even if the view was just hidden.
            if (adsView.getIsAdLoaded()) {
                adsView.h(AdEventHandler(12))
            }
        }
    }
}
