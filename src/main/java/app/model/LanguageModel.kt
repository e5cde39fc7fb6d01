package app.model

import translate.all.language.translator.cameratranslator.model.LanguageCode

/** The voice screen's name for an entry of languages.json. */
typealias LanguageModel = LanguageCode
