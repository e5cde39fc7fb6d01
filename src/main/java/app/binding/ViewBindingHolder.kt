package app.binding

import android.app.Activity
import android.content.SharedPreferences
import android.view.View
import androidx.viewbinding.ViewBinding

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

    override fun getRoot(): View = rootView!!

    val rootLayout: View get() = root

    val binding: Any? get() = views.firstOrNull()

    /** The list of a binding whose first child view is its list (e.g. the phrase page). */
    val recyclerView: Any? get() = views.firstOrNull()

    /** The first child of a one-view binding: the permission card's button, the page row's image. */
    val button: Any? get() = views.firstOrNull()

    val child: Any? get() = views.firstOrNull()

    companion object {
        private val instance = ViewBindingHolder(-1, null)

        @JvmStatic
        fun getInstance(): ViewBindingHolder = instance
    }
}
