/*
 * Groups phrase sentences under one category with a priority and favorite flag.
 */
package translate.all.language.translator.cameratranslator.model

data class PhraseCatSentences(
    val id: Int,
    val cateName:String,
    var list:List<PhrasesSentences>,
    val priority:Int,
    var isFav:Boolean=false
)
