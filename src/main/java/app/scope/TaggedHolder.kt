package app.scope

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.binding.ViewBindingHolder
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity

/**
 * kind decides what source, target and extra hold. Each method casts them for one layout, so
 * calling it on another kind throws ClassCastException. The library kinds (Koin, Glide, Lottie)
 * are kept out of the build in TaggedHolderLibraryCases.kt.
 */
class TaggedHolder(val kind: Int, var source: Any?, var target: Any?, var extra: Any?) :
    ViewBinding {

    /**
     * Needs a Context in source. Any failure is swallowed, which can leave target or extra unset or
     * the dialog unshown.
     * The dialog is not cancelable, so it stays up until dismissDialog is called.
     */
    fun showLoadingAdDialog() {
        val context = source as Context
        try {
            target = ViewBindingHolder.inflate(
                LayoutInflater.from(context)
            )

            extra = Dialog(context)
            (extra as Dialog).apply {
                setContentView((target as ViewBindingHolder).rootLayout)
                setCancelable(false)
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                window?.setGravity(Gravity.CENTER)
                show()
            }
        } catch (e: Exception) {
        }
    }

    constructor(
        activity: MainActivity,
        overlayPermissionLauncher: ActivityResultLauncher<*>,
        screenRecordPermissionLauncher: ActivityResultLauncher<*>
    ) : this(2, activity, overlayPermissionLauncher, screenRecordPermissionLauncher)

    constructor(context: Context) : this(1, context, null, null)

    constructor(activity: MainActivity) : this(3, activity, null, null)

    constructor(
        imageView: ImageView,
        textView: TextView,
        secondTextView: TextView,
        thirdTextView: TextView,
        root: ConstraintLayout
    ) : this(5, root, imageView, textView)

    constructor(
        root: ConstraintLayout,
        progressBar: ProgressBar,
        firstTextView: TextView,
        secondTextView: TextView
    ) : this(4, root, firstTextView, secondTextView)

    override fun getRoot(): View {
        return when (kind) {
            5, 4 -> source as ConstraintLayout
            else -> source as FrameLayout
        }
    }

    /**
     * Does nothing when no dialog exists. Exceptions are swallowed, so this can be called more
     * than once.
     */
    fun dismissDialog() {
        try {
            if (extra != null) {
                if ((extra as Dialog).isShowing) {
                    (extra as Dialog).dismiss()
                }
            }

        } catch (_: Exception) {
        }
    }

    //region Private

    private fun resetState() {
    }

    private fun cleanup() {
    }
    //endregion
}
