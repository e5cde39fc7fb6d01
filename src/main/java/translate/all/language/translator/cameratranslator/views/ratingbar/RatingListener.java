/*
 * Empty marker interface with no methods.
 */
package translate.all.language.translator.cameratranslator.views.ratingbar;

public interface RatingListener {
}
