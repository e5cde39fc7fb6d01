package com.helper.language.utilitiess

object Constants {
    /** The result extra of the favourites screen: the translation the user tapped. */
    const val OPEN_TRANSLATION_FROM_FAVOURITE_ITEM_CLICKED: String = "open_translation_from_favourite_item_clicked"
    const val GOOGLE_SEARCH_PACKAGE: String = "com.google.android.googlequicksearchbox"
    const val GOOGLE_SEARCH_LITE_PACKAGE: String = "com.google.android.apps.searchlite"

    /**
     * Holds the elapsedRealtime of the last click that isDoubleClick accepted.
     */
    var mLastClickTime: Long = 0

}
