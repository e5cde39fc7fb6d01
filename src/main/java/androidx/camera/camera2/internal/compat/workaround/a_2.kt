/*
 * Routes many unrelated callbacks through one object: the integer `a` picks which branch of each
 * listener method runs, and `b` is cast to the screen or handler that branch acts on. Activity
 * results from image picking, favourites, image translation and speech recognition update or
 * finish their screens. Task success and failure drive cropper and page-selection handlers, tab
 * configuration labels history tabs, and visibility reports tidy a search field. Every branch
 * casts `b` with an unchecked `as`, so each code must be paired with a `b` of the matching type,
 * or a ClassCastException is thrown when the callback fires.
 */
package androidx.camera.camera2.internal.compat.workaround

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.speech.RecognizerIntent
import android.view.View
import android.widget.EditText
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.helper.language.utilitiess.isInternetAvailables
import com.helper.language.utilitiess.showToastMessage

import app.ui.callbacks.CropperActionHandler
import app.ui.callbacks.SelectPagesHandler


import app.dialog.VisibilityListener

import app.util4.ViewUtils



import translate.all.language.translator.cameratranslator.ui.activities.CameraActivity
import translate.all.language.translator.cameratranslator.ui.activities.CropperActivity
import translate.all.language.translator.cameratranslator.ui.activities.FavTranslationActivity
import translate.all.language.translator.cameratranslator.ui.activities.HistoryActivity
import translate.all.language.translator.cameratranslator.ui.activities.ImageTranslationActivity
import translate.all.language.translator.cameratranslator.ui.activities.SelectPagesToTranslateActivity
import translate.all.language.translator.cameratranslator.ui.activities.VoiceTextActivity
import translate.all.language.translator.cameratranslator.ui.fragments.LanguageSelectionSheetDialogue
import translate.all.language.translator.cameratranslator.ui.fragments.PhraseTranslationLanguageFragment
import translate.all.language.translator.cameratranslator.ui.fragments.main.ConversationsFragment
import translate.all.language.translator.cameratranslator.ui.fragments.main.DictionaryFragment

import java.util.Locale


