/*
 * Two branches of a dispatch on a kind value; each casts target to the activity it serves and
 * yields Unit. Kind 0 sets a shared flag and starts a block on the IO dispatcher tied to the
 * camera activity's lifecycle, so the block is cancelled if that lifecycle is destroyed. Kind 7
 * calls the cropper activity's l method.
 */
package app.ui.callbacks

import androidx.lifecycle.lifecycleScope
import com.canhub.cropper.CropImageActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import translate.all.language.translator.cameratranslator.ui.activities.CameraActivity

/**
 * Cases of app.ui.callbacks.CallbackDispatcher moved here unchanged and kept out of the build:
 * kind 7 is the image cropper's own lambda (CropImageActivity's R8-renamed member, not public
 * API); kind 0 is nothing any file constructs, and its suspend block AutoReloadAction exists
 * nowhere, so what it ran cannot be told.
 */
private class CallbackDispatcherLibraryCases {
            0 -> {
                val activity = target as CameraActivity
                // The flag is set before the launch, so the block on Dispatchers.IO starts with it
                // already true.
                DocumentUtils.enabled = true
                // launch returns at once, so this branch finishes before the block has run.
                activity.lifecycleScope.launch(Dispatchers.IO, block = AutoReloadAction(activity))
                Unit
            }

            7 -> {
                val activity = target as CropImageActivity
                activity.l()
                Unit
            }

}
