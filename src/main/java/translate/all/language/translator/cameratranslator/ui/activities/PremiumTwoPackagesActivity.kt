/*
 * Shows a two-plan subscription screen (weekly and yearly), starts billing and price loading, and
 * sends the user onward when they close it or press back. onCreate inflates the binding and sets
 * up four click listeners, each marked by an integer code. It registers a back callback, logs a
 * screen event and starts billing with a SKU provider. The product chosen in selectedProductId
 * decides which id subscribeToSelectedPlan passes to the billing repository. All exits go through
 * navigateOnBack, which picks the next screen from the launching intent's extras.
 */
package translate.all.language.translator.cameratranslator.ui.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.dialog.scheduleRandomAlarm
import app.domain.AlarmViewModel
import app.domain.StateViewModel
import app.translation.detail.TranslateResultBinding
import app.ui.callbacks.LocalizedActivity
import app.ui.callbacks.PremiumPlanClickListener
import app.ui.callbacks.loadPremiumPlans
import app.ui.callbacks.PremiumPriceLoader
import app.ui.callbacks.SubscriptionSkuProvider
import app.util4.ViewUtils
import billing.BillingConfigRepository
import com.bumptech.glide.d_2
import com.dortalor.android.sdk.billing.dto.IKSdkBillingDataDto
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import translate.all.language.translator.cameratranslator.R

class PremiumTwoPackagesActivity : LocalizedActivity() {
    val viewModel: StateViewModel by viewModels()

    val billingManager = BillingConfigRepository()

    lateinit var mBinding: TranslateResultBinding


    /**
     * Filled from the "nextStepAfterPremium" extra in onCreate; when that extra is absent it stays
     * null and navigateOnBack falls through to the boolean extras.
     */
    private var nextStep: String? = null
    var weeklyBillingData: IKSdkBillingDataDto? = null

