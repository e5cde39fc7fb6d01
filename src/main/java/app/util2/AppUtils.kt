package app.util2

import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import android.widget.Toast
import app.tasks.DispatchRunnable
import com.facebook.rebound.SpringConfig
import com.facebook.rebound.SpringSystem
import com.sdsmdg.tastytoast.ConfusingToastView
import com.sdsmdg.tastytoast.DefaultToastView
import com.sdsmdg.tastytoast.ErrorToastView
import com.sdsmdg.tastytoast.InfoToastView
import com.sdsmdg.tastytoast.SuccessToastView
import com.sdsmdg.tastytoast.WarningToastView
import listener.SpringListener
import listener.ToastAnimatorListener
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.db.dao.conversationDaos.ConversationDao
import translate.all.language.translator.cameratranslator.db.entities.conversations.Conversation

/**
 * Null until the first type 2 toast. Each later warning toast replaces it.
 */
var warningToastView: WarningToastView? = null

/**
 * Conversations are deleted one at a time, in list order. An exception from one delete ends the
 * loop and leaves later conversations untouched. An empty list does nothing.
 */
suspend fun deleteConversations(
    repository: ConversationDao,
    conversations: List<Conversation>
) {
    for (conversation in conversations) {
        repository.delete(conversation)
    }
}

fun String.truncateTo4000(): String {
        var ret = this
        // Strings of up to 4000 characters come back unchanged. A longer one keeps only its first
        // 3999, so 4001 characters become 3999, not 4000.
        if (ret.length > 4000) ret = ret.substring(0, 3999)
        return ret
}

/**
 * Maps a language code to its locale tag, or null when it has none.
 */
fun String.toBcp47Tag(): String? {
        // Matching is exact and case-sensitive, so "EN" or "en-US" yields null. Some codes map to
        // a bare tag with no region ("iw", "jv", "mk", "mn", "no"). "tl" maps to "fil-PH", and
        // "zh" maps to the lowercase "zh-cn".
        when (this) {
            "af" -> return "af-ZA"
            "am" -> return "am-ET"
            "ar" -> return "ar-SA"
            "az" -> return "az-AZ"
            "bg" -> return "bg-BG"
            "bn" -> return "bn-BD"
            "ca" -> return "ca-ES"
            "cs" -> return "cs-CZ"
            "da" -> return "da-DK"
            "de" -> return "de-DE"
            "el" -> return "el-GR"
            "en" -> return "en-US"
            "es" -> return "es-ES"
            "et" -> return "et-EE"
            "eu" -> return "eu-ES"
            "fa" -> return "fa-IR"
            "fi" -> return "fi-FI"
            "fr" -> return "fr-FR"
            "gl" -> return "gl-ES"
            "gu" -> return "gu-IN"
            "he" -> return "he-IL"
            "hi" -> return "hi-IN"
            "hr" -> return "hr-HR"
            "hu" -> return "hu-HU"
            "hy" -> return "hy-AM"
            "id" -> return "id-ID"
            "is" -> return "is-IS"
            "it" -> return "it-IT"
            "iw" -> return "iw"
            "ja" -> return "ja-JP"
            "jv" -> return "jv"
            "jw" -> return "jw-ID"
            "ka" -> return "ka-GE"
            "km" -> return "km-KH"
            "kn" -> return "kn-IN"
            "ko" -> return "ko-KR"
            "lo" -> return "lo-LA"
            "lt" -> return "lt-LT"
            "lv" -> return "lv-LV"
            "mk" -> return "mk"
            "ml" -> return "ml-IN"
            "mn" -> return "mn"
            "mr" -> return "mr-IN"
            "ms" -> return "ms-MY"
            "my" -> return "my-MM"
            "nb" -> return "nb-NO"
            "ne" -> return "ne-NP"
            "nl" -> return "nl-NL"
            "no" -> return "no"
            "pa" -> return "pa-Guru-IN"
            "pl" -> return "pl-PL"
            "pt" -> return "pt-PT"
            "ro" -> return "ro-RO"
            "ru" -> return "ru-RU"
            "sk" -> return "sk-SK"
            "sl" -> return "sl-SI"
            "sq" -> return "sq-AL"
            "sr" -> return "sr-RS"
            "su" -> return "su-ID"
            "sv" -> return "sv-SE"
            "sw" -> return "sw-TZ"
            "ta" -> return "ta-IN"
            "te" -> return "te-IN"
            "th" -> return "th-TH"
            "tl" -> return "fil-PH"
            "tr" -> return "tr-TR"
            "uk" -> return "uk-UA"
            "ur" -> return "ur-PK"
            "uz" -> return "uz-UZ"
            "vi" -> return "vi-VN"
            "zh" -> return "zh-cn"
            "zu" -> return "zu-ZA"
        }
        return null
}


