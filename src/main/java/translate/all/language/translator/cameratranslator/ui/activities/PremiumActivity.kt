/*
 * Shows the three-plan purchase offer and buys the plan the user has picked. onCreate starts
 * billing, then a coroutine loads the plans, selects the weekly one, marks the cards and loads
 * prices, in that order. Clicks on the cards, the close controls and the back press are handed to
 * listener objects that call back into this activity. startPurchase buys whatever
 * selectedProductId holds, so updatePlanUi must run after every change of selectedPlan.
 * closeScreen routes onward using the nextStep extra captured in onCreate.
 */
package translate.all.language.translator.cameratranslator.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.dialog.scheduleRandomAlarm
import app.domain.AlarmViewModel
import app.domain.StateViewModel
import app.translation.detail.CameraPreviewBinding
import app.ui.callbacks.BackPressHandler
import app.ui.callbacks.LocalizedActivity
import app.ui.callbacks.PremiumClickListener
import app.ui.callbacks.PremiumPlanLoader2
import app.ui.callbacks.PremiumViewModelFactoryProvider
import app.ui.callbacks.PremiumViewModelLazy
import app.ui.callbacks.SubscriptionSkuProvider
import app.ui.callbacks.loadPremiumPrices
import billing.BillingConfigRepository
import com.bumptech.glide.d_2
import com.dortalor.android.sdk.billing.dto.IKSdkBillingDataDto
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * The three-plan premium screen (weekly, monthly, lifetime), the one IAP_Screen_UI picks when it
 * is not 1. Plans come from the "home" billing configuration and prices from the store; without a
 * store the prices stay loading and nothing can be bought.
 *
 * Extras in: `IS_FROM_SPLASH`; `nextStepAfterPremium` (`language_onboarding_main` or
 * `direct_main`) says where closing leads on the way from splash; `isComingFromMainActivity`.
 */
class PremiumActivity : LocalizedActivity() {

    companion object {
        /** Read before a pending action runs, so this class is initialised first. */
        @JvmField
        var initMarker = 0
    }

    /**
     * Assigned in onCreate before any listener is attached; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: CameraPreviewBinding
    val binding: CameraPreviewBinding get() = mBinding

    val billingRepository = BillingConfigRepository()
    val billingHelper: BillingConfigRepository get() = billingRepository

    /** The selected plan, whose description labels the continue button. */
    val billingData: IKSdkBillingDataDto? get() = selectedPlan

    /**
     * ViewModelLazy builds nothing until its value is first read. The store and creation extras
     * come from PremiumViewModelLazy with selectors 1 and 2, and the factory comes from
     * PremiumViewModelFactoryProvider.
     */
    val priceViewModel = ViewModelLazy(
        StateViewModel::class,
        { PremiumViewModelLazy(this, 1).invoke() as ViewModelStore },
        PremiumViewModelFactoryProvider(this),
        { PremiumViewModelLazy(this, 2).invoke() as CreationExtras }
    )
    /**
     * NONE skips synchronisation, so this must only be read on the main thread. It is read only
     * when the screen is opened from the main activity.
     */
    private val alarmViewModel by lazy(LazyThreadSafetyMode.NONE, PremiumViewModelLazy(this, 0))

    /**
     * These stay null until the plan loader fills them. A null plan's card is never shown as
     * selected.
     */
    var weeklyPlan: IKSdkBillingDataDto? = null
    var monthlyPlan: IKSdkBillingDataDto? = null
    var lifetimePlan: IKSdkBillingDataDto? = null
    val planOne: IKSdkBillingDataDto? get() = weeklyPlan
    val planTwo: IKSdkBillingDataDto? get() = monthlyPlan
    val planThree: IKSdkBillingDataDto? get() = lifetimePlan
    var selectedPlan: IKSdkBillingDataDto? = null

