/*
 * When its view is created, the home tab logs an analytics event and schedules a random alarm
 * through the host MainActivity with its AlarmViewModel. Then, inside lifecycleScope, it calls
 * onHomeTabReady on the host, and after that call returns it runs LoadNativeAdsCoroutine for this
 * fragment. The cache and remoteConfigValues maps are only initialised here.
 */
package translate.all.language.translator.cameratranslator.ui.fragments.main

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger
import app.dialog.scheduleRandomAlarm
import app.dictionary.listeners.LoadNativeAdsCoroutine
import com.dortalor.android.sdk.data.dto.pub.IKRemoteConfigValue
import app.domain.AlarmViewModel
import app.translation.detail.MainScreenBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity
import kotlinx.coroutines.launch

class MainScreenFragment : Fragment() {

    val binding by lazy { MainScreenBinding.inflate(layoutInflater) }

    /**
     * lateinit: onViewCreated reads it, so onAttach must have received an Activity first, or the
     * read throws.
     */
    private lateinit var activity: Activity

    private val viewModel: AlarmViewModel by viewModel()

    private var cache: HashMap<Any, Any> = hashMapOf()

    var remoteConfigValues = HashMap<String, IKRemoteConfigValue>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Activity) {
            activity = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast assumes the host is MainActivity and throws a ClassCastException for any other
        // host.
        val context = activity as MainActivity
        // Report the home tab click to the analytics SDK
        val eventName = "home_tab_translate_click".lowercase()
        AnalyticsLogger.logEvent(eventName, true)

        // Receives the view model together with the two numeric arguments exactly as written.
        context.scheduleRandomAlarm(viewModel, 14, 3600_000)
        // The coroutine is cancelled when the fragment's lifecycle is destroyed. Its two steps run
        // in order, so the ad loading starts only after onHomeTabReady returns.
        lifecycleScope.launch {
            context.onHomeTabReady()
            LoadNativeAdsCoroutine(this@MainScreenFragment).run()
        }
    }
}
