/*
 * Handles two kinds of click whose constructor arguments change type with the action. Action 0
 * expects the service as context, an ImageView, and an optional ConstraintLayout and TextView, and
 * shows the translation popup for the text on a double click. Any other action expects a
 * BooleanRef and two ObjectRefs that hold a Class and a String, and opens that class through the
 * IkmASideLock context.
 */
package app.overlay.listeners

import android.content.ContextWrapper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.helper.language.utilitiess.isDoubleClick
import com.dortalor.android.sdk.activity.IkmASideLock
import kotlin.jvm.internal.Ref
import translate.all.language.translator.cameratranslator.services.TranslationWindowServiceKt

class ViewActionClickListener(
    private val container: Any?,
    private val context: ContextWrapper,
    private val imageView: Any?,
    private val textView: Any?,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // The cast runs before the double-click check, so a context that is not the
                // service throws ClassCastException on every click.
                val service = context as TranslationWindowServiceKt
                if (isDoubleClick()) {
                    val iv = imageView as ImageView
                    val constraintLayout: ConstraintLayout? = container as ConstraintLayout?
                    val tv = textView as TextView?
                    try {
                        // Both branches make the same call, so the container's visibility does not
                        // change the outcome.
                        if (constraintLayout != null && constraintLayout.visibility == View.GONE) {
                            // Any exception thrown while the popup is shown is caught and dropped,
                            // and the click then has no visible effect.
                            service.showTranslationPopup(iv, tv?.text.toString())
                        } else {
                            service.showTranslationPopup(iv, tv?.text.toString())
                        }
                    } catch (e: Exception) {
                    }
                }
            }
            else -> {
                // The Ref wrappers are read when the click happens, so values written into element
                // after construction are used.
                val container = container as Ref.BooleanRef
                val isComposeFeature = container.element
                val view = context as IkmASideLock
                val imageView = imageView as Ref.ObjectRef<*>
                val textView = textView as Ref.ObjectRef<*>
                // The flag chooses between the two IkmASideLock calls, and both receive the same
                // class and string.
                if (isComposeFeature) {
                    view.waitUnlockThenOpen(imageView.element as Class<*>, textView.element as String)
                } else {
                    view.launchFeatureAndDismiss(imageView.element as Class<*>, textView.element as String)
                }
            }
        }
    }
}
