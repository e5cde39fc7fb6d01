/*
 * Supplies the SQL text for Room shared statements, with type choosing which delete or fav update
 * the instance prepares. Types 0, 2 and 5 take an id at placeholder 1, and type 7 takes a fav
 * value and then an id. Types 1, 3, 4, 6 and any value of 8 or higher take no parameters.
 */
package dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SharedStatement extends SharedSQLiteStatement {
    // Selects which SQL statement this instance prepares.
    public final int type;

    public SharedStatement(RoomDatabase database, int type) {
        super(database);
        this.type = type;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (type) {
            case 0:
                return "DELETE FROM ConversationMessages WHERE conversation_id = ?";
            case 1:
                return "DELETE FROM ConversationMessages";
            case 2:
                return "DELETE FROM Conversation WHERE id = ?";
            case 3:
                return "DELETE FROM ConversationMessages";
            case 4:
                return "DELETE FROM Conversation";
            case 5:
                return "DELETE FROM FavPhrases WHERE id=?";
            case 6:
                return "DELETE FROM TranslationHistory";
            case 7:
                return "UPDATE TranslationHistory SET fav = ? WHERE id = ?";
            default:
                return "UPDATE TranslationHistory SET fav = 0 WHERE fav = 1";
        }
    }
}
