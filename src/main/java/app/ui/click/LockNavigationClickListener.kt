/*
 * On click, either finishes the activity or passes the Class and optional label held in two Ref
 * holders to its l or k method, picking l while lockedFlag holds true. The two public constructors
 * take the same values, but in a different order of activity and lockedFlag. That order alone sets
 * the variant the private constructor stores. Each holder is read at click time, so changes made
 * after construction take effect.
 */
package app.ui.click

import android.view.View
import com.dortalor.android.sdk.activity.IkmASideLock
import kotlin.jvm.internal.Ref

class LockNavigationClickListener private constructor(
    private val finishOnClick: Boolean,
    private val activity: IkmASideLock,
    private val lockedFlag: Ref.BooleanRef,
    private val classRef: Ref.ObjectRef<*>,
    private val labelRef: Ref.ObjectRef<*>,
    private val variant: Int
) : View.OnClickListener {

    constructor(
        finishOnClick: Boolean,
        activity: IkmASideLock,
        lockedFlag: Ref.BooleanRef,
        classRef: Ref.ObjectRef<*>,
        labelRef: Ref.ObjectRef<*>
    ) : this(finishOnClick, activity, lockedFlag, classRef, labelRef, 0)

    constructor(
        finishOnClick: Boolean,
        lockedFlag: Ref.BooleanRef,
        activity: IkmASideLock,
        classRef: Ref.ObjectRef<*>,
        labelRef: Ref.ObjectRef<*>
    ) : this(finishOnClick, activity, lockedFlag, classRef, labelRef, 1)

    override fun onClick(view: View?) {
        when (variant) {
            0 -> {
                if (finishOnClick) {
                    activity.finish()
                } else if (lockedFlag.element) {
                    activity.l(
                        classRef.element as Class<*>,
                        labelRef.element as String?
                    )
                } else {
                    activity.k(
                        classRef.element as Class<*>,
                        labelRef.element as String?
                    )
                }
            }
            else -> {
                // Variant 1 acts only when finishOnClick is true and then never finishes; with it
                // false a click does nothing. For example, finishOnClick true with lockedFlag
                // false calls k.
                if (finishOnClick) {
                    if (lockedFlag.element) {
                        activity.l(
                            classRef.element as Class<*>,
                            labelRef.element as String?
                        )
                    } else {
                        activity.k(
                            classRef.element as Class<*>,
                            labelRef.element as String?
                        )
                    }
                }
            }
        }
    }
}
