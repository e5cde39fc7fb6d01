package app.conversation

import app.ui.helpers.SelectionHandler

/** A chat row's speak callback (SelectionHandler's conversation case, type 1). */
typealias MessageActionHandler = SelectionHandler<Any?, Any?>
