/*
 * Bundles four background jobs behind one Callable. Types 0 and 1 run a prepared Room query and
 * turn each cursor row into a ConversationMessages or Conversation object. Type 2 inserts a
 * FavPhrases row in a transaction and returns its row id, and type 3 runs an ML Kit task on its
 * input. owner and value carry the database or DAO and the query, entity or task, and call casts
 * them according to type.
 */
package dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.google.android.gms.internal.mlkit_vision_common.zzlx;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.common.sdkinternal.MLTask;
import com.google.mlkit.common.sdkinternal.MLTaskInput;

import app.history.TranslationHistoryDaoImpl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import translate.all.language.translator.cameratranslator.db.entities.FavPhrases;
import translate.all.language.translator.cameratranslator.db.entities.conversations.Conversation;
import translate.all.language.translator.cameratranslator.db.entities.conversations.ConversationMessages;

public final class QueryTask implements Callable {
    // 0 and 1 read rows, 2 inserts a favourite, 3 runs a detector task.
    public final int type;
    /**
     * Holds the database, DAO or task input, depending on type.
     */
    public final Object owner;
    /**
     * Holds the query, the favourite to insert, or the ML Kit task, depending on type.
     */
    public final Object value;

    public QueryTask(int type, Object owner, Object value) {
        this.type = type;
        this.owner = owner;
        this.value = value;
    }

    @Override // java.lang.Object
    public void finalize() throws Throwable {
        switch (this.type) {
            case 0:
                ((RoomSQLiteQuery) this.value).release();
                return;
            case 1:
                ((RoomSQLiteQuery) this.value).release();
                return;
            default:
                super.finalize();
                return;
        }
    }

    /**
     * Builds a type 3 task. value holds the ML Kit task and owner its input, which is the pair
     * call's default branch casts back.
     */
    public QueryTask(MLTask handle, MLTaskInput input) {
        this.type = 3;
        this.value = handle;
        this.owner = input;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws MlKitException {
        switch (this.type) {
            case 0:
                final ConversationDatabase conversationDatabase = (ConversationDatabase) this.owner;
                // The cursor is closed in the finally block, so it is freed even when a column
                // lookup or a row read throws.
                final Cursor cursorB = DBUtil.query(conversationDatabase.database, (RoomSQLiteQuery) this.value, false);
                try {
                    // Column indexes are looked up once before the loop. getColumnIndexOrThrow
                    // throws if the result lacks a named column, so the query must select all
                    // eight.
                    int columnIndex = CursorUtil.getColumnIndexOrThrow(cursorB, "id");
                    int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursorB, "conversation_id");
                    int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursorB, "text");
                    int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursorB, "translation");
                    int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursorB, "resultCode");
                    int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursorB, "sourceCode");
                    int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursorB, "userType");
                    int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursorB, "timeStamp");
                    // getCount presizes the list; an empty result returns an empty list, not null.
                    ArrayList arrayList = new ArrayList(cursorB.getCount());
                    while (cursorB.moveToNext()) {
                        // Text columns are checked with isNull, so a NULL becomes null, while the
                        // numeric columns are read directly. userType is passed in the seventh
                        // position.
                        arrayList.add(new ConversationMessages(cursorB.getInt(columnIndex), cursorB.getInt(columnIndex2), cursorB.isNull(columnIndex3) ? null : cursorB.getString(columnIndex3), cursorB.isNull(columnIndex4) ? null : cursorB.getString(columnIndex4), cursorB.isNull(columnIndex5) ? null : cursorB.getString(columnIndex5), cursorB.isNull(columnIndex6) ? null : cursorB.getString(columnIndex6), cursorB.getInt(columnIndex7), cursorB.getLong(columnIndex8)));
                    }
                    return arrayList;
                } finally {
                    cursorB.close();
                }
            case 1:
                final ConversationDaoImpl conversationDao = (ConversationDaoImpl) this.owner;
                final Cursor cursorB2 = DBUtil.query(conversationDao.database, (RoomSQLiteQuery) this.value, false);
                try {
                    int columnIndex9 = CursorUtil.getColumnIndexOrThrow(cursorB2, "id");
                    int columnIndex10 = CursorUtil.getColumnIndexOrThrow(cursorB2, "sourceLangName");
                    int columnIndex11 = CursorUtil.getColumnIndexOrThrow(cursorB2, "transLangName");
                    int columnIndex12 = CursorUtil.getColumnIndexOrThrow(cursorB2, "message");
                    int columnIndex13 = CursorUtil.getColumnIndexOrThrow(cursorB2, "translation");
                    int columnIndex14 = CursorUtil.getColumnIndexOrThrow(cursorB2, "timeStamp");
                    ArrayList arrayList2 = new ArrayList(cursorB2.getCount());
                    while (cursorB2.moveToNext()) {
                        arrayList2.add(new Conversation(cursorB2.getInt(columnIndex9), cursorB2.isNull(columnIndex10) ? null : cursorB2.getString(columnIndex10), cursorB2.isNull(columnIndex11) ? null : cursorB2.getString(columnIndex11), cursorB2.isNull(columnIndex12) ? null : cursorB2.getString(columnIndex12), cursorB2.isNull(columnIndex13) ? null : cursorB2.getString(columnIndex13), cursorB2.getLong(columnIndex14)));
                    }
                    return arrayList2;
                } finally {
                    cursorB2.close();
                }
            case 2:
                TranslationHistoryDaoImpl translationHistoryDaoImpl = (TranslationHistoryDaoImpl) this.owner;
                RoomDatabase roomDatabase = translationHistoryDaoImpl.get__db();
                roomDatabase.beginTransaction();
                try {
                    // The value returned is the insert's row id. A FavPhrases with id 0 is bound
                    // as NULL by the inserter's query.
                    long id = translationHistoryDaoImpl.get__insertAdapterOfFavPhrases().insertAndReturnId((FavPhrases) this.value);
                    roomDatabase.setTransactionSuccessful();
                    return Long.valueOf(id);
                } finally {
                    roomDatabase.endTransaction();
                }
            default:
                MLTaskInput taskInput = (MLTaskInput) this.owner;
                MLTask baseTask = (MLTask) this.value;
                // The object created here is started with zzb before the task runs and is closed
                // afterwards on both the success path and the failure path.
                zzlx zzlxVarZze = zzlx.zze("detectorTaskWithResource#run");
                zzlxVarZze.zzb();
                Object textSegmentC;
                try {
                    textSegmentC = baseTask.run(taskInput);
                } catch (Throwable th) {
                    try {
                        zzlxVarZze.close();
                    } catch (Throwable th2) {
                        // Attach the close failure to the original error when supported.
                        try {
                            Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(th, th2);
                        } catch (Exception unused) {
                        }
                    }
                    // The failure from run is what propagates, never the close failure.
                    throw th;
                }
                zzlxVarZze.close();
                // On success the close happens before returning, so an exception from close here
                // replaces the task's result.
                return textSegmentC;
        }
    }
}
