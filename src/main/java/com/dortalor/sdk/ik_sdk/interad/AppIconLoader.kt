/*
 * Fetches the icon of the activity's own package; null when its package manager is null.
 */
package com.dortalor.sdk.ik_sdk.interad

import android.graphics.drawable.Drawable
import com.dortalor.android.sdk.activity.IkmASideC

/** Loads the hosting app's icon. */
internal fun loadAppIcon(activity: IkmASideC): Drawable? {
    return activity.packageManager?.getApplicationIcon(activity.packageName)
}
