/*
 * Routes one callback to one of several screens, choosing the behavior by the integer kind given
 * at construction and casting both the stored target and the call argument to the types that kind
 * expects. Kinds 1 to 5 update a language chooser, two premium price labels, a phrase list and a
 * language picker dialog. Kind 6 hands a KoinApplication to AppDependencySetup, and every other
 * kind renders a dictionary history entry into inflated item views. The dispatcher keeps no state
 * beyond target and kind, and a kind paired with the wrong target or argument fails at its first
 * cast.
 */
package app.ui.callbacks

import android.content.ComponentCallbacks
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.gson.Gson
import com.helper.language.database.dic.history.Recentt
import com.helper.language.dicc.DictionaryWord
import com.makeramen.roundedimageview.RoundedImageView
import callbacks.AppDependencySetup
import org.koin.core.KoinApplication
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.TranslateApp
import translate.all.language.translator.cameratranslator.dic.dicdetial.DictionaryBrieflyDetailsActivity
import translate.all.language.translator.cameratranslator.model.AppLanguage
import translate.all.language.translator.cameratranslator.model.LanguageCode
import translate.all.language.translator.cameratranslator.model.PhrasesSentences
import translate.all.language.translator.cameratranslator.ui.activities.ChooseAppLanguageActivity
import translate.all.language.translator.cameratranslator.ui.activities.PremiumActivity
import translate.all.language.translator.cameratranslator.ui.activities.PremiumTwoPackagesActivity
import translate.all.language.translator.cameratranslator.ui.fragments.PhraseFragment
import translate.all.language.translator.cameratranslator.ui.fragments.PhraseTranslationLanguageFragment
import app.scope.TaggedHolder
import app.overlay.listeners.MultiActionClickListener

/**
 * target is cast to a concrete activity, fragment or application in each branch, so it must match
 * kind; any kind outside 1 to 6 falls to the dictionary branch.
 */
