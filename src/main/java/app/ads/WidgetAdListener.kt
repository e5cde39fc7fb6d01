package app.ads

/** The rate-us sheet's name for the native-ad listener the language sheet passes as AdBillingListener. */
typealias WidgetAdListener = app.listeners.AdBillingListener
