package com.dortalor.sdk.ik_sdk.config2

import com.google.android.gms.tasks.Task
import com.dortalor.android.firebase_sdk.IKFirebaseRemoteConfigListener
import com.dortalor.android.sdk.data.dto.pub.IKError
import com.dortalor.sdk.ik_sdk.listener.DataListener
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Receives the remote-config fetch result: a successful task starts BillingController work, while
 * a failure or error goes to RemoteConfigManager.actionCallback.
 */
class ActivityTracker : IKFirebaseRemoteConfigListener {
    override fun onComplete(value: Task<*>) {
        if (value.isSuccessful) {
            RemoteConfigManager.log(
                "FirebaseRemoteCallback",
                {
                    "onComplete"
                },
            )
            // The fresh SupervisorJob becomes the parent, so a failure here does not cancel
            // RemoteConfigManager.scope, and cancelling that scope does not stop this coroutine.
            RemoteConfigManager.scope.launch(
                context = SupervisorJob(),
                block = { RemoteConfigManager.onFetched() },
            )
        } else {
            RemoteConfigManager.log(
                "FirebaseRemoteCallback",
                {
                    "on Fail"
                },
            )
            // The failure is only forwarded while the callback is enabled
            if (RemoteConfigManager.callbackEnabled) {
                val adDataRepository2: DataListener? = RemoteConfigManager.actionCallback
                if (adDataRepository2 != null) {
                    // A cancelled task is unsuccessful with a null getException().
                    adDataRepository2.onFail(IKError(value.getException()))
                }
            }
        }
    }

    override fun onError(error: Exception) {
        RemoteConfigManager.log(
            "FirebaseRemoteCallback",
            {
                "onError $error"
            },
        )
        // Unlike a failed task, an error is forwarded whether or not callbackEnabled is set.
        val adDataRepository2: DataListener? = RemoteConfigManager.actionCallback
        if (adDataRepository2 != null) {
            adDataRepository2.onFail(IKError(error))
        }
    }
}
