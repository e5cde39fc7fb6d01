/*
 * Runs one of a set of small actions on MainActivity through a single no-argument function object.
 * The integer kind, fixed at construction, picks which branch runs on each invoke. Some branches
 * change the activity's flags or dialogs and return Unit. Others return a system service, the view
 * model store or the creation extras, so callers must cast the Any result to the type their kind
 * yields.
 */
package app.ui.callbacks

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import app.billing.PurchaseCallback
import app.translation.detail.MainBinding
import app.binding.ViewBindingHolder
import app.lifecycle.lockHint
import app.permission.PermissionHandler
import app.domain.AlarmViewModel
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity

class BillingErrorCoroutine(
    private val activity: MainActivity,
    private val kind: Int
) : () -> Any {
    /**
     * The result depends on kind. 0 yields the clipboard service cast to ClipboardManager, 8
     * yields whatever lockHint returns, 9 and 11 yield the view model store, and 10 or any
     * unlisted kind yields the default creation extras. The remaining kinds yield Unit.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> { val it = activity.getSystemService(Context.CLIPBOARD_SERVICE); it as ClipboardManager }
            // Kinds 1 and 2 have identical bodies; both only clear the pending flag on the
            // activity.
            1 -> {
                activity.isPending = false
                Unit
            }
            2 -> {
                activity.isPending = false
                Unit
            }
            3 -> {
                com.bumptech.glide.d_2.k(activity)
                Unit
            }
            4 -> {
                // Every step uses safe calls, so a null dialog, a null update handler or a null
                // pager skips that step instead of throwing.
                val dlg4 = activity.introDialogHandler
                // Dismiss the intro dialog if it is showing
                (dlg4.introducingDialog as Dialog?)?.takeIf { it.isShowing }?.dismiss()
                // Move the pager to its third page
                activity.introUpdateHandler
                    ?.let { (it.introducingUpdateBinding as ViewBindingHolder).binding as MainBinding }
                    ?.pagerView?.setCurrentItem(2)
                Unit
            }
            5 -> {
                // Dismiss the intro dialog
                val dlg5 = activity.introDialogHandler
                (dlg5.introducingDialog as Dialog?)?.takeIf { it.isShowing }?.dismiss()
                Unit
            }
            6 -> {
                // Launch subscription purchase directly
                val dlg6 = activity.premiumDialogHandler
                // 1. Dismiss premium dialog, ignoring any error
                try {
                    (dlg6.extra as Dialog?)?.takeIf { it.isShowing }?.dismiss()
                } catch (e: Exception) {
                }
                // 2. Initiate weekly subscription purchase
                val prem6 = activity.premium
                // The purchase starts only after the guarded dismiss, so a failing dismiss cannot
                // stop it. It receives the premium target as host, a fixed product id string and a
                // PurchaseCallback built with kind 8.
                com.dortalor.sdk.ik_sdk.d.y2_2.h.d(prem6.target as PurchaseHost, "sub_weekly_2_99", PurchaseCallback(8))
                Unit
            }
            7 -> {
                // Dismiss the premium dialog, ignoring any error
                val dlg7 = activity.premiumDialogHandler
                // This is the same guarded dismiss as kind 6, with no purchase afterward.
                try {
                    (dlg7.extra as Dialog?)?.takeIf { it.isShowing }?.dismiss()
                } catch (e: Exception) {
                }
                Unit
            }
            8 -> {
                // Resolves the view model from the activity's store and scope
                lockHint(
                    AlarmViewModel::class,
                    activity.viewModelStore,
                    activity.defaultViewModelCreationExtras,
                    PermissionHandler.getScope(activity)
                )
            }
            // Kinds 9 to 11 and the else branch return the same store and extras that kind 8
            // passes to lockHint, so any kind above 11 falls through to the extras.
            9 -> activity.viewModelStore
            10 -> activity.defaultViewModelCreationExtras
            11 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
