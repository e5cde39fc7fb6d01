package app.ui.callbacks

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.util4.ViewUtils
import target.ImageLoadTarget
import transition.Resource
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.activities.SelectPagesToTranslateActivity
import vision.VisionImage

/** Bitmap target that runs text recognition on the loaded image for SelectPagesToTranslateActivity. */
class SelectPagesImageTarget(private val activity: SelectPagesToTranslateActivity) :
    ImageLoadTarget<Bitmap>() {

    override fun onLoadCleared(placeholder: Drawable?) {
        // A cleared load hides the list layout; a null binding or layout skips this.
        activity.binding?.listLayout?.let { ViewUtils.gone(it) }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // A failed load also hides the list layout.
        activity.binding?.listLayout?.let {
            ViewUtils.gone(
                it
            )
        }
        activity.getString(R.string.Error_in_cropping)
    }

    override fun onResourceReady(resource: Bitmap, transition: Resource?) {
        // Runs text recognition on the loaded bitmap with rotation 0; nothing happens when
        // textRecognizer is null.
        activity.textRecognizer?.process(VisionImage.fromBitmap(resource, 0))
            ?.addOnSuccessListener(
                androidx.camera.camera2.internal.compat.workaround.a_2(
                    SelectPagesHandler(activity, 0),
                    21
                )
            )
            ?.addOnFailureListener(
                androidx.camera.camera2.internal.compat.workaround.a_2(
                    activity,
                    22
                )
            )
    }
}
