/*
 * Uses the TranslateTextBinding root as the fragment's view, captures the host activity in
 * onAttach, and in onViewCreated fetches view_pager2 from that activity as a nullable ViewPager2.
 */
package translate.all.language.translator.cameratranslator.ui.fragments.onboarding

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.translation.detail.TranslateTextBinding
import translate.all.language.translator.cameratranslator.R

internal class TranslateTextFragment : Fragment() {

    /**
     * Assigned only when the attached context is an Activity; reading it before then throws.
     */
    lateinit var activity: Activity
    /**
     * Inflated once on first access with the fragment's layoutInflater, ignoring onCreateView's
     * inflater argument.
     */
    private val binding: TranslateTextBinding by lazy {
        TranslateTextBinding.inflate(layoutInflater)
    }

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
        // Relies on activity from onAttach, so this call only works after attachment to an
        // Activity.
        val viewPager: ViewPager2? = activity.findViewById(R.id.view_pager2)
        binding.apply {
        }
    }
}
