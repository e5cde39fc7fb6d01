/*
 * A bottom sheet that offers three actions on a saved item: delete, toggle favourite and close. It
 * inflates its layout and looks up four child views by hand, and if any is missing it throws an
 * error that names that view. It then hands the views to an AppBinding and adjusts one row
 * according to the fragment's arguments. Each tap goes to a DeleteFavClickListener with action
 * code 0, 1 or 2. While the sheet is attached to an activity, opening it logs a "screen_active"
 * analytics event.
 */
package translate.all.language.translator.cameratranslator.ui.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.media.AppBinding
import app.ui.helpers.BottomSheetBackgroundListener
import app.ui.helpers.DeleteFavClickListener
import app.util4.hide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger
import java.util.Locale
import translate.all.language.translator.cameratranslator.R

class DeleteFavBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * Assigned only after all four views are found, so reading it before onCreateView has
     * completed throws UninitializedPropertyAccessException.
     */
    lateinit var binding : AppBinding
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The listener is attached before the dialog is returned, so it also runs on the sheet's
        // first show.
        dialog.setOnShowListener(BottomSheetBackgroundListener(dialog, 0))

        return dialog
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_delete_data_sheet_list_dialog, container, false)
        // Tracks the view that is looked up, so a missing one can be reported by name
        var missingId = R.id.tv_delete
        // The lookups are nested in a fixed order, and missingId moves to each view just before it
        // is looked up, so a failure always reports the first view that could not be found.
        val tvDelete = ViewBindings.findChildViewById<TextView>(view, R.id.tv_delete)
        if (tvDelete != null) {
            missingId = R.id.tv_fav_unFav
            val tvFavUnFav = ViewBindings.findChildViewById<TextView>(view, R.id.tv_fav_unFav)
            if (tvFavUnFav != null) {
                missingId = R.id.view
                val divider = ViewBindings.findChildViewById<View>(view, R.id.view)
                if (divider != null) {
                    missingId = R.id.view_close
                    val viewClose = ViewBindings.findChildViewById<View>(view, R.id.view_close)
                    if (viewClose != null) {
                        binding = AppBinding(4, view as ConstraintLayout, tvDelete, tvFavUnFav, divider, viewClose)

                        // With no arguments the row keeps its text from the layout. Only whether
                        // the "conversation" key is present matters, not its value: when present
                        // the row is hidden, otherwise it is relabelled "unfavorite" with the
                        // unfilled icon.
                        arguments?.let{
                            if(it.containsKey("conversation")){
                                (binding.extra as TextView).hide()
                            }
                            else{
                                (binding.extra as TextView).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_fav_unfilled_icon,0,0,0)
                                (binding.extra as TextView).text = getString(R.string.unfavorite)
                            }
                        }
                        (binding.payload as TextView).setOnClickListener(DeleteFavClickListener(this,0))
                        (binding.extra as TextView).setOnClickListener(DeleteFavClickListener(this,1))
                        (binding.launcher as View).setOnClickListener(DeleteFavClickListener( this,2))
                        // The event is skipped when the fragment has no activity. The two pairs
                        // are spread as vararg parameters.
                        activity?.let {
                            val params = arrayOf(
                                Pair("action_type", "dialog"),
                                Pair("action_name", "favourite_delete")
                            )
                            AnalyticsLogger.logEvent("screen_active".lowercase(Locale.ROOT), true, *params)
                        }
                        // Normal exit: the inflated root, taken back from the binding.
                        return binding.content as ConstraintLayout
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }


}
