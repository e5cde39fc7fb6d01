package translate.all.language.translator.cameratranslator.model

/** The conversation screen's name for a translation language entry. */
typealias Language = LanguageCode
