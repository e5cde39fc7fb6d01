/*
 * Keeps a mutable list of PhraseLangItem entries; each override only calls the ArrayList version,
 * so it behaves like a plain ArrayList.
 */
package translate.all.language.translator.cameratranslator.model

class PhraseLang:ArrayList<PhraseLangItem>() {
    /**
     * Because PhraseLangItem is a data class, matching compares lang_code and name.
     */
    override fun contains(element: PhraseLangItem): Boolean {return super.contains(element)}
    override fun remove(element: PhraseLangItem) = super.remove(element)
    override fun indexOf(element: PhraseLangItem) = super.indexOf(element)
    override fun lastIndexOf(element: PhraseLangItem) = super.lastIndexOf(element)
    override fun removeAt(index: Int)= super.removeAt(index)

}
