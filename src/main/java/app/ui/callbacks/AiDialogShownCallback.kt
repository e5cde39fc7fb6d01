package app.ui.callbacks

import app.dialog.PreferenceStore
import kotlin.jvm.internal.Ref
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity

/**
 * Increments the viewed count, resets the free use count and shows the AI dialog.
 */
class AiDialogShownCallback(
    val viewed: Ref.IntRef,
    val thisNumberFreeTranslate: PreferenceStore,
    val key: Ref.IntRef,
    val activity: TranslationDetailActivity
) : () -> Unit {
    override fun invoke() {
        // The count is incremented in memory before it is persisted, so both hold the same value.
        // The free-use count is then reset to 0 in both places.
        viewed.element += 1
        thisNumberFreeTranslate.putInt2(viewed.element, "ai_dialog_shown")
        key.element = 0
        thisNumberFreeTranslate.putInt2(0, "ai_free_used")
        activity.showAiDialog()
    }
}
