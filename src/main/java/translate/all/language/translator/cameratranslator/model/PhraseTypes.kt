package translate.all.language.translator.cameratranslator.model

/**
 * A phrasebook category: its id, its name in the chosen language, its place in the list and the
 * name of its icon drawable (null for the list's ad row).
 */
data class PhraseTypes(
    val id: Int,
    val name: String,
    val priority: Int,
    val icon: String?
)
