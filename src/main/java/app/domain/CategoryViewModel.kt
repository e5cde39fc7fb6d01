/*
 * Loads phrase categories from the repository's database and publishes them through LiveData taken
 * from the repository. loadCategories reads every row of the categories table, names each one from
 * the column matching the language code, keeps only non-empty names, orders them by priority and
 * posts the list, or posts the exception's message to the error LiveData. The search properties
 * only read the four plain fields below them.
 */
package app.domain

import android.database.Cursor
import androidx.lifecycle.ViewModel
import app.data.dao.PhraseRepository
import app.data.dao.PriorityComparator
import translate.all.language.translator.cameratranslator.model.PhraseTypes

class CategoryViewModel(val repository: PhraseRepository) : ViewModel() {
    val categoriesLiveData = repository.phrases
    val categoryResults = repository.phraseCache
    val errorLiveData = repository.status
    var isInitialized = false
    var isLoading = false
    var languageCode = ""
    var languageName = ""

    /** The phrases tab's search mode and search text, as the tab's callbacks name them. */
    var loading: Boolean
        get() = isLoading
        /**
         * Renamed on the JVM because isLoading already generates a setLoading setter, and the two
         * would clash.
         */
        @JvmName("setLoadingFlag") set(value) { isLoading = value }
    val isSearching: Boolean get() = isLoading
    val searchQuery: String get() = languageCode

    /** The phrase sentences screen's search mode and search text. */
    val isSearchMode: Boolean get() = isInitialized
    val searchText: String get() = languageName

    /** Loads the categories with their names in [langCode] (the phrase language). */
    fun searchPhrases(langCode: String) = loadCategories(langCode)

    fun loadCategories(langCode: String) {
        val categoryList = ArrayList<PhraseTypes>()

        try {
            val cursor: Cursor = repository.dbHelper.readableDatabase
                .rawQuery("select * from categories", null)
            while (cursor.moveToNext()) {
                val categoryId = cursor.getInt(cursor.getColumnIndex("category_id"))
                val categoryName = cursor.getString(cursor.getColumnIndex(langCode))
                val icon = cursor.getString(cursor.getColumnIndex("icon"))
                val priority = cursor.getInt(cursor.getColumnIndex("priority"))
                // Rows with no name in this language are left out, so the list only holds
                // categories translated into it.
                if (categoryName.length > 0) {
                    val category = PhraseTypes(categoryId, categoryName, priority, icon)
                    categoryList.add(category)
                }
            }
            cursor.close()

            // Sorting is skipped for zero or one category, where the order cannot change.
            if (categoryList.size > 1) {
                categoryList.sortWith(PriorityComparator(0))
            }
            categoriesLiveData.postValue(categoryList)
        } catch (e: Exception) {
            e.printStackTrace()
            errorLiveData.postValue(e.message)
        }
    }

}
