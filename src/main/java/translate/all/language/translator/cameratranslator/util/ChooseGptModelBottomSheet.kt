/*
 * Presents five model names as radio buttons in a bottom sheet and persists the pick. onCreateView
 * checks that each expected child exists and keeps the root and buttons; onViewCreated checks the
 * saved name's button and wires listeners; selectModel marks the button, stores the name, passes
 * it to the callback and dismisses.
 */
package translate.all.language.translator.cameratranslator.util

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.dialog.PreferenceStore
import translate.all.language.translator.cameratranslator.R
import app.translation.language.LayoutBinding

// The default gives the no-argument constructor that the fragment manager restores a shown
// sheet with (after a rotation); a restored sheet saves the choice but hands it to no one.
class ChooseGptModelBottomSheet(
    private val onModelSelected: (String) -> Unit = {}
) : BottomSheetDialogFragment() {

    // Created on first use, which must come after attachment because requireActivity throws
    // otherwise.
    private val preferences by lazy { PreferenceStore(requireActivity()) }
    // One key shared by the read in onViewCreated and the write in selectModel.
    private val selectedModelKey = "selected_model"

    var binding: LayoutBinding? = null

    // Pairs each radio button with the name stored for it; it dereferences binding, so it may only
    // be first read after onCreateView.
    private val modelButtons by lazy {
        mapOf(
            binding!!.rb1 to "gpt-4o-mini",
            binding!!.rb2 to "gpt-4.1-mini",
            binding!!.rb3 to "gpt-4o",
            binding!!.rb4 to "gpt-4.1",
            binding!!.rb5 to "GPT 4o Realtime"
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.bottom_sheet_translation_model, container, false)

        // Every child of the layout must be present; the first missing one is reported
        intArrayOf(
            R.id.ivPro1, R.id.ivPro2, R.id.ivPro3, R.id.ivPro4, R.id.ivPro5,
            R.id.ivStar1, R.id.ivStar2, R.id.ivStar3, R.id.ivStar4, R.id.ivStar5
        ).forEach { id ->
            ViewBindings.findChildViewById<ImageView>(view, id) ?: throw missingView(view, id)
        }
        val root = view as LinearLayout
        val rb1 = ViewBindings.findChildViewById<RadioButton>(view, R.id.rb1)
            ?: throw missingView(view, R.id.rb1)
        val rb2 = ViewBindings.findChildViewById<RadioButton>(view, R.id.rb2)
            ?: throw missingView(view, R.id.rb2)
        val rb3 = ViewBindings.findChildViewById<RadioButton>(view, R.id.rb3)
            ?: throw missingView(view, R.id.rb3)
        val rb4 = ViewBindings.findChildViewById<RadioButton>(view, R.id.rb4)
            ?: throw missingView(view, R.id.rb4)
        val rb5 = ViewBindings.findChildViewById<RadioButton>(view, R.id.rb5)
            ?: throw missingView(view, R.id.rb5)
        intArrayOf(
            R.id.rowModel1, R.id.rowModel2, R.id.rowModel3, R.id.rowModel4, R.id.rowModel5
        ).forEach { id ->
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: throw missingView(view, id)
        }
        intArrayOf(
            R.id.tvChooseModelHeader,
            R.id.tvDesc1, R.id.tvDesc2, R.id.tvDesc3, R.id.tvDesc4, R.id.tvDesc5,
            R.id.tvModel1, R.id.tvModel2, R.id.tvModel3, R.id.tvModel4, R.id.tvModel5
        ).forEach { id ->
            ViewBindings.findChildViewById<TextView>(view, id) ?: throw missingView(view, id)
        }
        // Only the root and radio buttons are kept; the other lookups exist just to fail early.
        binding = LayoutBinding(root, rb1, rb2, rb3, rb4, rb5)
        return root
    }

    private fun missingView(view: View, id: Int): NullPointerException {
        // getResourceName yields the package:type/entry form, for example ending in id/rb1, and
        // throws NotFoundException for an unknown id.
        val resourceName = view.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        val savedModel = preferences.getPrefString(selectedModelKey)

        // An absent or unknown name falls back to rb1; a saved gpt-4o instead finds rb3 in the
        // else branch.
        if (savedModel.isNullOrEmpty() || !modelButtons.values.contains(savedModel)) {
            binding!!.rb1.isChecked = true
        } else {
            val selectedRadio = modelButtons.entries.find { it.value == savedModel }?.key
            selectedRadio?.isChecked = true
        }



        // Listeners are attached only after the initial check, so restoring the saved button does
        // not call selectModel and dismiss the sheet at once.
        modelButtons.forEach { (radioButton, modelName) ->
            binding!!.root.findViewById<View>(radioButton.id).setOnClickListener {
                selectModel(radioButton, modelName)
            }

            radioButton.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) selectModel(radioButton, modelName)
            }
        }
    }

    fun selectModel(button: RadioButton, modelName: String) {
        // The buttons are cleared by hand to keep one checked; the resulting false events are
        // ignored by the listener.
        modelButtons.keys.forEach { it.isChecked = false }
        button.isChecked = true

        // apply writes in the background, so the name may not be on disk yet when the callback
        // runs.
        preferences.prefs.edit().putString(selectedModelKey, modelName).apply()
        onModelSelected(modelName)

        dismiss()
    }
}