class CallbackDispatcher(
    val target: ComponentCallbacks,
    val kind: Int
) : (Any?) -> Any? {

    /**
     * The result is AppDependencySetup's result for kind 6 and Unit for every other branch.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            1 -> {
                val language = p1 as AppLanguage
                val activity = target as ChooseAppLanguageActivity
                // The bottom ad is loaded only on a pick that changes the language, only while
                // isInitialized is false, and only when the boolean stored under IS_PURCHASED is
                // false; setting isInitialized then stops later picks from loading it again.
                if (activity.selectedLanguage?.language != language.language) {
                    if (!activity.isInitialized)
                        if (!com.bumptech.glide.d_2.j(activity).getBoolean("IS_PURCHASED")) {
                            activity.loadBottomAd()
                            activity.isInitialized = true
                        }
                }
                // selectedLanguage is updated even when the same language is picked again, so the
                // comparison above always sees the newest choice.
                activity.selectedLanguage = language

                // Marks the entries whose languageCode matches the pick as default: picking code
                // "fr" from entries "en" and "fr" yields copies with defaultLanguage false and
                // true.
                val updatedLanguages = activity.languages.map {
                    it.copy(defaultLanguage = it.languageCode == language.languageCode)
                }
                // The adapter gets a new ArrayList of these copies and is redrawn in full, since
                // any row's default flag may have changed.
                activity.mAdapterChoseLanguage.list = updatedLanguages.toCollection(ArrayList())
                activity.mAdapterChoseLanguage.notifyDataSetChanged()
            }

            2 -> {
                val activity = target as PremiumActivity
                val binding = activity.mBinding
                // The label's current text prefixes the first format argument: if it reads
                // "Annual" and annualPrice is "9.99", R.string.test receives "Annual = 9.99", then
                // "monthly = " plus monthlyPrice, then lifetimePrice, and the result goes to
                // previewView.
                val priceString = (binding.previewOverlay as TextView).text
                val outputText =
                    activity.getString(R.string.test, "${priceString}" + " = " + activity.annualPrice,
                        "${"monthly = "}" + activity.monthlyPrice, activity.lifetimePrice)
                (binding.previewView as TextView).text = outputText
            }

            3 -> {
                val activity = target as PremiumTwoPackagesActivity
                val binding = activity.mBinding
                // Same pattern with two arguments: the skewAnimation text joined to weeklyPrice by
                // " = ", then "yearlyPrice = " plus yearlyPrice, formatted through R.string.test2
                // into opacityAnimation.
                val priceString = (binding.skewAnimation as TextView).text
                val outputText =
                    activity.getString(R.string.test2, "${priceString}" + " = " + activity.weeklyPrice,
                        "${"yearlyPrice = "}" + activity.yearlyPrice)
                (binding.opacityAnimation as TextView).text = outputText
            }

            // A null list is ignored rather than submitted, and the branch yields Unit either way.
            4 -> { val list = p1 as List<PhrasesSentences>?
                if (list != null)
                    (target as PhraseFragment).submitPhrases(list)
                Unit
            }

            5 -> {
                val code = p1 as LanguageCode
                val fragment = target as PhraseTranslationLanguageFragment
                Log.d("LangDialogFragment", "User picked ${code.name} for key=${fragment.title}")
                // The fragment's title goes back as the key for the chosen code and name; with no
                // listener set the safe call skips the update, but the dialog is still dismissed.
                fragment.languageInputListener?.update(fragment.title, code.code, code.name)
                fragment.dismiss()
            }

            // The container's start declaration.
            6 -> AppDependencySetup(target as TranslateApp, 6)(p1 as KoinApplication)

            else -> {
                // A null history entry leaves the screen unchanged; otherwise the bookmark icon is
                // set first, then the stored response is parsed and rendered.
                val item = p1 as Recentt?
                if (item != null) {
                    val bookmarkStatus = item.bookmark
                    val activity = target as DictionaryBrieflyDetailsActivity
                    // Only a bookmark value of 1 shows the filled icon; any other value shows the
                    // outline icon.
                    if (bookmarkStatus == 1) {
                        val binding = activity.binding
                        (binding.favoriteIcon as ImageView).setImageResource(R.drawable.ic_dictionary_bookmark_recent_filled)
                    } else {
                        val binding = activity.binding
                        (binding.favoriteIcon as ImageView).setImageResource(R.drawable.ic_dictionary_bookmark_recent)
                    }

                    // item.response is parsed as JSON by Gson into a DictionaryWord, whose entries
                    // are iterated below.
                    val data =
                        Gson().fromJson(
                            item.response,
                            DictionaryWord::class.java
                        ) as DictionaryWord

                    val definitionStringBuilder = StringBuilder()

                    // One item view is inflated per meaning of each entry, so an entry with a noun
                    // meaning and a verb meaning adds two rows to resultText.
                    for (dictionaryItem in data) {
                        for (meaning in dictionaryItem.meanings) {
                            // The builder is shared across meanings and cleared here so that each
                            // row shows only its own definitions.
                            definitionStringBuilder.setLength(0)

                            val itemView =
                                activity.layoutInflater.inflate(R.layout.item_layout_dictionary_word, null, false)
                            // Every view of the item layout is required, as in its generated binding
                            val speakerView = ViewBindings.findChildViewById<View>(itemView, R.id.ivDicSpeaker) as ImageView?
                                ?: throw NullPointerException(
                                    "Missing required view with ID: " + itemView.resources.getResourceName(R.id.ivDicSpeaker)
                                )
                            // This lookup and the one for R.id.view keep no reference; they only
                            // make the row fail with the missing view's resource name when the
                            // layout lacks those views.
                            ViewBindings.findChildViewById<View>(itemView, R.id.roundImageView) as RoundedImageView?
                                ?: throw NullPointerException(
                                    "Missing required view with ID: " + itemView.resources.getResourceName(R.id.roundImageView)
                                )
                            val contentView = ViewBindings.findChildViewById<View>(itemView, R.id.tvDictionaryContent) as TextView?
                                ?: throw NullPointerException(
                                    "Missing required view with ID: " + itemView.resources.getResourceName(R.id.tvDictionaryContent)
                                )
                            val phoneticView = ViewBindings.findChildViewById<View>(itemView, R.id.tvDictionaryPhonetic) as TextView?
                                ?: throw NullPointerException(
                                    "Missing required view with ID: " + itemView.resources.getResourceName(R.id.tvDictionaryPhonetic)
                                )
                            val titleView = ViewBindings.findChildViewById<View>(itemView, R.id.tvItemTitle) as TextView?
                                ?: throw NullPointerException(
                                    "Missing required view with ID: " + itemView.resources.getResourceName(R.id.tvItemTitle)
                                )
                            ViewBindings.findChildViewById<View>(itemView, R.id.view) as ImageView?
                                ?: throw NullPointerException(
                                    "Missing required view with ID: " + itemView.resources.getResourceName(R.id.view)
                                )
                            // The holder groups the looked-up views with the item root; its
                            // target, extra and source fields are read below, and the holder is
                            // also passed to the speaker click listener.
                            val itemBinding = TaggedHolder(
                                speakerView, contentView, phoneticView, titleView, itemView as ConstraintLayout
                            )

                            // For example, partOfSpeech "noun" with word "light" gives the title
                            // "noun: light".
                            titleView.text = "${meaning.partOfSpeech}: ${dictionaryItem.word}"
                            // Definition numbering restarts at 1 for every meaning.
                            var index = 1

                            // An entry without phonetics hides both the phonetic text and the
                            // speaker button.
                            if (dictionaryItem.phonetics.isEmpty()) {
                                phoneticView.setVisibility(View.GONE)
                                speakerView.setVisibility(View.GONE)
                            } else {
                                try {
                                    for (phonetic in dictionaryItem.phonetics) {
                                        // Phonetics with null or empty text are skipped, and the
                                        // break below means only the first one with text is shown.
                                        if (phonetic.text != null && phonetic.text!!.isNotEmpty()) {
                                            phoneticView.setVisibility(View.VISIBLE)
                                            // Slashes are stripped and bars added, so "/lait/"
                                            // shows as "| lait |".
                                            phoneticView.text = "| " + phonetic.text!!.replace("/", "") + " |"
                                            val audioUrl = phonetic.audio
                                            val speakerButton = itemBinding.target as ImageView
                                            // The speaker button shows only when that same
                                            // phonetic has a non-empty audio value; its click goes
                                            // to MultiActionClickListener with action 6, the
                                            // activity, the phonetic and the holder.
                                            if (audioUrl != null && audioUrl.isNotEmpty()) {
                                                speakerButton.setVisibility(View.VISIBLE)
                                                speakerButton.setOnClickListener(
                                                    MultiActionClickListener(6, activity, phonetic, itemBinding)
                                                )
                                            } else {
                                                speakerButton.setVisibility(View.GONE)
                                            }
                                            break
                                        }
                                    }
                                } catch (e: Exception) {}
                            }

                            for (definition in meaning.definitions) {
                                // Each definition becomes one numbered HTML line ending in two
                                // breaks, with its example, when non-empty, appended inside a
                                // colored span before the break.
                                definitionStringBuilder.append("$index. ").append(definition.definition)
                                index++
                                if (definition.example != null && definition.example!!.isNotEmpty()) {
                                    definitionStringBuilder.append(" <span style=\"color: #4b8d01;\"> &#8729; ")
                                        .append(definition.example).append("</span>")
                                }
                                definitionStringBuilder.append("<br><br>")
                            }

                            // Synonyms follow the definitions after "== ", comma-joined, so
                            // "bright" and "lit" give "== bright, lit"; antonyms use "~~ " and get
                            // no trailing break because they end the text.
                            if (meaning.synonyms.isNotEmpty()) {
                                definitionStringBuilder.append("== ")
                                    .append(meaning.synonyms.joinToString(", "))
                                    .append("<br><br>")
                            }
                            if (meaning.antonyms.isNotEmpty()) {
                                definitionStringBuilder.append("~~ ")
                                    .append(meaning.antonyms.joinToString(", "))
                            }

                            (itemBinding.extra as TextView).text = Html.fromHtml(definitionStringBuilder.toString())
                            (activity.binding.resultText as LinearLayout).addView(itemBinding.source as ConstraintLayout)
                        }
                    }
                }
                Unit
            }
        }
    }
}
