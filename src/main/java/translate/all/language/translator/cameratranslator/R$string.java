/*
 * Holds a single integer id constant for a string resource.
 */
package translate.all.language.translator.cameratranslator;

public final class R$string {
    public static final int define_roundedimageview = 2131951760;
}
