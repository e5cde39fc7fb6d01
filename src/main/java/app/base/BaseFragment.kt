package app.base

import app.listeners.SpeakableFragment

/** A phrase page: the pages the phrase screen stops and refreshes are the speakable ones. */
typealias BaseFragment = SpeakableFragment
