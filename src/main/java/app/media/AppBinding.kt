package app.media

import android.content.Context
import android.hardware.display.VirtualDisplay
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.util.Log
import android.view.View
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import translate.all.language.translator.cameratranslator.services.TranslationWindowServiceKt

/**
 * Shared holder for several helpers; [kind] tells which one an instance is
 * and what the other slots hold.
 */
class AppBinding : ViewBinding {
    /**
     * Kinds 1, 2, 9 and 10 each have their own constructor below; getRoot casts owner as a view
     * for kinds 3 to 7 and any other kind.
     */
    val kind: Int
    val owner: Any?
    var primary: Any? = null
    var secondary: Any? = null
    var tertiary: Any? = null
    var extra: Any? = null

    constructor(kind: Int, owner: Any?, primary: Any?, secondary: Any?, tertiary: Any?, extra: Any?) {
        this.kind = kind
        this.owner = owner
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.extra = extra
    }

    constructor(context: TranslationWindowServiceKt) {
        kind = 1
        owner = context
    }

    /**
     * The screen capture helper's slots (kind 1): its service, projection, display, reader and the
     * callback waiting for the next frame.
     */
    val context: Context
        get() = owner as Context
    var mediaProjection: MediaProjection?
        get() = primary as MediaProjection?
        set(value) { primary = value }
    var virtualDisplay: VirtualDisplay?
        get() = secondary as VirtualDisplay?
        set(value) { secondary = value }
    var imageReader: ImageReader?
        get() = tertiary as ImageReader?
        set(value) { tertiary = value }
    var launcher: Any?
        get() = extra
        set(value) { extra = value }

    /** A row binding's root view (the OCR language row, the favourites sheet). */
    val content: Any? get() = owner

    /** The OCR language row's views (kind 5): the premium crown, the download icon's spinner. */
    val crown: Any? get() = primary
    val payload: Any? get() = primary
    val progressDownloading: Any? get() = tertiary

    /**
     * Releases the display, then the reader, then the projection. Each slot is nulled, so a second
     * call does nothing.
     */
    fun stopScreenCapture() {
        Log.d("ScreenCaptureHelper", "stopScreenCapture() called -> releasing resources.")
        extra = null
        (secondary as VirtualDisplay?)?.release()
        secondary = null
        (tertiary as ImageReader?)?.close()
        tertiary = null
        (primary as MediaProjection?)?.stop()
        primary = null
    }

    /**
     * owner must be the matching view type. For kinds 1, 2, 9 and 10 it is not, so this cast
     * throws.
     */
    override fun getRoot(): View {
        return when (kind) {
            3 -> owner as ConstraintLayout
            4 -> owner as ConstraintLayout
            5 -> owner as ConstraintLayout
            6 -> owner as ConstraintLayout
            7 -> owner as CardView
            else -> owner as ConstraintLayout
        }
    }
}
