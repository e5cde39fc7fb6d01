/*
 * A callback with no arguments that opens the app's own store page, built from the running package
 * name. The kind value is stored but never read.
 */
package extensions

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** The update dialog's update button (kind 3): opens the app's page in the store. */
class ActivityCallback(private val activity: Activity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // If no installed app handles the market scheme, startActivity throws
        // ActivityNotFoundException to the caller.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
    }
}
