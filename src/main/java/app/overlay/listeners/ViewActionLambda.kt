/*
 * Packs six unrelated callbacks into one Function1. The kind picks the branch, and owner and
 * payload are cast to that branch's types, so a mismatched pairing throws. Kinds 0 and 1 end a
 * translation request and hide the shimmer. Kinds 2 to 4 serve phrase, conversation and history
 * rows, and any other kind selects or downloads a language.
 */
package app.overlay.listeners

import android.content.Intent
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import app.adapters.DownloadItemHolder
import app.adapters.ExpandedPhraseViewHolder
import app.adapters.LanguageSelectionViewHolder
import app.adapters.PhraseAdapter2
import app.adapters.SelectableViewHolder
import app.util4.ViewUtils
import com.bumptech.glide.d_2
import com.facebook.shimmer.ShimmerFrameLayout
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger
import java.util.Locale
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.model.Conversation
import translate.all.language.translator.cameratranslator.model.LanguageCode
import translate.all.language.translator.cameratranslator.model.TranslationHistory
import translate.all.language.translator.cameratranslator.services.TranslationWindowServiceKt

/**
 * Shared one-argument callback; [kind] selects which action runs on the
 * captured [owner] and [payload].
 */
class ViewActionLambda(
    private val kind: Int,
    private val owner: Any?,
    private val payload: Any?
) : Function1<Any, Unit> {
    /**
     * Stores the service as owner and the layout as payload, which matches the casts in kind 1.
     */
    constructor(layout: ShimmerFrameLayout?, service: TranslationWindowServiceKt) : this(1, service, layout)

    override fun invoke(value: Any) {
        when (kind) {
            0 -> { // shows the translated text joined from the nested result lists
                try {
                    if (value is ArrayList<*>) {
                        // Only the first element of the outer list is read. Each of its entries is
                        // a list whose first element is a text piece, and non-empty pieces are
                        // concatenated. For example, [[["Hel", a], ["lo", b]]] shows "Hello".
                        val parts = value[0] as ArrayList<*>
                        val sb = StringBuilder()
                        for (item in parts) {
                            val token = (item as ArrayList<*>)[0].toString()
                            if (token.isNotEmpty()) sb.append(token)
                        }
                        (owner as TextView?)?.text = sb
                    }
                    (payload as ShimmerFrameLayout?)?.let { ViewUtils.hideShimmer(it) }
                } catch (e: Exception) {
                    // A cast or index failure is only logged, and because hiding the shimmer comes
                    // after the join, the shimmer stays visible.
                    e.printStackTrace()
                }
            }

            1 -> { // reports an error message from the service
                // The value must be a String; it is passed with the service to d_2.errorMessage,
                // and the result is shown with d_2.showToast.
                val path = value as String
                (payload as ShimmerFrameLayout?)?.let { ViewUtils.hideShimmer(it) }
                val service = owner as TranslationWindowServiceKt
                d_2.showToast(service, d_2.errorMessage(service, path))
            }

            2 -> { // shares the phrase text
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    // The shared text is read from the holder's binding at click time, and the
                    // chooser offers every app that accepts plain text.
                    putExtra(Intent.EXTRA_TEXT, ((owner as ExpandedPhraseViewHolder).binding.phraseText as TextView).text.toString())
                }
                (payload as PhraseAdapter2).context.startActivity(
                    Intent.createChooser(intent, "Share via")
                )
                // The event name is already lowercase, so lowercase(Locale.ROOT) leaves it
                // unchanged.
                AnalyticsLogger.logEvent("phrase_category_share_click".lowercase(Locale.ROOT), true)
            }

            3 -> { // opens the conversation
                // The holder's function is called with the conversation and true. Its result must
                // itself be a no-argument function, which is then invoked; any other return type
                // throws ClassCastException.
                val handler = (owner as SelectableViewHolder).function
                (handler.invoke(payload as Conversation, true) as () -> Unit).invoke()
            }

            4 -> { // toggles the favourite flag of a history entry
                val holder = owner as LanguageSelectionViewHolder
                val handler = holder.favUpdater
                val pos = holder.position
                // The position, the flipped flag and the entry id go to favUpdater. The xor turns
                // 0 into 1 and 1 into 0, so fav 1 with id 7 sends (position, 0, 7).
                val tran = payload as TranslationHistory
                (handler as (Int?, Int, Int) -> Unit).invoke(pos, tran.fav xor 1, tran.id)
            }

            else -> { // selects a language, downloading it first when needed and possible
                val language = owner as LanguageCode
                val isDownloaded = language.isDownloaded
                val downloadHolder = payload as DownloadItemHolder
                // A missing language downloads only when d_2.isInternetAvailable(context) is true. Otherwise the
                // progress bar is hidden, the crown is shown unless IS_PURCHASED is set, and a
                // network error toast appears.
                if (!isDownloaded) {
                    if (d_2.isInternetAvailable(downloadHolder.context)) {
                        downloadHolder.download(language)
                        return
                    } else {
                        ViewUtils.gone(downloadHolder.binding.progressDownloading as ProgressBar)
                        if (!d_2.j(downloadHolder.context).getBoolean("IS_PURCHASED")) {
                            ViewUtils.visible(downloadHolder.binding.crown as ImageView)
                        }
                        val context = downloadHolder.context
                        Toast.makeText(context, context.getString(R.string.networkError), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // An already downloaded language is also passed to download, without any
                    // connectivity check.
                    downloadHolder.download(language)
                }
            }
        }
    }
}
