package results;

import java.util.ArrayList;

/**
 * Returns raw lists, so element types are not checked at compile time.
 */
public interface ListSource {
    ArrayList getMessages();

    ArrayList getConversations();

    ArrayList getTranslationHistory();

    ArrayList getFavorites();
}
