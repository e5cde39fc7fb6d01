package com.helper.language.utilitiess

object Constants {
    const val GOOGLE_SEARCH_PACKAGE: String = "com.google.android.googlequicksearchbox"
    const val GOOGLE_SEARCH_LITE_PACKAGE: String = "com.google.android.apps.searchlite"

    /**
     * Holds the elapsedRealtime of the last click that isDoubleClick accepted.
     */
    var mLastClickTime: Long = 0

}
