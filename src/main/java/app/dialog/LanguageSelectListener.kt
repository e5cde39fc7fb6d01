package app.dialog

import androidx.lifecycle.Lifecycle
import app.scope.TaggedHolder
import com.dortalor.sdk.ik_sdk.listener.LoadingDialogTask

/**
 * The screen's "loading ad" dialog ([holder]) as the SDK's loading task: shown while the
 * interstitial opens, while the screen is still started, and closed when the ad is up or failed.
 */
class LanguageSelectListener(private val holder: TaggedHolder, private val lifecycle: Lifecycle) : LoadingDialogTask() {

    override fun show() {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        holder.showLoadingAdDialog()
    }

    override fun dismiss() = holder.dismissDialog()
}
