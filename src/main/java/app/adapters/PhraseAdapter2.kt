/*
 * Shows a list of phrases where each row is either closed, with the sentence and a favourite mark,
 * or open, with the translation and copy, share, favourite and speak controls. A row's open flag
 * picks its view type, which picks the layout and holder in onCreateViewHolder and the branch in
 * onBindViewHolder. PhraseCategoryClickListener flips the open flags on the shared items in place
 * and asks for redraws, using selectedPosition to close the previously opened row. Speaking,
 * processing and favourite state come from the items; the adapter passes taps on to the
 * speakPhrase and favouritePhrase callbacks and redraws only when told.
 */
package app.adapters

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.overlay.listeners.TaggedClickListener
import app.overlay.listeners.ViewActionLambda
import app.translation.detail.PhraseItemBinding
import app.translation.detail.PhraseTranslationBinding
import app.util4.ViewUtils
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger
import java.util.Locale
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.model.PhrasesSentences

class PhraseAdapter2(val context : Context,
    val speakPhrase: (PhrasesSentences, Int)-> Unit,
    val favouritePhrase: (PhrasesSentences, Int)-> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced whole by setItems; the click listeners change the open flag of these same objects
     * in place, so whoever holds the list sees those changes too.
     */
    var items: List<PhrasesSentences> = ArrayList()
    /**
     * Row last tapped through a mode 0 PhraseCategoryClickListener, or -1 before any tap; it is
     * the row closed when another one opens.
     */
    var selectedPosition = -1

    /** The phrase screen's search results: the same as [setItems]. */
    fun submitList(items: List<PhrasesSentences>, position: Int?) = setItems(items, position)

    /**
     * With a position, only that row is redrawn, for example after its speaking or favourite state
     * changed; with null every row is redrawn, which is the path to use when rows were added or
     * removed, since a single-row notice does not tell the list its size changed.
     */
    fun setItems(items: List<PhrasesSentences>, position: Int?) {
        this.items = items
        if(position != null) {
            notifyItemChanged(position)
        }
        else {
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Open rows get type 2 and closed rows type 1; both onCreateViewHolder and onBindViewHolder
     * branch on this, so an item's open flag must not change without a notify for its row, or bind
     * would cast to the wrong holder type.
     */
    override fun getItemViewType(position: Int): Int {
        return if(items[position].open) {
            2
        }
        else {
            1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if(items[position].open) {
            (holder as ExpandedPhraseViewHolder).apply {
                val item = items[position]
                val binding = holder.binding
                if(item.phraseSentences != binding.tvPhraseSentence.text) {
                    binding.tvPhraseSentence.text = item.phraseSentences
                }
                if(item.translation != binding.tvPhraseTranslation.text) {
                    binding.tvPhraseTranslation.text = item.translation
                }
                val adapterClick = adapter
                // The holder's adapter is this one, so this reads the same item as above.
                val fav = if (adapterClick.items[position].favourite) R.drawable.ic_fav_filled else R.drawable.ic_fav_unfilled_icon
                binding.ivFav.setImageResource(fav)
                // The (adapter, position) constructor gives mode 1, so a tap anywhere on the open
                // row collapses it.
                binding.itemLayout.setOnClickListener(
                    PhraseCategoryClickListener(
                        adapterClick, position
                    )
                )
                // Copy is handled by TaggedClickListener, given this adapter and this holder.
                binding.ivCopy.setOnClickListener(
                    TaggedClickListener(
                        8, adapterClick,
                        this@apply
                    )
                )
                val isSpeaking = item.isSpeaking
                val lottieAnimationView = binding.lottieAnimation
                val progressBar = binding.progressBar
                val ivSpeak = binding.ivSpeak
                // Speaking outranks processing: an item with both flags set shows only the
                // animation. Processing shows the indeterminate spinner; otherwise only the speak
                // icon is visible.
                if (isSpeaking) {
                    ViewUtils.gone(ivSpeak)
                    ViewUtils.gone(progressBar)
                    ViewUtils.visible(lottieAnimationView)
                }

                else if(item.isProcessing) {
                    ViewUtils.gone(ivSpeak)
                    ViewUtils.visible(progressBar)
                    progressBar.isIndeterminate = true
                }
                else {
                    ViewUtils.gone(progressBar)
                    ViewUtils.gone(lottieAnimationView)
                    ViewUtils.visible(ivSpeak)
                }
                val ivShare = binding.ivShare
                ViewUtils.setSafeClickListener(ivShare, ViewActionLambda(
                    2, this@apply, adapterClick
                ))
                // The tap hands the item and its bind-time position to favouritePhrase; the icon
                // is only set during bind, so the caller must update the item's favourite flag and
                // redraw the row for the icon to change.
                binding.ivFav.setOnClickListener {
                    favouritePhrase(item, position)
                    // the context has to be an Activity here
                    adapter.context as Activity
                    AnalyticsLogger.logEvent("phrase_category_fav_click".lowercase(Locale.ROOT), true)
                }
                // Tapping the animation or the speak icon both call speakPhrase with the same item
                // and position; only the icon tap logs an event.
                ViewUtils.setSafeClickListener(lottieAnimationView) {
                    speakPhrase(item, position)
                }
                ViewUtils.setSafeClickListener(ivSpeak) {
                    speakPhrase(item, position)
                    // the context has to be an Activity here
                    adapter.context as Activity
                    AnalyticsLogger.logEvent("phrase_category_volumn_click ".lowercase(Locale.ROOT), true)
                }
            }
        }
        else {
            (holder as PhraseSentenceViewHolder).apply {

                val item = items[position]

                binding.tvPhraseSentence.text = item.phraseSentences
                // The mark is GONE rather than invisible for non-favourites, so it takes no room
                // in the row.
                if(item.favourite) {
                    binding.ivFavPhrase.visibility = View.VISIBLE
                }
                else {
                    binding.ivFavPhrase.visibility = View.GONE
                }

                // The (position, adapter) constructor gives mode 0: tapping a closed row opens it
                // and closes the row selected before.
                binding.itemLayout.setOnClickListener(PhraseCategoryClickListener(position, adapter))


            }
        }


    }
    /**
     * Type 2 inflates the translation layout and looks up each view by id, so a layout lacking any
     * id fails here at creation through missingId rather than later at bind. Any other type
     * inflates the sentence layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            RecyclerView.ViewHolder {
        if(viewType == 2) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_phrase_translation, parent, false)
            val id = R.id.guide_bottom
            val guideBottom = ViewBindings.findChildViewById<Guideline>(view, id) ?: missingId(view, id)
            val id2 = R.id.guide_end
            val guideEnd = ViewBindings.findChildViewById<Guideline>(view, id2) ?: missingId(view, id2)
            val id3 = R.id.guide_start
            val guideStart = ViewBindings.findChildViewById<Guideline>(view, id3) ?: missingId(view, id3)
            val id4 = R.id.guide_top
            val guideTop = ViewBindings.findChildViewById<Guideline>(view, id4) ?: missingId(view, id4)

            val id5 = R.id.iv_copy_phrase_trans
            val ivCopyPhraseTrans = ViewBindings.findChildViewById<ImageView>(view, id5) ?: missingId(view, id5)
            val id6 = R.id.iv_fav_phrase_trans
            val ivFavPhraseTrans = ViewBindings.findChildViewById<ImageView>(view, id6) ?: missingId(view, id6)
            val id7 = R.id.iv_share_phrase_trans
            val ivSharePhraseTrans = ViewBindings.findChildViewById<ImageView>(view, id7) ?: missingId(view, id7)
            val id8 = R.id.iv_shring_trans
            val ivShringTrans = ViewBindings.findChildViewById<ImageView>(view, id8) ?: missingId(view, id8)
            val id9 = R.id.iv_speak_phrase_trans
            val ivSpeakPhraseTrans = ViewBindings.findChildViewById<ImageView>(view, id9) ?: missingId(view, id9)
            val id10 = R.id.lottie_animation_view
            val lottieAnimationView = ViewBindings.findChildViewById<LottieAnimationView>(view, id10)
                ?: missingId(view, id10)
            val id11 = R.id.progress_bar_speak_out_put
            val progressBarSpeakOutPut = ViewBindings.findChildViewById<CircularProgressIndicator>(view, id11)
                ?: missingId(view, id11)
            val id12 = R.id.tv_phrase_sentence
            val tvPhraseSentence = ViewBindings.findChildViewById<TextView>(view, id12)
                ?: missingId(view, id12)
            val id13 = R.id.tv_phrase_translation


            val tvPhraseTranslation =
                ViewBindings.findChildViewById<TextView>(view, id13) ?: missingId(view, id13)
            // The inflated root serves as both the binding root and the clickable item layout, so
            // that layout's root must be a ConstraintLayout or the cast throws.
            return ExpandedPhraseViewHolder(
                this,
                PhraseTranslationBinding(
                    rootView = view as ConstraintLayout,
                    itemLayout = view,
                    ivCopy = ivCopyPhraseTrans,
                    ivFav = ivFavPhraseTrans,
                    ivShare = ivSharePhraseTrans,
                    ivSpeak = ivSpeakPhraseTrans,
                    lottieAnimation = lottieAnimationView,
                    progressBar = progressBarSpeakOutPut,
                    tvPhraseSentence = tvPhraseSentence,
                    tvPhraseTranslation = tvPhraseTranslation
                ),
                speakPhrase
            )
        }
        else {
            val view = LayoutInflater.from(context).inflate(R.layout.item_phrase_sentence, parent, false)
            val iv_expand_trans = R.id.iv_expand_trans
            val ivExpandTrans = ViewBindings.findChildViewById<ImageView>(view, iv_expand_trans) ?: missingId(view, iv_expand_trans)

            val iv_fav_phrase = R.id.iv_fav_phrase
            val ivFavPhrase = ViewBindings.findChildViewById<ImageView>(view, iv_fav_phrase) ?: missingId(view, iv_fav_phrase)

            val tv_phrase_sentence = R.id.tv_phrase_sentence
            val tvPhraseSentence =
                ViewBindings.findChildViewById<TextView>(view, tv_phrase_sentence) ?: missingId(view, tv_phrase_sentence)

            // The root view fills two of the binding's slots, with the same ConstraintLayout cast
            // requirement.
            return PhraseSentenceViewHolder(
                this,
                PhraseItemBinding(view as ConstraintLayout, ivFavPhrase, view, tvPhraseSentence)
            )
        }
    }

    /**
     * Declared to return Nothing so it can stand on the right of ?: above; the message carries the
     * full resource name of the missing id from Resources.getResourceName, in the
     * package:type/entry form.
     */
    private fun missingId(view: View, id: Int): Nothing {
        throw NullPointerException(
            "Missing required view with ID: " +
                    view.resources.getResourceName(id)
        )
    }
}

/** The phrase list's copy button names the list and the open row's holder so. */
typealias PhraseItemAdapter = PhraseAdapter2
typealias PhraseItemViewHolder = ExpandedPhraseViewHolder
