/*
 * Shows a notification's content layout and attaches two click listeners that share one Ref
 * holder. A lifecycle coroutine fills the holder with the target class once SplashContentLoader
 * has loaded, so the holder is still null if a tap comes before loading finishes. j starts the
 * chosen class with notification extras and always finishes this screen.
 */
package com.dortalor.android.sdk.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.ui.click.ActivityLaunchClickListener
import app.ui.click.FinishOrLaunchClickListener
import com.dortalor.sdk.ik_sdk.interad.SplashContentLoader
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import translate.all.language.translator.cameratranslator.R

/**
 * A notification's content screen: its title, text, image and action ([SplashContentLoader] reads
 * them from the intent). A tap on the content opens the app's screen for it ([j]); the close
 * button finishes.
 */
class IkmASideC : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ikm_at_nf_lock)
        // A mutable holder, so listeners created now can read the class the coroutine sets later.
        val target = Ref.ObjectRef<Class<*>?>()
        // The coroutine is tied to the activity's lifecycle, so loading is cancelled if the screen
        // is destroyed first.
        lifecycleScope.launch {
            val loader = SplashContentLoader(this@IkmASideC, null)
            loader.load()
            target.element = loader.targetClassRef
        }
        findViewById<View>(R.id.ikAsContainerContent)?.setOnClickListener(ActivityLaunchClickListener(this, target, 0))
        findViewById<View>(R.id.ikAsClose)?.setOnClickListener(FinishOrLaunchClickListener(true, this, target))
    }

    /** Opens [activityCls] as a notification's target, then closes. */
    fun j(activityCls: Class<*>) {
        // A failed start, such as a class that is not declared, is swallowed, and the screen still
        // finishes.
        runCatching {
            startActivity(Intent(this, activityCls).apply {
                // CLEAR_TOP removes the activities above an existing instance of the target
                // instead of stacking new ones on it.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("ik_hp_ntf_from", "ik_feature_fcm")
                putExtra("ik_sdk_action", "ik_sdk_action")
            })
        }
        finish()
    }
}
