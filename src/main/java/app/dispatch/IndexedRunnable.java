package app.dispatch;

import com.applovin.impl.d7_2;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;

import app.action.PendingAction;
import app.permission.PermissionHandler;

import translate.all.language.translator.cameratranslator.ui.activities.MainActivity;
import translate.all.language.translator.cameratranslator.ui.activities.PremiumActivity;
import translate.all.language.translator.cameratranslator.ui.activities.PremiumTwoPackagesActivity;
import translate.all.language.translator.cameratranslator.ui.activities.SplashActivity;

/**
 * {@link Runnable} whose action is selected by an index.
 */
public final class IndexedRunnable implements Runnable {

    /** Selects which action {@link #run()} performs. */
    public final int index;

    /**
     * @param index selects the action that is performed
     */
    public IndexedRunnable(int index) {
        this.index = index;
    }

    /**
     * Performs the selected action. The unused static reads make sure the
     * owning class is initialised first.
     */
    @Override
    public void run() {
        // Indices 0 to 2 call a fixed static helper. Indices 3 to 10 read an activity field and
        // then run the shared pending action.
        switch (index) {
            case 0:
                com.dortalor.sdk.ik_sdk.f0.r1_2.e();
                break;

            case 1:
                d7_2.c();
                break;

            case 2:
                CrashlyticsWorker.c();
                break;

            // Indices 3 through 7 fall through to one shared body tied to MainActivity.
            case 3:
            case 4:
            case 5:
            case 6:
            case 7: {
                // This read must come before the action, so MainActivity is initialised before the
                // pending action runs.
                int classInitTrigger = MainActivity.initMarker;
                // The action is read fresh on every run and skipped when null, so running before
                // it is set does nothing.
                PendingAction action = PermissionHandler.koinApp;
                if (action != null) {
                    action.invoke();
                }
                break;
            }

            case 8: {
                int classInitTrigger = PremiumActivity.initMarker;
                PendingAction action = PermissionHandler.koinApp;
                if (action != null) {
                    action.invoke();
                }
                break;
            }

            case 9: {
                int classInitTrigger = PremiumTwoPackagesActivity.initMarker;
                PendingAction action = PermissionHandler.koinApp;
                if (action != null) {
                    action.invoke();
                }
                break;
            }

            case 10: {
                int classInitTrigger = SplashActivity.initMarker;
                PendingAction action = PermissionHandler.koinApp;
                if (action != null) {
                    action.invoke();
                }
                break;
            }

            default: {
                // The default has no action besides this read, so indices outside 0 to 10 only
                // trigger class initialisation.
                int classInitTrigger = AlarmManagerSchedulerBroadcastReceiver.a;
                break;
            }
        }
    }
}
