/*
 * Forwards a radio button's check to the sheet's selectModel with the model name bound at
 * construction; unchecking is ignored.
 */
package app.dialog

import android.widget.CompoundButton
import android.widget.RadioButton

import translate.all.language.translator.cameratranslator.util.ChooseGptModelBottomSheet

class ModelCheckListener(private val sheet: ChooseGptModelBottomSheet, private val radioButton: RadioButton, private val modelName: String) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            sheet.selectModel(radioButton, modelName)
        }
    }

}
