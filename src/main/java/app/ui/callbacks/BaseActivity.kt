/*
 * Both aliases name the same class, so either can be used interchangeably in types and casts.
 */
package app.ui.callbacks

/**
 * The screens' common base, LocalizedActivity, under the names the callbacks that serve several
 * screens give it.
 */
typealias BaseActivity = LocalizedActivity
typealias BaseActivityHost = LocalizedActivity
