/*
 * Opens the phrase database through SQLiteOpenHelper at version 1 and never creates or upgrades
 * tables, so all data comes from the asset copy. importPhraseDb must run before the first open.
 * Otherwise the helper creates an empty file, queries fail with no such table, and a later import
 * keeps that file because it now exists.
 */
package app.ads3

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The phrasebook database: table "categories" (category_id, icon, priority and one name column
 * per language code) and the sentences. It ships as the asset [DB_NAME] and is copied into the
 * app's databases folder by [importPhraseDb].
 */
class AdsManager(private val context: Context) : SQLiteOpenHelper(context, DB_NAME, null, 1) {

    override fun onCreate(db: SQLiteDatabase) {}

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /** Copies the bundled database over the app's copy, once: an existing copy is kept. */
    fun importPhraseDb() {
        val target = context.getDatabasePath(DB_NAME)
        if (target.exists()) return
        target.parentFile?.mkdirs()
        context.assets.open(DB_NAME).use { input ->
            target.outputStream().use { output -> input.copyTo(output) }
        }
    }

    companion object {
        const val DB_NAME = "phrases.db"
    }
}
