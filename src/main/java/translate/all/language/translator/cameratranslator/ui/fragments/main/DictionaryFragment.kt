/*
 * A tab fragment that shows its binding's root and switches views according to viewModel.isBusy.
 * It keeps the attaching Activity and reaches the host MainActivity's dialogHelper through it. In
 * the busy state it shows the voice, speaker and close icons of that helper's dictionaryPanel and
 * hides its own empty, history and progress views. The idle state reverses each of these.
 * requestInstall hides the keyboard, then launches the view model's speech intent through a
 * launcher registered when the fragment is built. Text-to-speech is shut down in onDestroy.
 */
package translate.all.language.translator.cameratranslator.ui.fragments.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.camera2.internal.compat.workaround.a_2
import androidx.fragment.app.Fragment
import app.dialog.DialogHelper
import app.domain.AlarmViewModel
import app.scope.TaggedHolder
import app.translation.detail.DictionaryBinding
import app.util3.DictionaryViewModel
import adapter.RecentAdapter
import com.helper.language.utilitiess.TextToSpeechUtils
import com.helper.language.utilitiess.showToastMessage
import org.koin.androidx.viewmodel.ext.android.viewModel
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity

class DictionaryFragment : Fragment() {

    /**
     * Built on first access from the fragment's layoutInflater, so every onCreateView call on this
     * instance returns the same view hierarchy.
     */
    val binding by lazy { DictionaryBinding.inflate(layoutInflater) }

    private val viewModel: DictionaryViewModel by viewModel()

    /**
     * Set only in onAttach, and only when the context is an Activity; otherwise it stays null.
     */
    private var activity: Activity? = null

    var ttsUtils: TextToSpeechUtils? = null

    var isReady = false

    var adHelper: TaggedHolder? = null
    val state: AlarmViewModel by viewModel()

    var isLoading = false
    var pendingAction: DialogHelper? = null

    lateinit var adapter: RecentAdapter

    // The names the tab's callbacks use for its host, view model, flags and ad dialog.
    val hostActivity: Activity? get() = activity
    val hostContext: Activity? get() = activity
    val parentActivity: MainActivity? get() = activity as? MainActivity
    val settings: DictionaryViewModel get() = viewModel
    val viewmodel: DictionaryViewModel get() = viewModel
    var isManualSearch = false
    /**
     * Delegates to the adHelper property reference, so reading or writing either name reads or
     * writes the same field.
     */
    var loadingInterstitialDialog: TaggedHolder? by this::adHelper
    val textToSpeechUtils: TextToSpeechUtils? get() = ttsUtils

    /**
     * Registered in a property initializer, because registerForActivityResult must be called
     * before the fragment reaches the CREATED state; each result is passed to a_2(this, 27).
     */
    private val installLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { a_2(this, 27).onActivityResult(it) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Activity) {
            activity = context
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Scrolls back to the first row only when the list has items.
        if (adapter.itemCount > 0) {
            binding.recyclerView.smoothScrollToPosition(0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipped when no TextToSpeechUtils was ever assigned.
        ttsUtils?.shutDown()
    }

    fun hideKeyboard() {
        val imm = activity?.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        // Uses the window token of this fragment's root view, with no flags, to close the soft
        // keyboard.
        imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    private fun isPackageEnabled(packageName: String): Boolean {
        val pm: PackageManager? = activity?.getPackageManager()
        var ai: ApplicationInfo? = null
        var isEnabled = false
        try {
            pm?.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            ai = pm?.getApplicationInfo(packageName, 0)
            isEnabled = ai!!.enabled
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return isEnabled
    }

    /**
     * Shows or hides UI elements based on the ViewModel's state.
     */
    fun updateViewVisibility() {
        // The branch is picked on each call from the view model's current isBusy, and each branch
        // sets the same eight views to the opposite visibility of the other. A missing
        // dialogHelper makes let return null, so that panel view's assignment is skipped.
        if (viewModel.isBusy) {
            // --- BUSY STATE ---

            // 1. Show the toolbar icons of this state
            (activity as MainActivity).dialogHelper?.let {
                it.dictionaryPanel.voiceIcon
            }?.visibility = View.VISIBLE
            (activity as MainActivity).dialogHelper?.let {
                it.dictionaryPanel.speakerIcon
            }?.visibility = View.VISIBLE
            (activity as MainActivity).dialogHelper?.let {
                it.dictionaryPanel.closeButton
            }?.visibility = View.VISIBLE

            // 2. Hide your normal views
            binding.emptyView.visibility = View.GONE
            binding.historyLayout.visibility = View.GONE
            binding.progressView.visibility = View.GONE
            (activity as MainActivity).dialogHelper?.let {
                it.dictionaryPanel.moreIcon
            }?.visibility = View.GONE

        } else {
            // --- IDLE STATE ---

            // 1. Restore the toolbar title and show the normal views
            (activity as MainActivity).dialogHelper?.let {
                // Only the idle branch writes this text, so entering the busy state leaves the
                // last text in place.
                it.listBinding.emptyText
            }?.text = getString(2131951775)
            binding.emptyView.visibility = View.VISIBLE
            binding.historyLayout.visibility = View.VISIBLE
            binding.progressView.visibility = View.VISIBLE
            (activity as MainActivity).dialogHelper?.let {
                it.dictionaryPanel.moreIcon
            }?.visibility = View.VISIBLE

            // 2. Hide the toolbar icons of the busy state
            (activity as MainActivity).dialogHelper?.let {
                it.dictionaryPanel.closeButton
            }?.visibility = View.GONE
            (activity as MainActivity).dialogHelper?.let {
                it.dictionaryPanel.voiceIcon
            }?.visibility = View.GONE
            (activity as MainActivity).dialogHelper?.let {
                it.dictionaryPanel.speakerIcon
            }?.visibility = View.GONE
        }
    }

    /**
     * Launches the install Intent provided by the ViewModel.
     */
    fun requestInstall() {
        // Any exception from hiding the keyboard or from launch ends here, including
        // ActivityNotFoundException when no app can handle the intent, and it is reported as a
        // msg_install toast.
        try {
            hideKeyboard()
            // Launch the Intent from the ViewModel's helper
            installLauncher.launch(viewModel.createSpeechIntent())
        } catch (e: Exception) {
            activity?.showToastMessage(getString(R.string.msg_install))
        }
    }
}
