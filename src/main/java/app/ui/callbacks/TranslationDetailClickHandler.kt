/*
 * Serves several callbacks of TranslationDetailActivity through one Function1, picking the action
 * by kind: a background switch coroutine, sharing or speaking text, storing and picking a GPT
 * model, starting a translation, handling a translation failure, and an open/closed toggle. The
 * meaning of param depends on kind: a String for 2, a nullable String for 7, a Boolean for any
 * kind above 7 or below 0, and ignored otherwise. Kind 3 passes a kind-2 handler to the bottom
 * sheet, so a model picked there comes back through branch 2.
 */
package app.ui.callbacks

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.d_2
import app.util2.AppUtils
import app.util4.ViewUtils
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity
import translate.all.language.translator.cameratranslator.util.ChooseGptModelBottomSheet

class TranslationDetailClickHandler(
    val activity: TranslationDetailActivity, 
    val kind: Int
) : Function1<Any?, Unit> {
    
    override fun invoke(param: Any?) {
        when (kind) {
            0 -> {
                // Runs on the IO dispatcher inside the activity's lifecycleScope, so the coroutine
                // is cancelled when that lifecycle is destroyed.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    TranslationDetailSwitchCoroutine(activity)(this)
                }
            }

            1 -> {
                val activity = activity
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                
                val binding = activity.binding
                // Shares the result view's current text, not the input.
                val teService = binding.tvResult.text.toString()
                shareIntent.putExtra(Intent.EXTRA_TEXT, teService)
                
                activity.startActivity(Intent.createChooser(shareIntent, "Share via"))
            }

            2 -> {
                // Throws ClassCastException if param is not a String.
                val selected = param as String
                activity.selectedModel = selected

                val sharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(activity)

                // apply writes in the background; storing under modelPrefKey lets later reads of
                // that key find the choice.
                sharedPreferences.edit().putString(activity.modelPrefKey, selected).apply()

                val binding = activity.binding
                binding.tvModel.text = selected
            }

            3 -> {
                val bottomSheet = ChooseGptModelBottomSheet(TranslationDetailClickHandler(activity, 2))
                bottomSheet.show(activity.supportFragmentManager, "ChooseGptModel")
            }

            4 -> {
                val binding = activity.binding
                val str = binding.tvResult.text.toString()
                // Speaks the translated result; branch 5 speaks the input instead.
                TranslationDetailActivity.speakText(activity, str)
            }

            5 -> {
                val binding = activity.binding
                val str2 = binding.etInputText.text.toString()
                TranslationDetailActivity.speakText(activity, str2)
            }

            6 -> {
                val binding = activity.binding

                // Goes on when both texts are empty, or when the input and the result both have content
                if (AppUtils.removeSpacesAndNewlines(binding.etInputText.text.toString()).length != 0 ||
                    AppUtils.removeSpacesAndNewlines(binding.tvResult.text.toString()).length != 0
                ) {
                    // Example: input "hi" with an empty result passes the outer test, then returns
                    // here at the result check, so loading is never shown.
                    if (AppUtils.removeSpacesAndNewlines(binding.etInputText.text.toString()).length <= 0) {
                        return
                    }

                    val text = binding.tvResult.text
                    if (text.toString().replace(" ", "").replace("\n", "").trim().length <= 0) {
                        return
                    }
                }

                // Loading is shown before the launch; the coroutine starts on Default and switches
                // straight to Main, so loadTranslationDetail runs on the main thread in a later
                // dispatch.
                activity.setLoadingState(true)

                activity.lifecycleScope.launch(Dispatchers.Default) {
                    withContext(Dispatchers.Main) { loadTranslationDetail(activity) }
                }
            }

            7 -> {
                // A null message skips the toast but still logs the event and clears the loading
                // state.
                val errorMessage = param as String?
                val eventTag = "translate_text_fail ".lowercase(Locale.ROOT)
                com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger.logEvent(eventTag, true)
                
                val binding = activity.binding
                ViewUtils.gone(binding.viewLoading)
                // Clears both flags so the screen no longer counts as loading or as holding a
                // result.
                activity.isLoading = false
                activity.hasResult = false
                
                if (errorMessage != null) {
                    // Substring match: any message containing network_error sets the flag before
                    // the toast.
                    if (errorMessage.contains("network_error")) {
                        activity.isNetworkError = true
                    }
                    d_2.showToast(activity, d_2.errorMessage(activity, errorMessage))
                }
            }

            else -> {
                // Throws if param is not a Boolean; true hides the native ad and the FAB at once,
                // false posts ActivityDelayedRunnable with kind 3 to the main looper after 200 ms.
                val isOpen = param as Boolean
                if (isOpen) {
                    val binding = activity.binding
                    ViewUtils.gone(binding.mainAdsNative)
                    ViewUtils.gone(binding.extendedFab)
                } else {
                    Handler(Looper.getMainLooper()).postDelayed(ActivityDelayedRunnable(activity, 3), 200L)
                }
            }
        }
    }

    
}
