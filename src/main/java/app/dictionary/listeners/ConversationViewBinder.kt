/*
 * This is a zero-argument function object whose result depends on label. Label 0 inflates the
 * conversation screen layout and builds a FragmentConversationScreenBinding from its children.
 * Every other label returns the fragment itself. For label 0, each required id is passed to
 * ViewBindings.a in a fixed order, and the id variable tracks the entry being checked. A null
 * result ends the checks, and that entry's resource name goes into a NullPointerException.
 */
package app.dictionary.listeners

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.translation.detail.FragmentConversationScreenBinding

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.dortalor.android.sdk.widgets.IkmWidgetAdView

import kotlin.jvm.internal.Lambda

import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.fragments.main.ConversationsFragment

/**
 * displayChild supplies the layoutInflater for label 0 and is also the return value for any other
 * label. Lambda<Any>(0) records an arity of zero, which matches Function0.
 */
class ConversationViewBinder(@JvmField val displayChild: ConversationsFragment, @JvmField val label: Int) :
    Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        when (label) {
            0 -> {
                // The layout is inflated with a null parent and attachToRoot set to false. The
                // view is therefore returned unattached, and no parent layout params are applied
                // to it.
                val view = displayChild.layoutInflater.inflate(R.layout.fragment_conversation_screen, null, false)
                // Id of the first required child that is missing
                var id = R.id.cardDicloading
                // The labelled run block lets each failed check leave through return@bind and go
                // straight to the throw below. The only normal exit is the return that builds the
                // binding.
                run bind@{
                    // Several results, such as this card, are discarded. Their ids must still be
                    // present, or the binding fails, but the binding object does not keep them.
                    ViewBindings.a<CardView>(R.id.cardDicloading, view) ?: return@bind
                    id = R.id.circular_progress
                    ViewBindings.a<CircularProgressIndicator>(R.id.circular_progress, view) ?: return@bind
                    id = R.id.conversationRoot
                    ViewBindings.a<ConstraintLayout>(R.id.conversationRoot, view) ?: return@bind
                    id = R.id.grp_empty_conversation
                    val groupEmpty = ViewBindings.a<Group>(R.id.grp_empty_conversation, view) ?: return@bind
                    id = R.id.iv_empty_conversation
                    ViewBindings.a<ImageView>(R.id.iv_empty_conversation, view) ?: return@bind
                    id = R.id.iv_mic_left
                    val micLeft = ViewBindings.a<ImageView>(R.id.iv_mic_left, view) ?: return@bind
                    id = R.id.iv_mic_right
                    val micRight = ViewBindings.a<ImageView>(R.id.iv_mic_right, view) ?: return@bind
                    id = R.id.iv_swap_language
                    val swapLanguage = ViewBindings.a<ImageView>(R.id.iv_swap_language, view) ?: return@bind
                    id = R.id.lottie_animation_left
                    val lottieLeft = ViewBindings.a<LottieAnimationView>(R.id.lottie_animation_left, view) ?: return@bind
                    id = R.id.lottie_animation_right
                    val lottieRight = ViewBindings.a<LottieAnimationView>(R.id.lottie_animation_right, view) ?: return@bind
                    id = R.id.main_ads_native_conversation_fragment
                    val adView = ViewBindings.a<IkmWidgetAdView>(R.id.main_ads_native_conversation_fragment, view) ?: return@bind
                    id = R.id.nestedScrollView
                    ViewBindings.a<NestedScrollView>(R.id.nestedScrollView, view) ?: return@bind
                    // The cast assumes the inflated layout's top element is a ConstraintLayout.
                    // Any other root type would raise ClassCastException here, before the
                    // remaining checks.
                    val root = view as ConstraintLayout
                    id = R.id.rv_conversation
                    val conversationList = ViewBindings.a<RecyclerView>(R.id.rv_conversation, view) ?: return@bind
                    id = R.id.tv_empty_conversation
                    ViewBindings.a<TextView>(R.id.tv_empty_conversation, view) ?: return@bind
                    id = R.id.tv_empty_conversation_msg
                    ViewBindings.a<TextView>(R.id.tv_empty_conversation_msg, view) ?: return@bind
                    id = R.id.tv_source_language
                    val sourceLanguage = ViewBindings.a<TextView>(R.id.tv_source_language, view) ?: return@bind
                    id = R.id.tv_translation_language
                    val translationLanguage = ViewBindings.a<TextView>(R.id.tv_translation_language, view) ?: return@bind
                    id = R.id.vertical_guide_end
                    ViewBindings.a<Guideline>(R.id.vertical_guide_end, view) ?: return@bind
                    id = R.id.vertical_guide_start
                    ViewBindings.a<Guideline>(R.id.vertical_guide_start, view) ?: return@bind
                    id = R.id.view_loading
                    val loadingGroup = ViewBindings.a<Group>(R.id.view_loading, view) ?: return@bind
                    id = R.id.view_src_lang
                    val sourceLangView = ViewBindings.a<View>(R.id.view_src_lang, view) ?: return@bind
                    id = R.id.view_translation_lang
                    val translationLangView = ViewBindings.a<View>(R.id.view_translation_lang, view) ?: return@bind
                    // This return leaves invoke itself, not just the run block. The throw below
                    // therefore runs only when a check came back null. The constructor arguments
                    // must stay in this order.
                    return FragmentConversationScreenBinding(
                        root, groupEmpty, micLeft, micRight,
                        swapLanguage, lottieLeft, lottieRight, adView, conversationList,
                        sourceLanguage, translationLanguage, loadingGroup, sourceLangView, translationLangView
                    )
                }
                // id holds the last value assigned before the failing check. For example, if the
                // check for iv_mic_right returns null, id was set to R.id.iv_mic_right just
                // before, so the message names that entry.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            else -> return displayChild
        }
    }
}
