package app.input

import translate.all.language.translator.cameratranslator.interfaces.LanguageInputListener

/** The voice screen's name for the language sheet's listener. */
typealias InputUpdater = LanguageInputListener
