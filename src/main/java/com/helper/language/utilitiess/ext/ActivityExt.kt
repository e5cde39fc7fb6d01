package com.helper.language.utilitiess.ext

import android.app.Activity
import android.content.Intent

fun Activity.onBackParents(){
    val resultIntent = Intent()
    setResult(Activity.RESULT_OK, resultIntent)
    // Callers get RESULT_OK with an empty Intent, so no extras come back.
    finish()
}
