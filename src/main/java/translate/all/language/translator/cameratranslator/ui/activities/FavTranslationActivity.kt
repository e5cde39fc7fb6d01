/*
 * Shows the user's favourite translations in a list fed by a LiveData query from the view model's
 * repository, and can hand a chosen entry back to the caller as an activity result. onCreate
 * builds the adapter, wires its delete and open callbacks, the clear-all dialog and back handling,
 * then starts observing. Each emission is mapped through ConversationMapper into listTranslation
 * before the adapter is told to redraw. Every way out except opening an item goes through
 * finishWithResult, which may show an interstitial first and finish from its callback. adHelper is
 * rebuilt in onResume and again in finishWithResult, and loadingInterstitialAdDialog reads it.
 */
package translate.all.language.translator.cameratranslator.ui.activities

import app.scope.TaggedHolder as AppProApp
import app.adapters.HistoryAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.callbacks.LocalizedActivity
import app.ui.callbacks.MultiActionLambda
import com.bumptech.glide.d_2
import com.dortalor.android.sdk.data.dto.pub.IKNativeTemplate
import com.dortalor.android.sdk.utils.IKUtils
import app.dialog.showInterstitialAd
import app.dialog.showMessageDialogueCallBack
import app.domain.TranslationViewModel
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.databinding.ActivityFavTranslationFragmentBinding
import translate.all.language.translator.cameratranslator.model.TranslationHistory
import com.helper.language.utilitiess.Constants
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger
import translate.all.language.translator.cameratranslator.model.mappers.ConversationMapper
import com.helper.language.utilitiess.gone
import app.util4.ViewUtils

class FavTranslationActivity : LocalizedActivity(), View.OnClickListener {

    companion object {
        @JvmField
        val defaultRequestCode = 0
    }

    /**
     * Set in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var mFavTransBinding: ActivityFavTranslationFragmentBinding

    override fun onDestroy() {
        super.onDestroy()
        try {

            // An Exception from closing the collapsible ad is swallowed so it cannot break
            // teardown.
            IKUtils.closeOldCollapse()

        } catch (e: Exception) {

        }
    }

    lateinit var adapterHistory: HistoryAdapter
    /**
     * One list object serves the whole screen: the observer clears and refills it in place rather
     * than replacing it, and it is handed to the adapter once in onCreate.
     */
    lateinit var listTranslation: ArrayList<TranslationHistory>

    /** Koin's view model (it needs the repository, which the plain factory cannot give). */
    val viewModel: TranslationViewModel by viewModel()

    lateinit var activityResultLauncher: ActivityResultLauncher<Intent>


    /** Back leaves with the favourites' result, as the screen's own back callback does. */
    fun handleBack() = finishWithResult()

    /** Redraws the favourites after the detail screen comes back. */
    fun refreshData() = adapterHistory.notifyDataSetChanged()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        d_2.useDarkNavigationBarIcons(this)
        d_2.useDarkStatusBarIcons(this)

        mFavTransBinding = ActivityFavTranslationFragmentBinding.inflate(layoutInflater)
        setContentView(mFavTransBinding.root)