// Shared callback object: `a` selects which callback body runs, `b` holds its target.
class a_2(
    @JvmField val b: Any,
    @JvmField val a: Int
) : ActivityResultCallback<Any?>,
    OnSuccessListener<Any?>,
    TabLayoutMediator.TabConfigurationStrategy,
    OnFailureListener,
    VisibilityListener
{
    // Codes 16, 18, 20, 23, 26 and 27 pick a screen; the cropper's own result (any other code) is
    // in a_2LibraryCases.kt, out of the build, so another code does nothing here.
    override fun onActivityResult(result: Any?) {
        when (a) {
            16 -> {
                val activity = b as CameraActivity
                val activityResult = result as ActivityResult
                // onImagePicked runs on any OK result, even when no URI comes back, while the
                // cropper launch below also needs a non-null URI.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    if (activityResult.resultCode == Activity.RESULT_OK) {
                        activity.onImagePicked()
                    }
                    val intent: Intent? = activityResult.data
                    val uri: Uri? = intent?.data
                    if (uri != null) {
                        // The camera use cases are unbound and both flags are set before the
                        // cropper starts, so the activity's state shows it is picking and no
                        // longer previewing.
                        activity.cameraProvider?.unbindAll()
                        activity.isPickingImage = true
                        activity.isCameraRunning = false
                        val intent2 = Intent(activity, CropperActivity::class.java)
                        val uriKey = "uri"
                        // The cropper gets the URI in string form under "uri", plus
                        // fromGallery=true, and is started through the activity's
                        // mActivityLauncher.
                        intent2.putExtra(uriKey, uri.toString())
                        intent2.putExtra("fromGallery", true)
                        activity.mActivityLauncher.launch(intent2)
                    }
                }
            }

            18 -> {
                val activity = b as FavTranslationActivity

                val activityResult = result as ActivityResult
                // Only an OK result refreshes, so a cancelled return leaves the shown data
                // unchanged.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    if (activityResult.resultCode == Activity.RESULT_OK) {
                        activity.refreshData()
                    }
                }

            }

            20 -> {
                val activity = b as ImageTranslationActivity

                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    if (activityResult.resultCode == Activity.RESULT_OK) {
                        activity.refreshData()
                    }
                }
            }

            // The voice screen relays recognition: on an OK result with data it passes only the
            // first hypothesis back under the same EXTRA_RESULTS key, then finishes on every
            // outcome; without setResult the caller sees RESULT_CANCELED.
            23 -> {
                val activity = b as VoiceTextActivity
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK && (activityResult.data != null)) {
                    val spokenText = activityResult.data

                    val returnIntent = Intent()
                    activity.setResult(Activity.RESULT_OK, returnIntent)
                    val resultString =
                        spokenText?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                    val list = ArrayList<String>()
                    // For results ["hello there", "hello their"], only "hello there" is forwarded;
                    // if the list is missing, toString() on null gives the text "null", so the
                    // list still holds one entry.
                    list.add(resultString?.get(0).toString())
                    returnIntent.putStringArrayListExtra(
                        RecognizerIntent.EXTRA_RESULTS,
                        list
                    )
                }
                activity.finish()
            }

            // The first recognized phrase is kept in pendingText, and the direction follows
            // currentSpeaker: "user1" translates source to target, any other speaker target to
            // source.
            26 -> {
                val fragment = b as ConversationsFragment
                val speechLauncherResult_ = result as ActivityResult
                if (speechLauncherResult_.resultCode == Activity.RESULT_OK) {
                    val data_ = speechLauncherResult_.data
                    val spokenTextList_ = data_?.getStringArrayListExtra(
                        RecognizerIntent.EXTRA_RESULTS
                    )
                    val spokenText_ = spokenTextList_?.get(0)
                    if (spokenText_ != null) {
                        fragment.pendingText = spokenText_
                        val activity = fragment.hostActivity
                        val context_ = activity
                        if (context_ != null && com.bumptech.glide.d_2.isInternetAvailable(context_)) {

                            val langPair =
                                if (fragment.currentSpeaker == "user1") {
                                    Pair(fragment.sourceLanguage, fragment.targetLanguage)
                                } else {
                                    Pair(fragment.targetLanguage, fragment.sourceLanguage)
                                }
                            val src = langPair.first
                            val tgt = langPair.second

                            // Spaces and newlines are removed only to test for content, and the
                            // original text is what gets translated; "  \n" cleans to "" and
                            // nothing is sent, while "hi there" cleans to "hithere" and "hi there"
                            // is translated.
                            val cleaned = spokenText_
                                .replace(" ", "")
                                .replace("\n", "")

                            if (cleaned.length > 0) {
                                fragment.helperLazy.value.translateText(src, tgt, spokenText_)

                                // While the request runs, the empty-conversation group is hidden
                                // and the loading view is shown.
                                ViewUtils.gone(fragment.mBindingConv.grpEmptyConversation)
                                ViewUtils.visible(fragment.mBindingConv.viewLoading)
                            }
                        } else {
                            // This branch runs when the host is null or offline; a toast appears
                            // only if a host activity exists.
                            activity?.let {

                                com.bumptech.glide.d_2.showToast(it, fragment.getString(2131951991))

                            }
                        }
                    }
                }
            }

            // The first recognized word is lowercased with Locale.ROOT before lookupWord, so
            // "Apple" is looked up as "apple" whatever the device locale, and isManualSearch is
            // set false before the lookup starts.
            27 -> {
                val fragment = b as DictionaryFragment
                val speechLauncherResult_ = result as ActivityResult
                if (speechLauncherResult_.resultCode == Activity.RESULT_OK) {
                    val data_ = speechLauncherResult_.data
                    val spokenTextList_ = data_?.getStringArrayListExtra(
                        RecognizerIntent.EXTRA_RESULTS
                    )
                    if (spokenTextList_ != null) {
                        var context_ = fragment.hostActivity
                        if (context_ != null && context_.isInternetAvailables()) {
                            fragment.isManualSearch = false
                            val spokenText_ = spokenTextList_[0]
                            fragment.binding.loadingView.visibility = View.VISIBLE
                            fragment.settings.lookupWord(fragment.hostActivity!!, spokenText_.lowercase(Locale.ROOT))
                        } else {
                            // The host is read again, so a null host skips the toast without
                            // throwing.
                            context_ = fragment.hostActivity
                            context_?.let {
                                it.showToastMessage(
                                    fragment.getString(2131952036)
                                )
                            }
                        }
                    }
                }
            }

        }
    }

    // The title comes from the pager adapter's extraFragments at position i, so that list needs an
    // entry for every page and each entry must be a CharSequence.
    override fun onConfigureTab(tab: TabLayout.Tab, i: Int) {
        val activity = b as HistoryActivity
        tab.text = activity.pagerAdapter!!.extraFragments[i] as CharSequence
    }

    // Failure ignores `a` and always treats `b` as the page-selection activity: the page list is
    // hidden and a short toast is shown.
    override fun onFailure(exception: Exception) {
        val activity = b as SelectPagesToTranslateActivity
        activity.binding?.listLayout?.let { ViewUtils.gone(it) }
        Toast.makeText(
            activity,
            activity.getString(2131952160),
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onSuccess(result: Any?) {
        // Code 17 passes a result that must be non-null to the cropper handler; any other code
        // passes the result, possibly null, to the page-selection handler.
        when (a) {
            17 -> {
                (b as CropperActionHandler).invoke(result!!)
            }

            else -> {

                (b as SelectPagesHandler).invoke(result)

            }
        }
    }

    // Clears focus from an empty search field once the listener reports false.
    override fun onVisibilityChanged(isVisible: Boolean) {
        when (a) {
            24 -> {
                val fragment = b as LanguageSelectionSheetDialogue
                // A report of true returns at once, and an empty field loses focus only on a
                // report of false; a field with typed text keeps its focus.
                if (isVisible) return
                if ((fragment.binding.etSearch as EditText).text.isEmpty()) {
                    (fragment.binding.etSearch as EditText).clearFocus()
                }
            }

            else -> {
                // Any code other than 24 targets the phrase fragment and reads its nullable
                // _binding with !!, so the report must arrive while that view binding exists.
                val fragment = b as PhraseTranslationLanguageFragment
                if (isVisible) return
                if ((fragment._binding!!.etSearch as EditText).text.isEmpty()) {
                    (fragment._binding!!.etSearch as EditText).clearFocus()
                }
            }
        }
    }
}
