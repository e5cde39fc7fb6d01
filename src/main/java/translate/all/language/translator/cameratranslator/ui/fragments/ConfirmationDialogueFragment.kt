/*
 * Shows a delete confirmation whose texts depend on the "source" and "items" arguments, then
 * either starts a background delete or just closes. onCreateView inflates the layout, binds four
 * required text views through bind, fills the texts, wires the two buttons and logs an analytics
 * event. onViewCreated then sizes the dialog window. The confirm handler hands the whole fragment
 * to DeleteDataCoroutine, so the source and arguments set here go with it.
 */
package translate.all.language.translator.cameratranslator.ui.fragments

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger
import app.domain.ConversationViewModel
import app.domain.TranslationViewModel
import app.ui.helpers.DeleteDataCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import layouts.ConfirmationBinding
import org.koin.android.ext.android.inject
import translate.all.language.translator.cameratranslator.R

/**
 * Confirmation dialog whose title and message come from the "source" argument. The confirm button
 * runs the delete the source names (DeleteDataCoroutine) and closes; cancel only closes.
 */
class ConfirmationDialogueFragment : DialogFragment() {

    /**
     * Assigned in onCreateView before any text or listener is set; reading it earlier throws.
     */
    lateinit var binding: ConfirmationBinding
    /**
     * Stays empty when there are no arguments or no "source" string; any other value, known or
     * not, is stored as given.
     */
    var source: String = ""

    // Resolved from the app's container, so the delete can still run after the dialog is gone.
    val viewModelLazy: Lazy<TranslationViewModel> = inject()
    val factoryLazy: Lazy<ConversationViewModel> = inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.layout_confirmation, container, false)
        binding = bind(root)
        arguments?.let { bundle ->
            bundle.getString("source")?.let {
                // Five known sources pick their own string resources; an unknown value falls to
                // else and gets the same texts as a multi-item "selected_conversations".
                when (it) {
                    "selected_conversations" -> {
                        source = it
                        (binding.payload as TextView).text = getString(2131951764)
                        // A count above 1 picks one message, and 0 or 1 picks the other; a missing
                        // "items" key reads as 0, so it takes the second.
                        if (requireArguments().getInt("items") > 1) {
                            (binding.imageReader as TextView).text = getString(2131951765)
                        } else (binding.imageReader as TextView).text = getString(2131951770)
                    }

                    "single_conversation" -> {
                        source = it
                        (binding.payload as TextView).text = getString(2131951764)
                        (binding.imageReader as TextView).text = getString(2131951770)
                    }

                    "fav" -> {
                        // Only this source also replaces the text of the confirm view (extra); the
                        // others keep the layout's own text.
                        source = it
                        (binding.payload as TextView).text = getString(2131951766)
                        (binding.imageReader as TextView).text = getString(2131951763)
                        (binding.extra as TextView).text = getString(2131951715)
                    }

                    "history" -> {
                        source = it
                        (binding.payload as TextView).text = getString(2131951768)
                        if (requireArguments().getInt("items") > 1) {
                            (binding.imageReader as TextView).text = getString(2131951769)
                        } else (binding.imageReader as TextView).text = getString(2131951771)
                    }

                    "single_history" -> {
                        source = it
                        (binding.payload as TextView).text = getString(2131951768)
                        (binding.imageReader as TextView).text = getString(2131951771)
                    }

                    else -> {
                        source = it
                        (binding.payload as TextView).text = getString(2131951764)
                        (binding.imageReader as TextView).text = getString(2131951765)
                    }
                }
            }
        }

        (binding.extra as TextView).setOnClickListener {
            // A fresh MainScope coroutine on the IO dispatcher, not tied to this fragment's
            // lifecycle, so the delete keeps running after dismiss() on the next line returns.
            MainScope().launch(Dispatchers.IO) { DeleteDataCoroutine(this@ConfirmationDialogueFragment).run() }
            dismiss()
        }

        (binding.action as TextView).setOnClickListener {
            // Cancel closes without touching any data.
            dismiss()
        }

        // Logged each time the view is created, and only while attached to an activity.
        activity?.let {
            AnalyticsLogger.logEvent(
                "screen_active".lowercase(),
                true,
                "action_type" to "dialog",
                "action_name" to "history_delete"
            )
        }

        return binding.root as CardView
    }

    // Looks up the required child views; throws when one of them is missing from the layout
    private fun bind(root: View): ConfirmationBinding {
        // missingId moves forward before each lookup, so the exception names the first absent view
        // in the order cancel, tv_delete, tv_message, tv_title.
        var missingId = R.id.cancel
        val cancel = ViewBindings.findChildViewById(root, R.id.cancel) as TextView?
        if (cancel != null) {
            missingId = R.id.tv_delete
            val delete = ViewBindings.findChildViewById(root, R.id.tv_delete) as TextView?
            if (delete != null) {
                missingId = R.id.tv_message
                val message = ViewBindings.findChildViewById(root, R.id.tv_message) as TextView?
                if (message != null) {
                    missingId = R.id.tv_title
                    val title = ViewBindings.findChildViewById(root, R.id.tv_title) as TextView?
                    if (title != null) {
                        return ConfirmationBinding(7, root as CardView, cancel, delete, message, title)
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val metrics = resources.displayMetrics
        // Nine tenths of the screen width, truncated: a 1080 px wide screen gives 972 px; the
        // height follows the content.
        val width = (metrics.widthPixels * 0.90).toInt()

        dialog?.window?.apply {
            // A transparent window background leaves only the card's own drawing visible around
            // its edges.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog?.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Adds nothing to the base class; the width from onViewCreated is not recomputed here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }
}