        mFavTransBinding.run {
            listTranslation = ArrayList()

            // isEditing and isItemSelected are left as no-ops, so only the delete and open
            // callbacks act on this screen.
            adapterHistory = HistoryAdapter(isEditing = {

            }, isItemSelected = {


            }, deleteTranslation = { translationID ->
                adapterHistory.removeTranslationItem(translationID)
                // The flipped flag is stored too, or the row comes back on reopening.
                MultiActionLambda(0, this@FavTranslationActivity)(0, translationID.fav, translationID.id)

            }, openTranslation = { sourceText ->

                val returnIntent = Intent().apply {
                    // Opening an entry returns its source text with RESULT_OK and finishes
                    // directly, so this path skips the interstitial that finishWithResult would
                    // show.
                    putExtra(
                        Constants.OPEN_TRANSLATION_FROM_FAVOURITE_ITEM_CLICKED, sourceText
                    )
                }
                setResult(Activity.RESULT_OK, returnIntent)
                finish()


            })

            adapterHistory.historyList = listTranslation

            rvFavTranslation.adapter = adapterHistory
            // The guard keeps the dialog from being built for an activity that is already going
            // away, and the two catches drop the failures a window can raise when it is shown too
            // late.
            ViewUtils.setSafeClickListener(tvClearAll) {
                if (!this@FavTranslationActivity.isDestroyed && !this@FavTranslationActivity.isFinishing) {
                    try {
                        showMessageDialogueCallBack(
                            false,
                            this@FavTranslationActivity.getString(R.string.dialog_are_you_sure),
                            this@FavTranslationActivity.getString(R.string.dialog_you_want_delete_all_fav),
                            this@FavTranslationActivity.getString(R.string.dialog_yes),
                            this@FavTranslationActivity.getString(R.string.dialog_no), {
                                // The delete runs off the main thread. The redraw posted 50 ms
                                // later on the main looper does not wait for it, and the
                                // observer's next emission is what refills the list.
                                MainScope().launch(Dispatchers.IO) {
                                    viewModel.deleteAllFavourite()
                                }

                                Handler(Looper.getMainLooper()).postDelayed({
                                    adapterHistory.notifyDataSetChanged()

                                }, 50)
                            }, {

                            })
                    } catch (ignored: IllegalArgumentException) {
                    } catch (ignored: WindowManager.BadTokenException) {
                    }
                }


            }

            ivBack.setOnClickListener(this@FavTranslationActivity)
            viewModel.repository.translationHistoryDao.getFavoriteTranslations().observe(
                this@FavTranslationActivity, Observer { value ->
                    try {
                        // An empty list takes the full-redraw branch. Otherwise the list is
                        // refilled, and notifyContentChange gets the raw entities rather than the
                        // mapped rows. For example, after clear-all the query emits nothing: a
                        // list holding 3 rows is cleared and left empty, so the next emission goes
                        // through the first branch again.
                        if (listTranslation.isEmpty()) {

                            listTranslation.addAll(value.map(ConversationMapper::toHistoryDto))
                            adapterHistory.notifyDataSetChanged()
                        } else {
                            listTranslation.clear()

                            listTranslation.addAll(value.map(ConversationMapper::toHistoryDto))

                            adapterHistory.notifyContentChange(value)

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })


            // The callback is enabled from the start, so every system back press goes through
            // finishWithResult instead of the default finish.
            onBackPressedDispatcher.addCallback(
                this@FavTranslationActivity, object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        finishWithResult()
                    }
                }
            )

            setupAds()
            // This is registered inside onCreate because the Activity Result API requires
            // registration before the activity is started. It redraws only when the launched
            // screen returns RESULT_OK.
            activityResultLauncher =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->

                    if (result.resultCode == Activity.RESULT_OK) {
                        adapterHistory.notifyDataSetChanged()
                    }
                }

            // Report that the favourites screen became active
            val eventName = "screen_active".lowercase(Locale.ROOT)
            // Locale.ROOT keeps the lowercased name the same whatever language the device uses.
            AnalyticsLogger.logEvent(
                eventName, true,

                "action_type" to "screen",

                "action_name" to "favourites",

                )
        }


    }


    override fun onResume() {
        super.onResume()
        // A new holder is made on each resume, replacing any earlier one.
        adHelper = AppProApp(this)

    }


    /**
     * This is null until the first onResume or finishWithResult. loadingInterstitialAdDialog uses
     * !! on it, so reading that property earlier throws NullPointerException.
     */
    var adHelper: AppProApp? = null

    /** The loading-ad dialog holder the interstitial flow shows its dialog in. */
    val loadingInterstitialAdDialog: AppProApp
        get() = adHelper!!
    /**
     * The native ad is loaded only when d_2.isInternetAvailable passes and both purchase checks
     * say the user has not bought. Any other case hides the ad view.
     */
    fun setupAds() {
        if (d_2.isInternetAvailable(this)) {
            if (!d_2.j(this).getBooleanOrDefault("IS_PURCHASED", false) && !IKUtils.isUserIAPAvailable()) {
                mFavTransBinding.mainAdsNative?.a(lifecycle)
                mFavTransBinding.mainAdsNative?.e(
                    "favorite_translate_banner",
                    IKNativeTemplate.NORMAL_LAYOUT
                ) {
                }
            } else {
                mFavTransBinding.mainAdsNative.gone()
            }
        } else {
            mFavTransBinding.mainAdsNative.gone()
        }
    }


    /**
     * ivBack is the only view given this listener in onCreate.
     */
    override fun onClick(v: View) {
        if (v == mFavTransBinding.ivBack) {
            finishWithResult()
        }
    }

    /**
     * Both back paths end here. Purchasers finish at once. Everyone else finishes only from the
     * interstitial's callback. When d_2.isInternetAvailable fails, the screen finishes with no ad.
     */
    fun finishWithResult() {
        if (d_2.isInternetAvailable(this)) {
            // Either purchase flag is enough to skip the ad: the stored IS_PURCHASED value or
            // IKUtils.isUserIAPAvailable.
            if (d_2.j(this).getBooleanOrDefault("IS_PURCHASED", false) || IKUtils.isUserIAPAvailable()) {

                setResult(
                    Activity.RESULT_OK, Intent().apply {
                    })
                finish()
            } else {
                showInterstitialAd(
                    this,
                    "favorite_translate_back",
                    {
                        setResult(Activity.RESULT_OK, Intent())
                        finish()
                    },
                    lifecycle
                )
            }
            // This runs right after the ad is requested, not after its callback, so the holder is
            // replaced while the interstitial may still be on screen.
            adHelper = AppProApp(this)
        } else {
            setResult(
                Activity.RESULT_OK, Intent().apply {
                })
            finish()
        }
    }


}
