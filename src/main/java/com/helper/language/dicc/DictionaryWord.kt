/*
 * Gives a list of DictionaryWordItem entries its own named type, with order and duplicates kept as
 * ArrayList keeps them.
 */
package com.helper.language.dicc

import androidx.annotation.Keep

@Keep
class DictionaryWord : ArrayList<DictionaryWordItem>() {
    /**
     * Each override only defers to ArrayList, so contains, indexOf, lastIndexOf and remove match
     * entries by data-class equality on meanings, phonetics and word.
     */
    override fun contains(element: DictionaryWordItem): Boolean {
        return super.contains(element)
    }

    override val size: Int get() = super.size

    override fun indexOf(element: DictionaryWordItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: DictionaryWordItem): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): DictionaryWordItem {
        return super.removeAt(index)
    }

    override fun remove(element: DictionaryWordItem): Boolean {
        return super.remove(element)
    }

}
