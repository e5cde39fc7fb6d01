/*
 * Lists app languages. The default-language row uses a separate selected layout with its radio
 * checked, and every other row uses a plain layout with its radio cleared. getItemViewType maps
 * defaultLanguage to 2 or 1, onCreateViewHolder builds the matching holder, and onBindViewHolder
 * casts by the same flag, so those three must stay in step. A click on a row's container goes to
 * an ItemClickListener that carries the dispatcher, the item, and 1 for the default row or 0
 * otherwise.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.callbacks.CallbackDispatcher
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.model.AppLanguage

/**
 * function is not called here; each bound row hands it to its ItemClickListener.
 */
class AppLanguageAdapter(private val function: CallbackDispatcher) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays unset until updateList runs, so calling getItemCount before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var list: ArrayList<AppLanguage>

    /** Shows [newList] in place of the current rows. */
    fun updateList(newList: ArrayList<AppLanguage>) {
        list = newList
        // Rebinds every row because no diff is computed; view types are recomputed from the new
        // defaultLanguage flags.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        if (list[position].defaultLanguage) return 2
        return 1
    }

    /**
     * The cast only holds because the holder was created for the view type of this same position,
     * and that type comes from the same defaultLanguage flag.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (list[position].defaultLanguage) {
            val selectedHolder = (holder as BasicViewHolder)
            val item = list[position]
            selectedHolder.binding.txtLanguage.text = item.language
            selectedHolder.binding.imgFlag.setImageResource(item.flag)
            selectedHolder.binding.radio.isChecked = true
            selectedHolder.binding.container.setOnClickListener(ItemClickListener(function,item,1))
        } else{
            val customHolder = (holder as WidgetViewHolder)
            val item = list[position]
            customHolder.binding.txtLanguage.text = item.language
            customHolder.binding.imgFlag.setImageResource(item.flag)
            customHolder.binding.radio.isChecked = false
            customHolder.binding.container.setOnClickListener(ItemClickListener(function,item,0))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 1 means the row is not the default language; any other value, including 2, falls
        // through to the selected layout below.
        if(viewType==1){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_custom_app_language,parent,false)
            // Views are looked up in a fixed order, and the first missing one throws a
            // NullPointerException that names its resource id, so the layout must keep all three
            // ids.
            val ivCountryFlag = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_country_flag)
            if (ivCountryFlag != null) {
                val radioButton = ViewBindings.findChildViewById<RadioButton>(view, R.id.radioButton)
                if (radioButton != null) {
                    val tvAppLanguage = ViewBindings.findChildViewById<TextView>(view, R.id.tv_app_language)
                    if (tvAppLanguage != null) {
                        // The inflated root is passed twice to the binding; the trailing 0 marks
                        // the plain layout, and the 1 below marks the selected one.
                        return WidgetViewHolder(AppLanguageBinding(view as ConstraintLayout, ivCountryFlag, view, radioButton, tvAppLanguage, 0))
                    }
                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tv_app_language)}")
                }
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.radioButton)}")
            }
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.iv_country_flag)}")
        }
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_selected_app_language,parent,false)
            // The selected layout uses camel-case ids, unlike the plain layout, so its lookups
            // differ from the branch above.
            val ivCountryFlag = ViewBindings.findChildViewById<ImageView>(view, R.id.ivCountryFlag)
            if (ivCountryFlag != null) {
                val radioButton = ViewBindings.findChildViewById<RadioButton>(view, R.id.radioButton)
                if (radioButton != null) {
                    val tvAppLanguage = ViewBindings.findChildViewById<TextView>(view, R.id.tvAppLanguage)
                    if (tvAppLanguage != null) {
                        return BasicViewHolder(AppLanguageBinding(view as ConstraintLayout, ivCountryFlag, view, radioButton, tvAppLanguage,1))
                    }
                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tvAppLanguage)}")
                }
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.radioButton)}")
            }
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.ivCountryFlag)}")
    }


}
