/*
 * Lists phrase languages as text rows. Each bind sets the row text to the language's full_name,
 * and tapping the row sends the CallbackDispatcher a TaggedClickListener event carrying tag 9 and
 * that LanguageCode. The list must be assigned before RecyclerView asks for the count.
 */
package app.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewBindingHolder
import app.overlay.listeners.TaggedClickListener
import app.ui.callbacks.CallbackDispatcher
import translate.all.language.translator.cameratranslator.model.LanguageCode

class PhraseLanguagesAdapter(
    private val function: CallbackDispatcher
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Until list or mList is set, getItemCount throws UninitializedPropertyAccessException.
     * Replacing the list does not notify the adapter by itself.
     */
    lateinit var mList: ArrayList<LanguageCode>
    var list: ArrayList<LanguageCode>
        get() = mList
        set(value) { mList = value }

    private val logTag = "PhraseLanguagesAdapterTag"

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // The cast holds because onCreateViewHolder returns a LanguageViewHolder for every
        // viewType.
        val holder = holder as LanguageViewHolder

        Log.d(
            logTag,
            "onBindViewHolder: " + mList.size + ", name: " + mList[i].full_name
        )
        holder.apply {
            // A new listener is attached on every bind, so a recycled row reports its current
            // language, not the one it showed before.
            val code = mList[i]

            (binding.textView as TextView).text = code.full_name

            (binding.textView as TextView).setOnClickListener(
                TaggedClickListener(
                    9,
                    function,
                    code
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ViewBindingHolder.inflateLanguageItem(LayoutInflater.from(parent.context), parent)
        return LanguageViewHolder(binding)
    }


}
