/*
 * Suspend extension that clicks the translation button and returns performClick's result.
 */
package app.ui.callbacks

import translate.all.language.translator.cameratranslator.ui.activities.VoiceTextActivity

suspend fun VoiceTextActivity.clickMainButton(): Boolean = mBinding.btnTranslation.performClick()
