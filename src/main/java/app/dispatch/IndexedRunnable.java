package app.dispatch;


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
        // Indices 3 to 10 read an activity field and then run the shared pending action (the
        // library helpers of 0 to 2 and the default are in IndexedRunnableLibraryCases.java).
        switch (index) {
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

        }
    }
}
