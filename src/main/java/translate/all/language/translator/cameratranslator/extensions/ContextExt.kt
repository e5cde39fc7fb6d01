package translate.all.language.translator.cameratranslator.extensions

import android.content.Context
import app.dialog.LanguagePrefs
import com.bumptech.glide.d_2

/** The app's preference store (the one d_2.j hands out). */
fun Context.getPreferenceHelper(): LanguagePrefs = d_2.j(this)

/** Full-screen and native ads are only asked for online. */
fun Context.canLoadFullscreenAds(): Boolean = d_2.isInternetAvailable(this)
