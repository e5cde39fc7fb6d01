/*
 * Holds AppLangsItem entries as a concrete list type that Gson can fill through AppLangsTypeToken.
 */
package translate.all.language.translator.cameratranslator.model

/**
 * Every override forwards to ArrayList, so contains and indexOf match items by data-class equality
 * on both fields.
 */
class AppLangs : ArrayList<AppLangsItem>(){
    override fun removeAt(index: Int): AppLangsItem {
        return super.removeAt(index)
    }

    override fun contains(element: AppLangsItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(item: AppLangsItem): Int {
        return super.indexOf(item)
    }

    override fun lastIndexOf(item: AppLangsItem): Int {
        return super.lastIndexOf(item)
    }

    override fun remove(item: AppLangsItem): Boolean {
        return super.remove(item)
    }
}
