/*
 * Orders three phrase model types by priority, with the constructor selector deciding which type
 * both arguments are cast to.
 */
package app.data.dao;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import translate.all.language.translator.cameratranslator.model.PhraseCatSentences;
import translate.all.language.translator.cameratranslator.model.PhraseTypes;
import translate.all.language.translator.cameratranslator.model.PhrasesSentences;

public final class PriorityComparator implements Comparator {

    // Selects which model type is compared
    public final int kind;

    public PriorityComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // compareValues puts a null priority before any non-null one, so such items sort
                // first in ascending order.
                return ComparisonsKt.compareValues(((PhraseTypes) obj).getPriority(), ((PhraseTypes) obj2).getPriority());
            case 1:
                return ComparisonsKt.compareValues(((PhraseCatSentences) obj).getPriority(), ((PhraseCatSentences) obj2).getPriority());
            default:
                // Any other kind compares sentences; mixing types in one list throws
                // ClassCastException.
                return ComparisonsKt.compareValues(((PhrasesSentences) obj).getPriority(), ((PhrasesSentences) obj2).getPriority());
        }
    }
}
