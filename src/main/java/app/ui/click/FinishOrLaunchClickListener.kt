/*
 * On click, finishes the activity when finishOnClick is set, and otherwise passes the Class in
 * classRef, read at that moment, to the activity's j method.
 */
package app.ui.click

import android.view.View
import com.dortalor.android.sdk.activity.IkmASideC
import kotlin.jvm.internal.Ref

class FinishOrLaunchClickListener(
    private val finishOnClick: Boolean,
    activity: IkmASideC,
    private val classRef: Ref.ObjectRef<*>,
) : View.OnClickListener {

    private val activity: IkmASideC = activity

    override fun onClick(view: View?) {
        if (finishOnClick) {
            activity.finish()
        } else {
            activity.j(classRef.element as Class<*>)
        }
    }
}
