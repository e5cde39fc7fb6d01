/*
 * Defines, checks and tears down the Room schema for database version 1, and forwards open and
 * create events to callbacks registered on the database implementation. createAllTables builds
 * four entity tables plus room_master_table, which holds one row with the schema identity hash.
 * onValidateSchema builds the expected TableInfo for each table and compares it with what
 * TableInfo.read finds, in a fixed table order. onOpen stores the opened database and initialises
 * invalidation tracking before the callbacks run. database.callbacks and database.openedDatabase
 * are the state shared with AppDatabase_Impl.
 */
package app.ads3

import androidx.room.RoomOpenHelper
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import translate.all.language.translator.cameratranslator.db.AppDatabase_Impl

/**
 * The 1 passed to RoomOpenHelper.Delegate is the schema version this delegate creates and
 * validates.
 */
class AppDatabaseOpenDelegate(
    val database: AppDatabase_Impl
) : RoomOpenHelper.Delegate(1) {

    /**
     * Every CREATE uses IF NOT EXISTS, so running this against a database that already has a table
     * leaves that table as it is instead of failing. The column names, types and NOT NULL flags
     * must stay in step with the TableInfo entries in onValidateSchema, or validation fails right
     * after creation.
     */
    override fun createAllTables(db: SupportSQLiteDatabase) {
        val sDatabase = db
        sDatabase.execSQL("CREATE TABLE IF NOT EXISTS `TranslationHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `translation` TEXT NOT NULL, `sourceLanguage` TEXT NOT NULL, `sourceCode` TEXT NOT NULL, `resultLanguage` TEXT NOT NULL, `resultCode` TEXT NOT NULL, `fav` INTEGER NOT NULL, `date` INTEGER NOT NULL, `selected` INTEGER NOT NULL)")
        sDatabase.execSQL("CREATE TABLE IF NOT EXISTS `Conversation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sourceLangName` TEXT NOT NULL, `transLangName` TEXT NOT NULL, `message` TEXT NOT NULL, `translation` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL)")
        sDatabase.execSQL("CREATE TABLE IF NOT EXISTS `ConversationMessages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `conversation_id` INTEGER NOT NULL, `text` TEXT NOT NULL, `translation` TEXT NOT NULL, `resultCode` TEXT NOT NULL, `sourceCode` TEXT NOT NULL, `userType` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL)")
        sDatabase.execSQL("CREATE TABLE IF NOT EXISTS `FavPhrases` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cat_id` INTEGER NOT NULL, `fav_translation` TEXT NOT NULL)")
        // room_master_table stores the schema identity hash that is checked on later opens.
        sDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed primary key keeps a single row, so repeated runs overwrite
        // the hash instead of adding rows.
        sDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5ca060675d3f2b6ffab54a452ce4591f')")
    }

    /**
     * Only the four entity tables are dropped; room_master_table survives. IF EXISTS makes each
     * drop a no-op when the table is missing.
     */
    override fun dropAllTables(db: SupportSQLiteDatabase) {
        val sDatabase = db
        sDatabase.execSQL("DROP TABLE IF EXISTS `TranslationHistory`")
        sDatabase.execSQL("DROP TABLE IF EXISTS `Conversation`")
        sDatabase.execSQL("DROP TABLE IF EXISTS `ConversationMessages`")
        sDatabase.execSQL("DROP TABLE IF EXISTS `FavPhrases`")
        if (database.callbacks != null) {
            val size = database.callbacks!!.size
            for (i in 0 until size) {
                // Registered callbacks take no action here
                database.callbacks!![i]
            }
        }
    }

    /**
     * Callbacks run in list order with the same db handle; a null list means nothing runs.
     */
    override fun onCreate(db: SupportSQLiteDatabase) {
        if (database.callbacks != null) {
            val size = database.callbacks!!.size
            for (i in 0 until size) {
                database.callbacks!![i].onCreate(db)
            }
        }
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        val sDatabase = db
        // The reference is stored first, then the invalidation tracker is set up, so every onOpen
        // callback runs after both steps.
        database.openedDatabase = sDatabase
        database.internalInitInvalidationTracker(db)
        if (database.callbacks != null) {
            val size = database.callbacks!!.size
            for (i in 0 until size) {
                (database.callbacks!![i]).onOpen(db)
            }
        }
    }

    override fun onPostMigrate(db: SupportSQLiteDatabase) {

    }

    /**
     * dropFtsSyncTriggers clears Room's FTS content-sync triggers before any migration step
     * touches the tables.
     */
    override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
    }

    /**
     * Tables are checked in the order TranslationHistory, Conversation, ConversationMessages,
     * FavPhrases. The first mismatch returns an invalid result and later tables are not read. Only
     * when all four match is a valid result returned.
     */
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // The initial capacity of 10 equals the ten columns created for TranslationHistory.
        val _columnsTranslationHistory = HashMap<String, TableInfo.Column>(10)
        // id is the only column given 1 as its primary-key position, matching its PRIMARY KEY in
        // createAllTables; every other column gets 0. All columns are NOT NULL with no default.
        _columnsTranslationHistory.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsTranslationHistory.put("text", TableInfo.Column("text", "TEXT", true, 0, null, 1))
        _columnsTranslationHistory.put("translation", TableInfo.Column("translation", "TEXT", true, 0, null, 1))
        _columnsTranslationHistory.put("sourceLanguage", TableInfo.Column("sourceLanguage", "TEXT", true, 0, null, 1))
        _columnsTranslationHistory.put("sourceCode", TableInfo.Column("sourceCode", "TEXT", true, 0, null, 1))
        _columnsTranslationHistory.put("resultLanguage", TableInfo.Column("resultLanguage", "TEXT", true, 0, null, 1))
        _columnsTranslationHistory.put("resultCode", TableInfo.Column("resultCode", "TEXT", true, 0, null, 1))
        _columnsTranslationHistory.put("fav", TableInfo.Column("fav", "INTEGER", true, 0, null, 1))
        _columnsTranslationHistory.put("date", TableInfo.Column("date", "INTEGER", true, 0, null, 1))
        _columnsTranslationHistory.put("selected", TableInfo.Column("selected", "INTEGER", true, 0, null, 1))
        // Both sets are empty, so the expected table has no foreign keys and no indices. An index
        // or foreign key present in the live table makes the comparison fail.
        val _foreignKeysTranslationHistory = HashSet<TableInfo.ForeignKey>(0)
        val _indicesTranslationHistory = HashSet<TableInfo.Index>(0)
        val _infoTranslationHistory = TableInfo("TranslationHistory", _columnsTranslationHistory, _foreignKeysTranslationHistory, _indicesTranslationHistory)
        val _existingTranslationHistory = TableInfo.read(db, "TranslationHistory")
        // TableInfo equality covers the table name, the column map and the foreign-key and index
        // sets built above.
        if (_infoTranslationHistory != _existingTranslationHistory) {
            // The message names the table and its entity class, then prints the expected and found
            // TableInfo so a mismatch can be read column by column.
            return RoomOpenHelper.ValidationResult(false, "TranslationHistory(translate.all.language.translator.cameratranslator.db.entities.transHistory.TranslationHistory).\n"
                    + " Expected:\n" + _infoTranslationHistory + "\n" + " Found:\n" + _existingTranslationHistory)
        }
        // Conversation has six columns, matching its CREATE statement. As before, only id has
        // primary-key position 1.
        val _columnsConversation = HashMap<String, TableInfo.Column>(6)
        _columnsConversation.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsConversation.put("sourceLangName", TableInfo.Column("sourceLangName", "TEXT", true, 0, null, 1))
        _columnsConversation.put("transLangName", TableInfo.Column("transLangName", "TEXT", true, 0, null, 1))
        _columnsConversation.put("message", TableInfo.Column("message", "TEXT", true, 0, null, 1))
        _columnsConversation.put("translation", TableInfo.Column("translation", "TEXT", true, 0, null, 1))
        _columnsConversation.put("timeStamp", TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1))
        val _foreignKeysConversation = HashSet<TableInfo.ForeignKey>(0)
        val _indicesConversation = HashSet<TableInfo.Index>(0)
        val _infoConversation = TableInfo("Conversation", _columnsConversation, _foreignKeysConversation, _indicesConversation)
        val _existingConversation = TableInfo.read(db, "Conversation")
        if (_infoConversation != _existingConversation) {
            return RoomOpenHelper.ValidationResult(false, "Conversation(translate.all.language.translator.cameratranslator.db.entities.conversations.Conversation).\n"
                    + " Expected:\n" + _infoConversation + "\n" + " Found:\n" + _existingConversation)
        }
        // ConversationMessages has eight columns. conversation_id is a plain INTEGER, and the
        // empty foreign-key set below means the schema itself does not tie it to Conversation.
        val _columnsConversationMessages = HashMap<String, TableInfo.Column>(8)
        _columnsConversationMessages.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsConversationMessages.put("conversation_id", TableInfo.Column("conversation_id", "INTEGER", true, 0, null, 1))
        _columnsConversationMessages.put("text", TableInfo.Column("text", "TEXT", true, 0, null, 1))
        _columnsConversationMessages.put("translation",TableInfo.Column("translation", "TEXT", true, 0, null, 1))
        _columnsConversationMessages.put("resultCode", TableInfo.Column("resultCode", "TEXT", true, 0, null, 1))
        _columnsConversationMessages.put("sourceCode", TableInfo.Column("sourceCode", "TEXT", true, 0, null, 1))
        _columnsConversationMessages.put("userType", TableInfo.Column("userType", "INTEGER", true, 0, null, 1))
        _columnsConversationMessages.put("timeStamp", TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1))
        val _foreignKeysConversationMessages = HashSet<TableInfo.ForeignKey>(0)
        val _indicesConversationMessages = HashSet<TableInfo.Index>(0)
        val _infoConversationMessages = TableInfo("ConversationMessages", _columnsConversationMessages, _foreignKeysConversationMessages, _indicesConversationMessages)
        val _existingConversationMessages = TableInfo.read(db, "ConversationMessages")
        if (_infoConversationMessages != _existingConversationMessages) {
            return RoomOpenHelper.ValidationResult(false, "ConversationMessages(translate.all.language.translator.cameratranslator.db.entities.conversations.ConversationMessages).\n"
                    + " Expected:\n" + _infoConversationMessages + "\n" + " Found:\n" + _existingConversationMessages)
        }
        // FavPhrases has three columns: the key id, cat_id and fav_translation.
        val _columnsFavPhrases = HashMap<String, TableInfo.Column>(3)
        _columnsFavPhrases.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsFavPhrases.put("cat_id", TableInfo.Column("cat_id", "INTEGER", true, 0, null, 1))
        _columnsFavPhrases.put("fav_translation", TableInfo.Column("fav_translation", "TEXT", true, 0, null, 1))
        val _foreignKeysFavPhrases = HashSet<TableInfo.ForeignKey>(0)
        val _indicesFavPhrases = HashSet<TableInfo.Index>(0)
        val _infoFavPhrases = TableInfo("FavPhrases", _columnsFavPhrases, _foreignKeysFavPhrases, _indicesFavPhrases)
        val _existingFavPhrases = TableInfo.read(db, "FavPhrases")
        if (_infoFavPhrases != _existingFavPhrases) {
            return RoomOpenHelper.ValidationResult(false, "FavPhrases(translate.all.language.translator.cameratranslator.db.entities.FavPhrases).\n"
                    + " Expected:\n" + _infoFavPhrases + "\n" + " Found:\n" + _existingFavPhrases)
        }
        // Reached only when all four tables match their expected TableInfo. The null message is
        // the valid case.
        return RoomOpenHelper.ValidationResult(true, null)
    }
}
