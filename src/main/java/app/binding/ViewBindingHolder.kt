/*
 * Acts as one ViewBinding for several small layouts and also as a shared holder of app state. Each
 * companion factory inflates a layout without attaching it, then wraps its root and any child
 * views in a new holder. Every named accessor reads the views array by position, mostly its first
 * slot. The one shared instance has no root, so only its activity and sharedPrefs fields are meant
 * for use, and getRoot on it throws.
 */
package app.binding

import android.app.Activity
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import translate.all.language.translator.cameratranslator.R

/**
 * The release build merged several small view bindings, and the holder of the OCR screens' shared
 * state, into this one class. As a binding, [kind] names the layout, the root view is its root and
 * [views] are its child views in the order the callers pass them (a binding that wraps another
 * binding passes that one first, as [binding]). [getInstance] is the shared holder: the first host
 * activity and the default preferences, each filled by the first caller that finds it empty.
 */
class ViewBindingHolder(val kind: Int, private val rootView: View?, vararg val views: Any?) : ViewBinding {

    constructor(rootView: View, vararg views: Any?) : this(0, rootView, *views)

    var activity: Activity? = null
    var sharedPrefs: SharedPreferences? = null

    /**
     * The !! throws NullPointerException when the holder was built with no root, as the shared
     * instance is.
     */
    override fun getRoot(): View = rootView!!

    val rootLayout: View get() = root

    /**
     * This accessor and the aliases below it, up to adsView, all return the first element of
     * views. They return null when no child view was passed, as for the loading-ad holder.
     */
    val binding: Any? get() = views.firstOrNull()

    /** The list of a binding whose first child view is its list (e.g. the phrase page). */
    val recyclerView: Any? get() = views.firstOrNull()

    /** The first child of a one-view binding: the permission card's button, the page row's image. */
    val button: Any? get() = views.firstOrNull()

    val child: Any? get() = views.firstOrNull()

    /** A list row's main view: its first child view (or the root when the row is that view). */
    val content: Any? get() = views.firstOrNull()

    /** A language row's text (the row itself) and an ad row's ad widget. */
    val textView: Any? get() = views.firstOrNull()
    val adsView: Any? get() = views.firstOrNull()

    /** The delete dialog's confirm button (DialogHelper.showDeleteDialog passes cancel, confirm, heading). */
    val btnDeleteConfirm: TextView get() = views[1] as TextView

    companion object {
        /**
         * Built once with kind -1, no root and no views.
         */
        private val instance = ViewBindingHolder(-1, null)

        @JvmStatic
        fun getInstance(): ViewBindingHolder = instance

        /** The loading-ad dialog's content: a spinner (TaggedHolder.showLoadingAdDialog). */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ViewBindingHolder {
            // A null parent with attachToRoot false returns the layout root detached. No child
            // views are passed, so every positional accessor on this holder gives null.
            val view = inflater.inflate(R.layout.dialog_loading_ad, null, false)
            return ViewBindingHolder(view)
        }

        /** A row of the language lists: the TextView that is the whole row. */
        @JvmStatic
        fun inflateLanguageItem(inflater: LayoutInflater, parent: ViewGroup?): ViewBindingHolder {
            val view = inflater.inflate(R.layout.layout_language_item, parent, false)
            // The row is both the root and the only child, so textView and root refer to the same
            // view.
            return ViewBindingHolder(view, view)
        }

        /** The phrase list's inline-ad row: the same ad row as the language lists'. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): ViewBindingHolder = inflateAdItem(inflater, parent)

        /** An ad row of the language lists: the native ad view in its LinearLayout. */
        @JvmStatic
        fun inflateAdItem(inflater: LayoutInflater, parent: ViewGroup?): ViewBindingHolder {
            val view = inflater.inflate(R.layout.layout_language_ad_item, parent, false)
            // A row without the ad view cannot be bound, so the exception names the missing id by
            // its resource name.
            val adView = ViewBindings.findChildViewById<View>(view, R.id.language_ad_view)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.language_ad_view))
            return ViewBindingHolder(view, adView)
        }
    }
}