fun String.removeSpacesAndNewlines(): String {
    // Every ASCII space and "\n" is removed wherever it appears. trim then strips other whitespace
    // such as "\t" or "\r" only at the ends: " a b\r\nc\t" → "ab\rc".
    return replace(" ", "").replace("\n", "").trim()
}

fun String.isSupportedLanguage(): Boolean {
    // This is a deny-list: any code not named here, including unknown or misspelt ones, returns
    // true.
    return this != "be" &&
        this != "bs" &&
        this != "ceb" &&
        this != "co" &&
        this != "eo" &&
        this != "fy" &&
        this != "ht" &&
        this != "ha" &&
        this != "haw" &&
        this != "hmn" &&
        this != "ig" &&
        this != "ga" &&
        this != "kk" &&
        this != "ku" &&
        this != "ky" &&
        this != "la" &&
        this != "lb" &&
        this != "mg" &&
        this != "mt" &&
        this != "mi" &&
        this != "ps" &&
        this != "gd" &&
        this != "sn" &&
        this != "sd" &&
        this != "so" &&
        this != "tg" &&
        this != "cy" &&
        this != "xh" &&
        this != "yi" &&
        this != "yo" &&
        this != "zu" &&
        this != "sa"
}

/**
 * Shows a styled toast: 1 success, 2 warning, 3 error, 4 info, 5 default,
 * 6 confusing. Any other type shows an empty toast.
 */
fun showToast(context: Activity, message: String, type: Int) {
        val toast = Toast(context)
        // Each branch inflates a fresh layout, sets the message, starts the icon view's animation
        // and gives the toast that layout. It also gives the text a white colour on a
        // type-specific background.
        if (type == 1) {
            val layout1 = LayoutInflater.from(context).inflate(R.layout.success_toast_layout, null as ViewGroup?, false)

            val text = layout1.findViewById<TextView>(R.id.toastMessage)
            text.text = message
            val toastLayout = layout1.findViewById<SuccessToastView>(R.id.successView)
            // If the view already holds an animator, its flags are cleared and the old animator
            // ended, so it stops before the new one replaces it.
            if (toastLayout.b != null) {
                toastLayout.clearAnimation()
                toastLayout.i = false
                toastLayout.j = false
                toastLayout.c = 0.0f
                toastLayout.b.end()
            }
            // The value runs from 0 to 1 over 2000 ms at a constant rate. The listener passes each
            // frame to the view.
            toastLayout.b = ValueAnimator.ofFloat(0.0f, 1.0f)
            toastLayout.b.setDuration(2000)
            toastLayout.b.setInterpolator(LinearInterpolator())
            toastLayout.b.addUpdateListener(ToastAnimatorListener(toastLayout, 4))
            if (!toastLayout.b.isRunning) {
                toastLayout.b.start()
            }
            text.setBackgroundResource(R.drawable.success_toast)
            text.setTextColor(Color.parseColor("#FFFFFF"))
            toast.view = layout1
        } else if (type == 2) {
            val layout2 = LayoutInflater.from(context).inflate(R.layout.warning_toast_layout, null as ViewGroup?, false)
            val text2 = layout2.findViewById<TextView>(R.id.toastMessage)
            text2.text = message
            // The view is kept in the top-level warningToastView, replacing any earlier one.
            warningToastView = layout2.findViewById<WarningToastView>(R.id.warningView)
            val spring = SpringSystem.create().createSpring()
            // A Rebound spring starts at 1.8 with tension 40 and friction 5. It is driven by
            // DispatchRunnable on a new thread, not on the caller's thread.
            spring.setCurrentValue(1.8)
            spring.setSpringConfig(SpringConfig(40.0, 5.0))
            spring.addListener(SpringListener())
            Thread(DispatchRunnable(spring, 4)).start()
            text2.setBackgroundResource(R.drawable.warning_toast)
            text2.setTextColor(Color.parseColor("#FFFFFF"))
            toast.view = layout2
        } else if (type == 3) {
            val layout3 = LayoutInflater.from(context).inflate(R.layout.error_toast_layout, null as ViewGroup?, false)
            val text3 = layout3.findViewById<TextView>(R.id.toastMessage)
            text3.text = message
            val toastLayout3 = layout3.findViewById<ErrorToastView>(R.id.errorView)
            if (toastLayout3.d != null) {
                toastLayout3.clearAnimation()
                toastLayout3.l = false
                toastLayout3.j = 0.0f
                toastLayout3.k = false
                toastLayout3.e = 0.0f
                toastLayout3.d.end()
            }
            toastLayout3.d = ValueAnimator.ofFloat(0.0f, 1.0f)
            toastLayout3.d.setDuration(2000)
            toastLayout3.d.setInterpolator(LinearInterpolator())
            toastLayout3.d.addUpdateListener(ToastAnimatorListener(toastLayout3, 2))
            if (!toastLayout3.d.isRunning) {
                toastLayout3.d.start()
            }
            text3.setBackgroundResource(R.drawable.error_toast)
            text3.setTextColor(Color.parseColor("#FFFFFF"))
            toast.view = layout3

        } else if (type == 4) {
            val layout4 = LayoutInflater.from(context).inflate(R.layout.info_toast_layout, null as ViewGroup?, false)
            val text4 = layout4.findViewById<TextView>(R.id.toastMessage)
            text4.text = message

            val toast8 = layout4.findViewById<InfoToastView>(R.id.infoView)
            if (toast8.a != null) {
                toast8.clearAnimation()
                toast8.h = false
                toast8.j = false
                toast8.i = false
                toast8.g = toast8.f
                toast8.b = 0.0f
                toast8.a.end()
            }
            toast8.a = ValueAnimator.ofFloat(0.0f, 1.0f)
            toast8.a.setDuration(2000)
            toast8.a.setInterpolator(LinearInterpolator())
            toast8.a.addUpdateListener(ToastAnimatorListener(toast8, 3))
            if (!toast8.a.isRunning) {
                toast8.a.start()
            }
            text4.setBackgroundResource(R.drawable.info_toast)
            text4.setTextColor(Color.parseColor("#FFFFFF"))
            toast.view = layout4

        } else if (type == 5) {
            val layout5 = LayoutInflater.from(context).inflate(R.layout.default_toast_layout, null as ViewGroup?, false)
            val text5 = layout5.findViewById<TextView>(R.id.toastMessage)
            text5.text = message

            val toastLayout5 = layout5.findViewById<DefaultToastView>(R.id.defaultView)
            if (toastLayout5.a != null) {
                toastLayout5.clearAnimation()
                toastLayout5.a.end()
                toastLayout5.postInvalidate()
            }
            toastLayout5.a = ValueAnimator.ofFloat(0.0f, 1.0f)
            toastLayout5.a.setDuration(2000)
            toastLayout5.a.setInterpolator(LinearInterpolator())
            // -1 is ValueAnimator.INFINITE, so the default and confusing icons loop and restart
            // from 0 each cycle. Types 1, 3 and 4 play once.
            toastLayout5.a.repeatCount = -1
            toastLayout5.a.repeatMode = ValueAnimator.RESTART
            toastLayout5.a.addUpdateListener(ToastAnimatorListener(toastLayout5, 1))
            if (!toastLayout5.a.isRunning) {
                toastLayout5.a.start()
            }
            text5.setBackgroundResource(R.drawable.default_toast)
            text5.setTextColor(Color.parseColor("#FFFFFF"))
            toast.view = layout5
        } else if (type == 6) {
            val view = LayoutInflater.from(context).inflate(R.layout.confusing_toast_layout, null, false)
            val textView = view.findViewById<TextView>(R.id.toastMessage)
            textView.text = message
            val confusingView = view.findViewById<ConfusingToastView>(R.id.confusingView)
            if (confusingView.b != null) {
                confusingView.clearAnimation()
                confusingView.b.end()
                confusingView.postInvalidate()
            }
            confusingView.b = ValueAnimator.ofFloat(0.0f, 1.0f)
            confusingView.b.setDuration(2000)
            confusingView.b.setInterpolator(LinearInterpolator())
            confusingView.b.repeatCount = -1
            confusingView.b.repeatMode = ValueAnimator.RESTART
            confusingView.b.addUpdateListener(ToastAnimatorListener(confusingView, 0))
            if (!confusingView.b.isRunning) {
                confusingView.b.start()
            }
            textView.setBackgroundResource(R.drawable.confusing_toast)
            textView.setTextColor(Color.parseColor("#FFFFFF"))
            toast.view = view
        }
        // 1 is the value of Toast.LENGTH_LONG.
        toast.duration = 1
        toast.show()
}

