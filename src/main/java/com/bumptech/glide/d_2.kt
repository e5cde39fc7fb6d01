/*
 * Static helpers the screens call for preferences, connectivity, toasts, language lists parsed
 * from asset JSON with Gson, error text, permission checks, window styling and store links.
 * lastToast and lastConversationClickTime are process-wide state that every caller shares. The two
 * recent-language savers change the caller's list in place and then write all of it to preferences
 * as JSON, replacing what was stored under that key.
 */
package com.bumptech.glide

import android.Manifest
import android.app.Activity
import android.graphics.Color
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import app.dialog.DocumentUtils
import app.dialog.LanguagePrefs
import com.google.gson.Gson
import com.dortalor.sdk.ik_sdk.startup.ActivityProvider
import com.helper.language.utilitiess.isInternetAvailables
import java.util.Locale
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.extensions.FromJsonLanguageCodeListTypeToken
import translate.all.language.translator.cameratranslator.extensions.PhraseLangTypeToken
import translate.all.language.translator.cameratranslator.model.LanguageCode
import translate.all.language.translator.cameratranslator.model.PhraseLang

/**
 * Not the image library: the release build merged the app's own top-level helpers into this class
 * of its package, and the callers reach them by these letters.
 */
object d_2 {

    /** The app's preference store (the private "TranslateApp" file). */
    @JvmStatic
    fun j(context: Context): LanguagePrefs = LanguagePrefs(context)

    /** True when the active network can reach the internet. */
    @JvmStatic
    fun isInternetAvailable(context: Context): Boolean = context.isInternetAvailables()

    /** The toast [showToast] showed last, so a screen can take it down. */
    @JvmStatic
    var lastToast: Toast? = null

    @JvmStatic
    fun showToast(context: Context, message: String) {
        // Only the newest toast is remembered; an earlier one keeps showing until it times out.
        lastToast = Toast.makeText(context, message, Toast.LENGTH_SHORT).also { it.show() }
    }

    /** The translation languages of the asset languages.json; a missing asset gives an empty list. */
    @JvmStatic
    fun languages(context: Context): ArrayList<LanguageCode> {
        // A null from readAssetText stops here, before Gson runs.
        val json = DocumentUtils.readAssetText(context, "languages.json") ?: return ArrayList()
        // Gson gives null for an empty or "null" document, which also becomes an empty list;
        // malformed JSON is not caught here.
        return Gson().fromJson(json, FromJsonLanguageCodeListTypeToken().type) ?: ArrayList()
    }

    /**
     * The text shown for an error that a translation call reported: "network_error" (HTTP 429 or
     * no answer) and "exceed" (HTTP 411) have their own messages, anything else the generic one.
     */
    @JvmStatic
    fun errorMessage(context: Context, error: String): String = when {
        // This is a substring match, so any error text containing network_error gets the
        // connection message, while "exceed" must match exactly.
        error.contains("network_error") -> context.getString(R.string.error_check_your_connection)
        error == "exceed" -> context.getString(R.string.text_limited_4000_characters)
        else -> context.getString(R.string.the_operation_returned_an_error)
    }

    @JvmStatic
    fun hasCameraPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED

    /** The device's current locale. */
    @JvmStatic
    fun currentLocale(): Locale = Locale.getDefault()

    /**
     * Keeps a language sheet's recent languages under [prefKey] as JSON. The entry at [index] of
     * [languages] becomes the selected one; when [addToRecent] it is also moved to the front of
     * [recentLanguages]. After a [removed] language nothing is marked selected.
     */
    @JvmStatic
    fun saveRecentLanguages(
        context: Context,
        index: Int,
        addToRecent: Boolean,
        code: String,
        recentLanguages: ArrayList<LanguageCode>,
        languages: ArrayList<LanguageCode>,
        prefKey: String,
        removed: Boolean
    ) {
        // Marks exactly the entries whose code matches, unless removed is true, which clears every
        // mark. With code "fr" and removed false, the fr entry is selected and the rest are not.
        recentLanguages.forEach { it.selected = !removed && it.code == code }
        if (addToRecent) {
            // Removing any existing entry first keeps each code in the recents at most once.
            recentLanguages.removeAll { it.code == code }
            // Inserts a copy already marked selected, so the object in languages is left
            // unchanged; index must be a valid position in languages.
            recentLanguages.add(0, languages[index].copy(selected = true))
        }
        // Selection flags are stored with the list, so a reload shows the same language marked.
        j(context).saveString(prefKey, Gson().toJson(recentLanguages))
    }

    /** Window setup of the photo screens: a black status bar over their dark image area. */
    @JvmStatic
    fun setBlackStatusBar(activity: Activity) {
        activity.window.statusBarColor = Color.BLACK
    }

    /** Opens the app's store page, in the store app when there is one, else in the browser. */
    @JvmStatic
    fun openStorePage(context: Context) {
        // A market: link opens only in a store app. Without one, startActivity throws
        // ActivityNotFoundException and the web page is tried instead.
        try {
            // NEW_TASK lets the call work from a context that is not an Activity, such as the
            // application context.
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    /** The phrasebook's languages, from the asset phrase_languages.json; none when it is missing. */
    @JvmStatic
    fun phraseLanguages(context: Context): PhraseLang {
        val json = DocumentUtils.readAssetText(context, "phrase_languages.json") ?: return PhraseLang()
        // As with languages, a JSON null becomes an empty PhraseLang, but malformed JSON is not
        // caught.
        return Gson().fromJson(json, PhraseLangTypeToken().type) ?: PhraseLang()
    }

    /** Window setup the screens run first: dark status-bar icons over their light top bar. */
    @JvmStatic
    fun useDarkStatusBarIcons(activity: Activity) {
        // A light status-bar appearance draws dark icons. The controller applies it to this
        // window's decor view.
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = true
    }

    /** Dark navigation-bar icons over the screens' light bottom. */
    @JvmStatic
    fun useDarkNavigationBarIcons(activity: Activity) {
        // The same insets controller is used, this time for the navigation bar's icons.
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightNavigationBars = true
    }

    /** A white status bar behind the screens' white toolbar. */
    @JvmStatic
    fun setWhiteStatusBar(activity: Activity) {
        activity.window.statusBarColor = Color.WHITE
    }

    /** When a conversation row last took a tap (elapsedRealtime); taps within a second are dropped. */
    @JvmField
    var lastConversationClickTime: Long = 0L

    /** Whether the network is up, as the SDK last saw it (no context needed, so it suits workers). */
    @JvmStatic
    fun l(): Boolean = ActivityProvider.isNetworkActive

    /**
     * A language picked in a language sheet goes into that side's recent list, saved as JSON under
     * [key], and becomes the selected one there. A pick from the full list puts the language at the
     * front of the recents; a pick from the recents only moves the selection.
     */
    @JvmStatic
    fun saveLanguagePick(
        context: Context,
        position: Int,
        fromAllLanguages: Boolean,
        code: String,
        recentLanguages: ArrayList<LanguageCode>,
        languages: ArrayList<LanguageCode>,
        key: String
    ) {
        // Unlike saveRecentLanguages, the copy is inserted unmarked and the pass below sets its
        // flag. Picking de at position 3 moves a copy of entry 3 to the front, and then only de is
        // marked.
        if (fromAllLanguages) {
            recentLanguages.removeAll { it.code == code }
            recentLanguages.add(0, languages[position].copy())
        }
        // Every entry is marked again, so only entries with this code stay selected, whether the
        // pick came from the full list or from the recents.
        recentLanguages.forEach { it.selected = it.code == code }
        j(context).saveString(key, Gson().toJson(recentLanguages))
    }
}
