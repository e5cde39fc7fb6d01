package app.adapters

/** The adapter's name for the app-language row binding. */
typealias AppLanguageBinding = app.translation.detail.WidgetBinding