fun String.normalizeSentence(): String {
    // Order matters. "." and "!" become spaces before the double-space pass, and that pass deletes
    // each pair of spaces instead of collapsing it: "Hi. there" → "Hi  there" → "Hithere". Matches
    // do not overlap, so three spaces become one. "?" is replaced after that pass, so "ok? yes"
    // keeps two spaces. An ideographic full stop becomes a newline only when a space follows it.
    return this
        .replace(".", " ")
        .replace("!", " ")
        .replace("  ", "")
        .replace("\u3001", " ")
        .replace("\u3002 ", "\n")
        .replace("?", " ")
}

/** The helpers above as Java-style statics, the form most screens call them in. */
object AppUtils {
    @JvmStatic
    fun truncateTo4000(text: String) = text.truncateTo4000()

    @JvmStatic
    fun toBcp47Tag(code: String) = code.toBcp47Tag()

    @JvmStatic
    fun removeSpacesAndNewlines(text: String) = text.removeSpacesAndNewlines()

    @JvmStatic
    fun isSupportedLanguage(code: String) = code.isSupportedLanguage()

    @JvmStatic
    fun normalizeSentence(text: String) = text.normalizeSentence()

    @JvmStatic
    fun showToast(context: Activity, message: String, type: Int) = app.util2.showToast(context, message, type)
}
