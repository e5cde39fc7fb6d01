/*
 * Static view helpers for Java-style callers, plus matching extensions: visibility changes, soft
 * keyboard control, debounced clicks and shimmer placeholders. Most of them delegate to the gone
 * and visible extensions, so both forms set visibility the same way.
 */
package app.util4

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.dialog.DebouncedClickListener
import com.facebook.shimmer.ShimmerFrameLayout
import com.helper.language.utilitiess.gone
import com.helper.language.utilitiess.visible

/**
 * The view helpers that screens call as ViewUtils.x(view); the extension forms are view.gone() and
 * view.visible() (com.helper.language.utilitiess) and view.invisible() below.
 */
object ViewUtils {
    @JvmStatic
    fun gone(view: View) = view.gone()

    @JvmStatic
    fun visible(view: View) = view.visible()

    @JvmStatic
    fun invisible(view: View) = view.invisible()

    /** Focuses the view and opens the soft keyboard for it. */
    @JvmStatic
    fun showKeyboard(view: View) {
        // Focus comes first because the input method shows for the focused view. SHOW_IMPLICIT
        // marks the request as not made explicitly by the user.
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(view: View) {
        // The keyboard is closed through the view's window token, and flag 0 adds no extra hide
        // conditions.
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** A click listener that drops clicks within 600 ms of the last accepted one. */
    @JvmStatic
    fun setSafeClickListener(view: View, onSafeClick: (View) -> Unit) {
        // setOnClickListener replaces any listener the view already had, so calling this twice
        // keeps only the second action.
        view.setOnClickListener(DebouncedClickListener(ViewClickAction(0, onSafeClick)))
    }

    /** Shows the placeholder shimmer and starts its animation. */
    @JvmStatic
    fun showShimmer(shimmer: ShimmerFrameLayout) {
        shimmer.visible()
        // The shimmer is made visible before its animation starts.
        shimmer.startShimmer()
    }

    @JvmStatic
    fun hideShimmer(shimmer: ShimmerFrameLayout) {
        // The animation is stopped before the view is removed from the layout.
        shimmer.stopShimmer()
        shimmer.gone()
    }

    /** A price view stays hidden until its price has loaded. */
    @JvmStatic
    fun setupPrice(view: View) = view.gone()
}

fun View.invisible() {
    // INVISIBLE keeps the view's space in the layout, unlike gone and hide.
    visibility = View.INVISIBLE
}

/** The extension forms the photo screens call: a debounced click, GONE and VISIBLE. */
fun View.setSafeClick(onSafeClick: (View) -> Unit) = ViewUtils.setSafeClickListener(this, onSafeClick)

/**
 * show calls the imported visible extension directly, while showView goes through ViewUtils; both
 * end in the same call.
 */
fun View.show() = visible()

fun View.hideView() = ViewUtils.gone(this)

fun View.showView() = ViewUtils.visible(this)

/** A click listener that drops a second tap in quick succession; the conversation tab's form. */
fun View.setOnDebounceClickListener(action: (View) -> Any?) = ViewUtils.setSafeClickListener(this) { action(it) }
