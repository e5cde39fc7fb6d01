/*
 * Abstract foreground service that shows a main overlay bubble and an optional fixed bubble, both
 * built from the subclass's bubbleConfig and fixedBubbleConfig. onCreate checks the overlay
 * permission, refreshes the shared screen state in BubbleStore, posts an ongoing notification and
 * enters the foreground before it creates the bubbles. showBubbles stores a ServiceActionLambda in
 * CropFileUtils.settingsRepository, so outside code can remove both bubbles.
 * onConfigurationChanged rebuilds the bubbles against refreshed screen data, and onDestroy removes
 * them.
 */
package bubble

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.content.res.Configuration
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import androidx.core.app.NotificationCompat
import app.config.CropFileUtils
import app.overlay.BubbleCloseMode
import app.overlay.BubbleStore
import bubble.view.BubbleView
import java.lang.ref.WeakReference
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.services.TranslationWindowServiceKt

abstract class BubbleService : Service() {
    /**
     * Main bubble; showBubbles replaces it on every call, and ServiceActionLambda reads it.
     */
    var bubbleView: BubbleView? = null
    /**
     * Assigned only when a fixed config is supplied; otherwise it keeps its previous value.
     */
    var fixedBubbleView: BubbleView? = null

    /**
     * Binding is not supported, because no binder is returned.
     */
    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        super.onCreate()


        // The permission is checked before any notification or overlay exists; the thrown
        // SecurityException aborts onCreate.
        if (!Settings.canDrawOverlays(this)) throw SecurityException("Permission Denied: \"display over other app\" permission IS NOT granted!")
        // The store holds only the application context, and holds it weakly.
        BubbleStore.screen.contextRef = WeakReference(applicationContext.applicationContext)
        BubbleStore.screen.refresh()
        
        // Create notification channel on Android O and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance matches the low priority set on the notification for older devices.
            val channel = NotificationChannel("quick_translate_channel", "Quick Translate", NotificationManager.IMPORTANCE_LOW)
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
        
        // Create stop service intent
        val stopIntent = Intent(this, TranslationWindowServiceKt::class.java).apply {
            action = "STOP_SERVICE"
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent; Android 12 and above
        // require a mutability flag such as FLAG_IMMUTABLE.
        val stopPendingIntent = PendingIntent.getService(
            this, 0, stopIntent, 
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        
        // Build notification
        val notification = NotificationCompat.Builder(this, "quick_translate_channel")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle("Quick Translate")
            .setContentText("Capturing screen for translation")
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setCategory("service")
            .addAction(R.drawable.ic_power, "Stop", stopPendingIntent)
            .build()
        
        // Start foreground service
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Q on, a foreground service type is passed; media projection matches the screen
            // capture that the notification describes.
            startForeground(1234, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
        } 
        
        else {
            startForeground(1234, notification)
        }

        // The bubbles are created only after the service is in the foreground.
        showBubbles(this, bubbleConfig, fixedBubbleConfig)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        try {
            // The old windows are removed first so that the rebuilt overlays do not stack on top
            // of them.
            bubbleView?.remove()
            fixedBubbleView?.remove()
            BubbleStore.screen.refresh()
            showBubbles(this, bubbleConfig, fixedBubbleConfig)
            // hideBubbles then shows the main bubble and removes the fixed one, so after a
            // configuration change only the main bubble remains.
            hideBubbles()
        }catch (e: Exception){

        }

    }

    fun showBubbles(
        context: BubbleService,
        imageParams: ImageOverlayParams,
        fixedParams: BubbleOverlayParams?,
    ) {

        try {
            // movable goes to BubbleView, while draggable below decides whether the listener
            // settles the bubble on finger up.
            val allowDrag = imageParams.movable
            val closeBehavior = imageParams.touchHandler
            val listener = imageParams.listener
            // Without an image view, the bubble is created silent and a null child is passed to
            // its container.
            if (imageParams.imageView != null) {
                bubbleView = BubbleView(context, allowDrag, isSilent = false, layout = listener).apply {
                    container()?.addView(imageParams.imageView)
                }
            } else {
                bubbleView =
                    BubbleView(context, allowDrag, isSilent = true, layout = listener).apply {
                        container()?.addView(null)
                    }
            }

            // fixedClose is true here, so the main bubble's listener tracks hasMoved.
            bubbleView?.dragListener = BubbleDragListener(
                this,
                bubble = bubbleView!!,
                allowDrag = imageParams.draggable,
                closeBehavior = closeBehavior,
                fixedClose = true,
            )
            bubbleView?.layoutParams = imageParams.createLayoutParams()
            bubbleView?.hidden = imageParams.hidden

            // The fixed bubble is created with false for the flag the main bubble takes from
            // movable, and its listener gets allowDrag false and FIXED_CLOSE_BUBBLE, so it is
            // never settled on finger up.
            fixedParams?.let {
                val controller = fixedParams.controller
                if (fixedParams.view != null) {
                    fixedBubbleView = BubbleView(context, false, isSilent = false, controller = controller).apply {
                        container()?.addView(fixedParams.view)
                    }
                } else {
                    fixedBubbleView =
                        BubbleView(context, false, isSilent = true, controller = controller).apply {
                            container()?.addView(null)
                        }
                }

                fixedBubbleView?.dragListener = BubbleDragListener(
                    this,
                    fixedBubbleView!!,
                    allowDrag = false,
                    closeBehavior = BubbleCloseMode.FIXED_CLOSE_BUBBLE, fixedClose = false
                )

                fixedBubbleView?.layoutParams = fixedParams.createLayoutParams().apply {
                    // Only the fixed bubble gets the default bubble window animation.
                    windowAnimations = R.style.default_bubble_style

                }
                // The fixed bubble is always shown, while the main bubble follows
                // imageParams.hidden.
                fixedBubbleView?.hidden = false
            }

            // Kind 0 removes both bubbles; storing it globally lets code outside the service close
            // them.
            CropFileUtils.settingsRepository = ServiceActionLambda(this, 0)
            ServiceActionLambda(this, 1)
        }catch (e: Exception){

        }

    }

    /**
     * Calls show on the main bubble and removes the fixed one, which is the same effect as
     * ServiceActionLambda kind 1.
     */
    fun hideBubbles() {
        bubbleView?.show()
        fixedBubbleView?.remove()
    }


    /**
     * Subclasses supply these configs, and onCreate and onConfigurationChanged read them.
     */
    abstract val bubbleConfig: ImageOverlayParams
    abstract val fixedBubbleConfig: BubbleOverlayParams?

    override fun onDestroy() {
        // The overlay windows are removed before the service is torn down.
        bubbleView?.remove()
        fixedBubbleView?.remove()
        super.onDestroy()
    }

}
