/*
 * Function0 that returns the result of one static SDK helper, chosen by the index fixed at
 * construction. Index values 0 to 28 each call a helper lambda whose number equals the index.
 * These run in blocks over AdLoadProvider, AdShowProvider, AnalyticsProvider, ConsentHelper,
 * BillingRepository, FirstAdShowCoroutine and SplashAdLoadTask. Any other index runs LogHelper's
 * lambda 29.
 */
package app.provider;

import com.dortalor.sdk.ik_sdk.ads8.AdLoadProvider;
import com.dortalor.sdk.ik_sdk.ads8.AdShowProvider;
import com.dortalor.sdk.ik_sdk.ads8.AnalyticsProvider;
import com.dortalor.sdk.ik_sdk.ads8.BillingRepository;
import com.dortalor.sdk.ik_sdk.ads8.ConsentHelper;
import com.dortalor.sdk.ik_sdk.ads8.FirstAdShowCoroutine;
import com.dortalor.sdk.ik_sdk.ads8.LogHelper;
import com.dortalor.sdk.ik_sdk.ads8.SplashAdLoadTask;

import kotlin.jvm.functions.Function0;

public final class SdkProvider implements Function0 {
    public final int index;

    public SdkProvider(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        // The index is final, so repeated invokes on one instance always take the same branch; for
        // example, new SdkProvider(16).invoke() calls SplashAdLoadTask.invoke$lambda$16 every
        // time.
        switch (index) {
            case 0:
                return AdLoadProvider.invoke$lambda$0();
            case 1:
                // Indexes 1 to 5 all go to AdShowProvider.
                return AdShowProvider.invoke$lambda$1();
            case 2:
                return AdShowProvider.invoke$lambda$2();
            case 3:
                return AdShowProvider.invoke$lambda$3();
            case 4:
                return AdShowProvider.invoke$lambda$4();
            case 5:
                return AdShowProvider.invoke$lambda$5();
            case 6:
                return AnalyticsProvider.invoke$lambda$6();
            case 7:
                // Indexes 7 to 11 go to ConsentHelper, and 12 to 14 below go to BillingRepository.
                return ConsentHelper.invoke$lambda$7();
            case 8:
                return ConsentHelper.invoke$lambda$8();
            case 9:
                return ConsentHelper.invoke$lambda$9();
            case 10:
                return ConsentHelper.invoke$lambda$10();
            case 11:
                return ConsentHelper.invoke$lambda$11();
            case 12:
                return BillingRepository.invoke$lambda$12();
            case 13:
                return BillingRepository.invoke$lambda$13();
            case 14:
                return BillingRepository.invoke$lambda$14();
            case 15:
                return FirstAdShowCoroutine.invoke$lambda$15();
            case 16:
                // The longest block, indexes 16 to 28, goes to SplashAdLoadTask.
                return SplashAdLoadTask.invoke$lambda$16();
            case 17:
                return SplashAdLoadTask.invoke$lambda$17();
            case 18:
                return SplashAdLoadTask.invoke$lambda$18();
            case 19:
                return SplashAdLoadTask.invoke$lambda$19();
            case 20:
                return SplashAdLoadTask.invoke$lambda$20();
            case 21:
                return SplashAdLoadTask.invoke$lambda$21();
            case 22:
                return SplashAdLoadTask.invoke$lambda$22();
            case 23:
                return SplashAdLoadTask.invoke$lambda$23();
            case 24:
                return SplashAdLoadTask.invoke$lambda$24();
            case 25:
                return SplashAdLoadTask.invoke$lambda$25();
            case 26:
                return SplashAdLoadTask.invoke$lambda$26();
            case 27:
                return SplashAdLoadTask.invoke$lambda$27();
            case 28:
                return SplashAdLoadTask.invoke$lambda$28();
            default:
                // Taken for any index outside 0 to 28, such as 29 or -1.
                return LogHelper.invoke$lambda$29();
        }
    }
}
