package app.ui.callbacks

/** ActivityAdLoadListener's name for the after-interstitial step of each screen. */
typealias LanguageSelectListener = ActivityResultAdsCallback
