/*
 * Receives a loaded bitmap from Glide and passes it to the activity's ML Kit text recognizer. The
 * recognized text goes to SelectPagesHandler with index 0. A cleared load, a failed load and a
 * failed recognition all hide the list layout. Only a failed recognition also shows a toast.
 */
package app.ui.callbacks

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.util4.ViewUtils
import com.bumptech.glide.request.target.CustomTarget as ImageLoadTarget
import com.bumptech.glide.request.transition.Transition as Resource
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.activities.SelectPagesToTranslateActivity
import android.widget.Toast
import com.google.mlkit.vision.common.InputImage as VisionImage

/** Bitmap target that runs text recognition on the loaded image for SelectPagesToTranslateActivity. */
class SelectPagesImageTarget(private val activity: SelectPagesToTranslateActivity) :
    ImageLoadTarget<Bitmap>() {

    override fun onLoadCleared(placeholder: Drawable?) {
        activity.binding?.listLayout?.let { ViewUtils.gone(it) }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        activity.binding?.listLayout?.let {
            ViewUtils.gone(
                it
            )
        }
        activity.getString(R.string.Error_in_cropping)
    }

    override fun onResourceReady(resource: Bitmap, transition: Resource<in Bitmap>?) {
        // Rotation 0 is passed, so the bitmap is read as already upright. When textRecognizer is
        // null, no recognition runs and neither listener is attached.
        activity.textRecognizer?.process(VisionImage.fromBitmap(resource, 0))
            ?.addOnSuccessListener { text -> SelectPagesHandler(activity, 0)(text) }
            ?.addOnFailureListener {
                activity.binding?.listLayout?.let { ViewUtils.gone(it) }
                Toast.makeText(activity, activity.getString(R.string.unable_to_read_text), Toast.LENGTH_SHORT).show()
            }
    }
}