    /**
     * These stay empty until filled, and updatePlanUi falls back to weeklyProductId when no plan
     * is selected.
     */
    var weeklyProductId = ""
    var monthlyProductId = ""
    var yearlyProductId = ""
    var selectedProductId = ""
    val weeklyId: String get() = weeklyProductId
    val monthlyId: String get() = monthlyProductId
    val lifetimeId: String get() = yearlyProductId
    val primarySubscriptionId: String get() = weeklyProductId
    val secondarySubscriptionId: String get() = monthlyProductId
    val tertiarySubscriptionId: String get() = yearlyProductId

    var weeklyPrice = ""
    var monthlyPrice = ""
    var lifetimePrice = ""
    val annualPrice: String get() = lifetimePrice

    /**
     * Stays null when the extra is absent, in which case closeScreen only finishes.
     */
    private var nextStep: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        d_2.useDarkStatusBarIcons(this)
        mBinding = CameraPreviewBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        nextStep = intent.getStringExtra("nextStepAfterPremium")

        // Billing is started before the coroutine that loads plans from it.
        billingRepository.initBilling(this, SubscriptionSkuProvider(0))
        // Tied to the activity's lifecycle, so the work is cancelled on destroy. If no weekly plan
        // loads, selectedPlan stays null, no card is marked and the purchase id falls back to
        // weeklyProductId.
        lifecycleScope.launch {
            PremiumPlanLoader2(this@PremiumActivity).load()
            selectedPlan = weeklyPlan
            updatePlanUi()
            loadPremiumPrices()
        }

        mBinding.rootLayout.setOnClickListener(PremiumClickListener(this, 0))
        mBinding.actionLayout.setOnClickListener(PremiumClickListener(this, 1))
        mBinding.titleView.setOnClickListener(PremiumClickListener(this, 2))
        mBinding.closeButton.setOnClickListener(PremiumClickListener(this, 3))
        mBinding.ivClose.setOnClickListener { closeScreen() }
        // Registered with this activity as owner, so the callback is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 9))

        if (intent.getBooleanExtra("isComingFromMainActivity", false)) {
            // A reminder of the offer an hour later.
            scheduleRandomAlarm(alarmViewModel as AlarmViewModel, 13, 3600000L)
        }
        // Locale.ROOT keeps the event name's casing the same under every device locale.
        AnalyticsLogger.logEvent("screen_active".lowercase(Locale.ROOT), true, "action_type" to "screen", "action_name" to "premium")
    }

    /** Marks the selected plan's card; the continue button buys that plan. */
    fun updatePlanUi() {
        // Weekly is shown on rootLayout, monthly on titleView and lifetime on actionLayout.
        val cards = listOf(weeklyPlan to mBinding.rootLayout, monthlyPlan to mBinding.titleView, lifetimePlan to mBinding.actionLayout)
        for ((plan, card) in cards) {
            // The null check stops two missing plans matching a null selection. Without it, with
            // monthlyPlan and selectedPlan both null, the monthly card would show as selected.
            card.isSelected = plan != null && plan == selectedPlan
        }
        // For example, with selectedPlan null and ids not yet set, this yields "".
        selectedProductId = selectedPlan?.productId ?: weeklyProductId
    }

    /** Subscribes to the selected plan; a purchase that went through closes the screen. */
    fun startPurchase() {
        // A false result leaves the screen open so the user can try again.
        billingRepository.subscribe(this, selectedProductId) { purchased ->
            if (purchased) {
                // The purchase flag is stored before leaving, so the next screen already sees it.
                d_2.j(this).setBoolean("IS_PURCHASED", true)
                closeScreen()
            }
        }
    }

    /** Where the screen leads when it closes depends on how it was reached. */
    fun closeScreen() {
        when {
            // Reached from splash with onboarding still due, so the app-language screen opens
            // next.
            nextStep == "language_onboarding_main" ->
                startActivity(Intent(this, ChooseAppLanguageActivity::class.java).putExtra("IS_FROM_SPLASH", true))
            // Opens MainActivity with flags that clear the existing task stack.
            nextStep == "direct_main" ->
                startActivity(
                    Intent(this, MainActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
        }
        // Runs in every branch, so with no recognised nextStep the screen simply closes.
        finish()
    }
}
