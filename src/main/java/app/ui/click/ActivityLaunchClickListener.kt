/*
 * Click listener that, for any variant, passes the Class currently held in classRef to the
 * activity's j method. The holder is read on each click, not at construction.
 */
package app.ui.click

import android.view.View
import com.dortalor.android.sdk.activity.IkmASideC
import kotlin.jvm.internal.Ref

class ActivityLaunchClickListener(
    private val activity: IkmASideC,
    private val classRef: Ref.ObjectRef<*>,
    private val variant: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (variant) {
            0 -> launchActivity()
            else -> launchActivity()
        }
    }

    private fun launchActivity() {
        activity.j(classRef.element as Class<*>)
    }
}
