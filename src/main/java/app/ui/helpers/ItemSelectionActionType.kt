package app.ui.helpers

/** What a list row calls with its position and item (a SelectionHandler, for the app's lists). */
typealias ItemSelectionAction = (Any?, Any?) -> Unit
