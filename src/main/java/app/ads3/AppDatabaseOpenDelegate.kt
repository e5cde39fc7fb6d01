package app.ads3

import androidx.room.RoomOpenHelper
import androidx.room.util.DBUtil
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import translate.all.language.translator.cameratranslator.db.AppDatabase_Impl

/**
 * Schema version 1. The SQL in createAllTables and the TableInfo expectations in onValidateSchema
 * describe the same four tables and must be changed together.
 */
class AppDatabaseOpenDelegate(
    val database: AppDatabase_Impl
) : RoomOpenHelper.Delegate(1) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        // The cast assumes the framework-backed database; any other SupportSQLiteDatabase
        // implementation throws ClassCastException.
        val sDatabase = db as FrameworkSQLiteDatabase
        // IF NOT EXISTS makes a repeated run leave existing tables and rows untouched.
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows.
        sDatabase.execSQL("CREATE TABLE IF NOT EXISTS `TranslationHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `translation` TEXT NOT NULL, `sourceLanguage` TEXT NOT NULL, `sourceCode` TEXT NOT NULL, `resultLanguage` TEXT NOT NULL, `resultCode` TEXT NOT NULL, `fav` INTEGER NOT NULL, `date` INTEGER NOT NULL, `selected` INTEGER NOT NULL)")
        sDatabase.execSQL("CREATE TABLE IF NOT EXISTS `Conversation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sourceLangName` TEXT NOT NULL, `transLangName` TEXT NOT NULL, `message` TEXT NOT NULL, `translation` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL)")
        sDatabase.execSQL("CREATE TABLE IF NOT EXISTS `ConversationMessages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `conversation_id` INTEGER NOT NULL, `text` TEXT NOT NULL, `translation` TEXT NOT NULL, `resultCode` TEXT NOT NULL, `sourceCode` TEXT NOT NULL, `userType` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL)")
        sDatabase.execSQL("CREATE TABLE IF NOT EXISTS `FavPhrases` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cat_id` INTEGER NOT NULL, `fav_translation` TEXT NOT NULL)")
        // Room keeps the schema identity hash in this table and compares it on open, so the
        // literal must change whenever any table definition above changes.
        sDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row at id 42, overwriting the previous hash instead of
        // adding a duplicate.
        sDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5ca060675d3f2b6ffab54a452ce4591f')")
    }

    /**
     * Only the four entity tables are dropped; room_master_table stays and is overwritten when
     * createAllTables runs again.
     */
    override fun dropAllTables(db: SupportSQLiteDatabase) {
        val sDatabase = db as FrameworkSQLiteDatabase
        sDatabase.execSQL("DROP TABLE IF EXISTS `TranslationHistory`")
        sDatabase.execSQL("DROP TABLE IF EXISTS `Conversation`")
        sDatabase.execSQL("DROP TABLE IF EXISTS `ConversationMessages`")
        sDatabase.execSQL("DROP TABLE IF EXISTS `FavPhrases`")
        if (database.callbacks1 != null) {
            val size = database.callbacks2!!.size
            for (i in 0 until size) {
                // Registered callbacks take no action here
                database.callbacks4!![i]
            }
        }
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
        if (database.callbacks5 != null) {
            val size = database.callbacks6!!.size
            for (i in 0 until size) {
                // Registered callbacks take no action here
                database.callbacks7!![i]
            }
        }
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        val sDatabase = db as FrameworkSQLiteDatabase
        // The opened database is stored first, then the invalidation tracker is set up on it, then
        // each registered callback receives it.
        database.mDatabase = sDatabase
        database.internalInitInvalidationTracker(db)
        if (database.callbacks8 != null) {
            val size = database.callbacks9!!.size
            for (i in 0 until size) {
                (database.callbacks3!![i]).a(db)
            }
        }
    }

    override fun onPostMigrate(db: SupportSQLiteDatabase) {

    }

    override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // FTS sync triggers are dropped before migration so they do not fire while tables are
        // being altered.
        DBUtil.dropFtsSyncTriggers(db)
    }

    /**
     * Checks each table against the expected columns, in the order TranslationHistory,
     * Conversation, ConversationMessages, FavPhrases. The first mismatch returns an invalid result
     * whose message holds the expected and found descriptions, and later tables are not checked.
     */
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Initial capacities match the column counts: 10, 6, 8 and 3 for the four tables.
        val _columnsTranslationHistory = HashMap<String, TableInfo.Column>(10)
        // id is the only column given 1 as its first argument, matching its PRIMARY KEY in
        // createAllTables; every other column gets 0. All columns are NOT NULL with no default.
        _columnsTranslationHistory.put("id", TableInfo.Column(1, "id", "INTEGER", null, true, 1))
        _columnsTranslationHistory.put("text", TableInfo.Column(0, "text", "TEXT", null, true, 1))
        _columnsTranslationHistory.put("translation", TableInfo.Column(0, "translation", "TEXT", null, true, 1))
        _columnsTranslationHistory.put("sourceLanguage", TableInfo.Column(0, "sourceLanguage", "TEXT", null, true, 1))
        _columnsTranslationHistory.put("sourceCode", TableInfo.Column(0, "sourceCode", "TEXT", null, true, 1))
        _columnsTranslationHistory.put("resultLanguage", TableInfo.Column(0, "resultLanguage", "TEXT", null, true, 1))
        _columnsTranslationHistory.put("resultCode", TableInfo.Column(0, "resultCode", "TEXT", null, true, 1))
        _columnsTranslationHistory.put("fav", TableInfo.Column(0, "fav", "INTEGER", null, true, 1))
        _columnsTranslationHistory.put("date", TableInfo.Column(0, "date", "INTEGER", null, true, 1))
        _columnsTranslationHistory.put("selected", TableInfo.Column(0, "selected", "INTEGER", null, true, 1))
        val _foreignKeysTranslationHistory = HashSet<TableInfo.ForeignKey>(0)
        val _indicesTranslationHistory = HashSet<TableInfo.Index>(0)
        val _infoTranslationHistory = TableInfo("TranslationHistory", _columnsTranslationHistory, _foreignKeysTranslationHistory, _indicesTranslationHistory)
        val _existingTranslationHistory = TableInfo.read(db, "TranslationHistory")
        // Comparison covers columns, foreign keys and indices. The tables declare none of the
        // latter, so an index added only to the database fails validation.
        if (_infoTranslationHistory != _existingTranslationHistory) {
            return RoomOpenHelper.ValidationResult("TranslationHistory(translate.all.language.translator.cameratranslator.db.entities.transHistory.TranslationHistory).\n"
                    + " Expected:\n" + _infoTranslationHistory + "\n" + " Found:\n" + _existingTranslationHistory, false)
        }
        val _columnsConversation = HashMap<String, TableInfo.Column>(6)
        _columnsConversation.put("id", TableInfo.Column(1, "id", "INTEGER", null, true, 1))
        _columnsConversation.put("sourceLangName", TableInfo.Column(0, "sourceLangName", "TEXT", null, true, 1))
        _columnsConversation.put("transLangName", TableInfo.Column(0, "transLangName", "TEXT", null, true, 1))
        _columnsConversation.put("message", TableInfo.Column(0, "message", "TEXT", null, true, 1))
        _columnsConversation.put("translation", TableInfo.Column(0, "translation", "TEXT", null, true, 1))
        _columnsConversation.put("timeStamp", TableInfo.Column(0, "timeStamp", "INTEGER", null, true, 1))
        val _foreignKeysConversation = HashSet<TableInfo.ForeignKey>(0)
        val _indicesConversation = HashSet<TableInfo.Index>(0)
        val _infoConversation = TableInfo("Conversation", _columnsConversation, _foreignKeysConversation, _indicesConversation)
        val _existingConversation = TableInfo.read(db, "Conversation")
        if (_infoConversation != _existingConversation) {
            return RoomOpenHelper.ValidationResult("Conversation(translate.all.language.translator.cameratranslator.db.entities.conversations.Conversation).\n"
                    + " Expected:\n" + _infoConversation + "\n" + " Found:\n" + _existingConversation, false)
        }
        val _columnsConversationMessages = HashMap<String, TableInfo.Column>(8)
        _columnsConversationMessages.put("id", TableInfo.Column(1, "id", "INTEGER", null, true, 1))
        _columnsConversationMessages.put("conversation_id", TableInfo.Column(0, "conversation_id", "INTEGER", null, true, 1))
        _columnsConversationMessages.put("text", TableInfo.Column(0, "text", "TEXT", null, true, 1))
        _columnsConversationMessages.put("translation",TableInfo.Column(0,"translation","TEXT",null,true,1))
        _columnsConversationMessages.put("resultCode", TableInfo.Column(0, "resultCode", "TEXT", null, true, 1))
        _columnsConversationMessages.put("sourceCode", TableInfo.Column(0, "sourceCode", "TEXT", null, true, 1))
        _columnsConversationMessages.put("userType", TableInfo.Column(0, "userType", "INTEGER", null, true, 1))
        _columnsConversationMessages.put("timeStamp", TableInfo.Column(0, "timeStamp", "INTEGER", null, true, 1))
        val _foreignKeysConversationMessages = HashSet<TableInfo.ForeignKey>(0)
        val _indicesConversationMessages = HashSet<TableInfo.Index>(0)
        val _infoConversationMessages = TableInfo("ConversationMessages", _columnsConversationMessages, _foreignKeysConversationMessages, _indicesConversationMessages)
        val _existingConversationMessages = TableInfo.read(db, "ConversationMessages")
        if (_infoConversationMessages != _existingConversationMessages) {
            return RoomOpenHelper.ValidationResult("ConversationMessages(translate.all.language.translator.cameratranslator.db.entities.conversations.ConversationMessages).\n"
                    + " Expected:\n" + _infoConversationMessages + "\n" + " Found:\n" + _existingConversationMessages, false)
        }
        val _columnsFavPhrases = HashMap<String, TableInfo.Column>(3)
        _columnsFavPhrases.put("id", TableInfo.Column(1, "id", "INTEGER", null, true, 1))
        _columnsFavPhrases.put("cat_id", TableInfo.Column(0, "cat_id", "INTEGER", null, true, 1))
        _columnsFavPhrases.put("fav_translation", TableInfo.Column(0, "fav_translation", "TEXT", null, true, 1))
        val _foreignKeysFavPhrases = HashSet<TableInfo.ForeignKey>(0)
        val _indicesFavPhrases = HashSet<TableInfo.Index>(0)
        val _infoFavPhrases = TableInfo("FavPhrases", _columnsFavPhrases, _foreignKeysFavPhrases, _indicesFavPhrases)
        val _existingFavPhrases = TableInfo.read(db, "FavPhrases")
        if (_infoFavPhrases != _existingFavPhrases) {
            return RoomOpenHelper.ValidationResult("FavPhrases(translate.all.language.translator.cameratranslator.db.entities.FavPhrases).\n"
                    + " Expected:\n" + _infoFavPhrases + "\n" + " Found:\n" + _existingFavPhrases, false)
        }
        // Reached only when all four tables match; a null message marks success.
        return RoomOpenHelper.ValidationResult(null, true)
    }
}
