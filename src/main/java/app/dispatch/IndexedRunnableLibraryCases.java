/*
 * Holds index-keyed cases: 0, 1 and 2 each call one static method on a different class, and every
 * other index reaches the default branch, whose only effect is reading a static field.
 */
package app.dispatch;

import com.applovin.impl.d7_2;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;

/**
 * The cases of IndexedRunnable that are not the app's pending actions, moved here unchanged and
 * kept out of the build: AppLovin's and Crashlytics' static helpers (1, 2) and datatransport's
 * class-initialisation read (default), written against those libraries' internals, and the SDK
 * helper of index 0 (f0.r1_2), an R8 name that exists nowhere.
 */
final class IndexedRunnableLibraryCases {
            /**
             * Every case ends in break, so one index never falls into another case's call.
             */
            case 0:
                com.dortalor.sdk.ik_sdk.f0.r1_2.e();
                break;

            case 1:
                d7_2.c();
                break;

            case 2:
                CrashlyticsWorker.c();
                break;

            default: {
                // The default has no action besides this read, so indices outside 0 to 10 only
                // trigger class initialisation.
                int classInitTrigger = AlarmManagerSchedulerBroadcastReceiver.a;
                break;
            }
}