    var yearlyBillingData: IKSdkBillingDataDto? = null
    var yearlyProductId = "translate_yearly_130625"
    var weeklyProductId = "sub_weekly_4_99"
    /**
     * Starts as the weekly id. subscribeToSelectedPlan only acts when this equals weeklyProductId
     * or yearlyProductId, so any other value subscribes to nothing.
     */
    var selectedProductId = weeklyProductId
    var couponCode = ""
    var referralCode = ""
    /**
     * Created on first access without synchronisation, which is enough because it is only read on
     * the main thread in onCreate, and only when isComingFromMainActivity is set.
     */
    private val rateConfig: AlarmViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[AlarmViewModel::class.java]
    }


    /**
     * Checks run in a fixed order and the first match wins: nextStep values first, then intent
     * extras, then CameraActivity as the default. For example, nextStep "direct_main" together
     * with IAPFlow true still reaches MainActivity through the nextStep branch.
     */
    fun navigateOnBack() {
        if (nextStep == "language_onboarding_main") {
            val intent = Intent(this, ChooseAppLanguageActivity::class.java)
            intent.putExtra("IS_FROM_SPLASH", true)
            android.util.Log.d("CameraFlow", "Premium back pressed: Navigating to ChooseAppLanguageActivity")
            startActivity(intent)
            finish()
            return
        }
        if (nextStep == "direct_main") {
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            android.util.Log.d("CameraFlow", "Premium back pressed: Navigating to MainActivity directly")
            startActivity(intent)
            finish()
            return
        }
        
        // IAPPromotion is tested before IAPFlow, so if both extras are true the user goes to
        // CameraActivity rather than MainActivity.
        if (intent.getBooleanExtra("IAPPromotion", false)) {
            android.util.Log.d("CameraFlow", "Premium back pressed (IAP Promotion): Navigating to CameraActivity")
            startActivity(Intent(this, CameraActivity::class.java))
            finish()
            return
        }
        if (intent.getBooleanExtra("IAPFlow", false)) {
            android.util.Log.d("CameraFlow", "Premium back pressed (IAP Flow): Navigating to MainActivity")
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
            return
        }
        if (intent.getBooleanExtra("IAPPromotion", false)) {

            startActivity(Intent(this, CameraActivity::class.java))

            finish()

            return

        }
        if (intent.getBooleanExtra("isComingFromMainActivity", false)) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
            return
        }
        // setFlags replaces any flags already on the intent, unlike addFlags above. Both this
        // branch and the CameraActivity default reach the finish call below.
        if (intent.getBooleanExtra("isFromOnboarding", false)) {
            val intent = Intent(this, MainActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        } else {
            startActivity(Intent(this, CameraActivity::class.java))
            Handler(Looper.getMainLooper()).postDelayed({

            }, 100)

        }
        finish()
    }

    /**
     * Both branches pass the same selectedProductId; the when statement only keeps unknown ids
     * from reaching subscribe.
     */
    fun subscribeToSelectedPlan() {
        when (selectedProductId) {
            weeklyProductId -> {
                billingManager.subscribe(
                    this, selectedProductId
                ) {

                }
            }

            yearlyProductId -> {
                billingManager.subscribe(
                    this, selectedProductId
                ) {

                }
            }

        }
    }
    companion object {
        private const val defaultCode = 0

        /** Read before a pending action runs, so this class is initialised first. */
        @JvmField
        var initMarker = 0
    }

    // The prices as loaded, under the names the price summary reads them by.
    val weeklyPrice: String get() = couponCode
    val yearlyPrice: String get() = referralCode

    /** Closing from the close icon or back leads where [navigateOnBack] says. */
    fun closeScreen() = navigateOnBack()
    /**
     * mBinding is lateinit, so it must be assigned here before the listeners below touch its
     * views; reading it earlier would throw UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        d_2.useDarkStatusBarIcons(this)
        d_2.setWhiteStatusBar(this)
        val inflate = TranslateResultBinding.inflate(getLayoutInflater())
        mBinding = inflate
        setContentView(inflate.getRoot())

        nextStep = intent.getStringExtra("nextStepAfterPremium")
        intent.getBooleanExtra("IS_FROM_SPLASH", false)

        lifecycleScope.launch {
            loadPremiumPlans(
            )
        }
        // The listener is set before initBilling runs at the end of onCreate, so it is already in
        // place when billing starts.
        billingManager.setBillingListener { _, _ -> }
        lifecycleScope.launch(Dispatchers.Main) {
            PremiumPriceLoader(this@PremiumTwoPackagesActivity).load()
        }
        intent.getBooleanExtra("isUnlockCamera", true)
        intent.getBooleanExtra("isFromCropper", false)
        intent.getBooleanExtra("isOpenCamera", false)

        // The integer tells the shared listener class which control was tapped: 1 for the weekly
        // card, 0 for the yearly card, 2 for upgrade and 3 for close.
        mBinding.clWeekly.setOnClickListener(PremiumPlanClickListener(this, 1))
        mBinding.clYearly.setOnClickListener(PremiumPlanClickListener(this, 0))
        mBinding.btnUpgradeNow.setOnClickListener(PremiumPlanClickListener(this, 2))
        mBinding.ivClose.setOnClickListener(PremiumPlanClickListener(this, 3))
        ViewUtils.setupPrice(mBinding.txtYearlyPrice)
        ViewUtils.setupPrice(mBinding.txtWeeklyPrice)
        // The enabled callback takes over system back, so back always goes through navigateOnBack
        // and never just pops this screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateOnBack()
            }
        })

        viewModel.enabled.observe(this) { enable ->

        }
        val params = arrayOf(Pair("action_type", "screen"), Pair("action_name", "premium"))
        // Locale.ROOT keeps the lowercased event name the same on every device locale. The params
        // pairs are spread into the vararg.
        AnalyticsLogger.logEvent("screen_active".lowercase(Locale.ROOT), true, *params)
        val mainLooper = Looper.getMainLooper()
        Handler(mainLooper).postDelayed(({
        }), 3000L)

        // The alarm is only scheduled when the screen was opened from MainActivity.
        if (intent.getBooleanExtra("isComingFromMainActivity", false)) {
            this.scheduleRandomAlarm(rateConfig, 12, 3600000L)
        }


        billingManager.initBilling(this, SubscriptionSkuProvider(1))


    }

    /**
     * No work of its own; it only calls the superclass.
     */
    override fun onResume() {

        super.onResume()
    }


}
