package languages

import app.util.ImageLanguageUtils
import java.util.Locale

/** The language's name in [locale], first letter capitalised (the list is not consulted). */
fun List<*>.getCapitalizedLanguageName(code: String, locale: Locale): String =
    ImageLanguageUtils.getCapitalizedLanguageName(this, code, locale)
