package app.tasks

import app.reference.TrackedReference
import app.tracking.ReferenceTracker
import com.facebook.rebound.Spring
import com.yarolegovich.discretescrollview.DiscreteScrollView
import java.lang.ref.ReferenceQueue
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity

/** Runs one of several posted tasks, chosen by [kind], on [target]. */
class DispatchRunnable(
    val target: Any?,
    val kind: Int,
) : Runnable {
    /**
     * Kind 3 returns only when its thread is interrupted, so it ties up whatever thread runs it.
     */
    override fun run() {
        when (kind) {
            0 -> { (target as DiscreteScrollView).c() }
            // The same target is both the receiver holder and the argument.
            1 -> { (target as com.bumptech.glide.k).c.e(target) }
            // The view is updated first, then scrolled so the input field's bottom edge sits at
            // the top.
            2 -> { val activity = target as TranslationDetailActivity; activity.updateTranslationView(); activity.mBinding.scrollTranslationDetail.scrollTo(0, activity.mBinding.etInputText.bottom) }
            3 -> {
                val tracker = target as ReferenceTracker
                // Blocks on the queue until interrupted; an interrupt restores the flag and ends the task.
                while (true) {
                    try {
                        while (true) {
                            // remove() waits until a reference is enqueued. Every queued entry
                            // must be a TrackedReference, or the cast fails.
                            tracker.cleanUp((tracker.referenceQueue as ReferenceQueue<*>).remove() as TrackedReference)
                        }
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            }
            else -> { try { Thread.sleep(500L) } catch (e: InterruptedException) { /* ignore */ }; (target as Spring).setEndValue(0.4000000059604645) }
        }
    }
}
