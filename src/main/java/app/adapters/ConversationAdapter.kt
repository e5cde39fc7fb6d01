/*
 * Shows saved conversations as rows with a date header, the message and its translation, plus a
 * checkbox while selection mode is on. Rows read mList directly, and the date header is shown only
 * where the date differs from the row above. Taps, checkbox changes and long presses go through
 * listener objects built with the holder and the bound position. Selection state lives on each
 * Conversation's selected field, and selectionMode is a companion flag, so the host must switch it
 * and rebind rows for the checkboxes to appear or hide.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DocumentUtils
import app.translation.detail.HistoryItemBinding
import app.util4.ViewUtils
import com.google.android.material.checkbox.MaterialCheckBox
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import translate.all.language.translator.cameratranslator.model.Conversation

class ConversationAdapter(
    private val onItemClicked: (Conversation) -> Unit,
    private val onItemLongClicked: (Conversation) -> Unit,
    private val onSelectionChanged: (Int, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Held in the companion, so one flag serves every adapter instance; it is read at bind
         * time and inside selectionUpdater.
         */
        var selectionMode = false
    }

    /**
     * Each holder receives mList when it is created. The previous-date lookup reads this
     * property, not the holder's conversations.
     */
    lateinit var mList: List<Conversation>

    /**
     * Setting this replaces mList without a notify call, so the host must refresh the rows itself.
     */
    var conversations: List<Conversation>
        get() = mList
        set(value) {
            mList = value
        }

    // The row actions the holders run: a tap opens the conversation; in selection mode a tap, a
    // checkbox tap or a long press ticks the row and reports the count; outside it a long press
    // asks to delete that conversation. Selection mode itself is switched by the host.
    private val function: (Conversation, Boolean) -> Any = { conversation, _ -> { onItemClicked(conversation) } }
    private val selectionStateUpdater: (Boolean) -> Unit = { }
    /**
     * Example: in selection mode with row 0 already ticked, ticking row 2 sets mList[2].selected
     * and reports (2, 2).
     */
    private val selectionUpdater: (Int, Boolean) -> Unit = { position, selected ->
        if (selectionMode) {
            mList[position].selected = selected
            onSelectionChanged(position, mList.count { it.selected })
        } else {
            onItemLongClicked(mList[position])
        }
    }

    fun setConversationList(list: List<Conversation>) {
        conversations = list
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val selectableHolder = holder as SelectableViewHolder
        val conversation = mList[position]
        val bindingAdapterPosition = selectableHolder.bindingAdapterPosition
        // The date header is hidden when the previous item has the same date
        val previousPosition = if (bindingAdapterPosition > 0) bindingAdapterPosition - 1 else bindingAdapterPosition
        val previousDate = DocumentUtils.formatDate(mList[previousPosition].timeStamp)
        val currentDate = DocumentUtils.formatDate(conversation.timeStamp)
        val isSameDate = previousDate == currentDate
        val binding = selectableHolder.binding
        val tvDate = binding.tvDate as TextView
        val context = (binding.root as ConstraintLayout).context
        val date = DocumentUtils.formatDate(conversation.timeStamp)
        val today = SimpleDateFormat("MMMM d, yyyy", Locale.getDefault())
            .format(Date(System.currentTimeMillis()))
        // The header text comes from formatRelativeDate, given the row's date and today's date
        // formatted as month name, day and year in the default locale.
        tvDate.text = DocumentUtils.formatRelativeDate(context, date, today)
        val viewFav = binding.viewFav as View
        // The favorite view and its icon are hidden on every bind.
        ViewUtils.gone(viewFav)
        ViewUtils.gone(binding.ivFavTranslation as ImageView)
        (binding.tvDate as TextView).visibility =
            if (selectableHolder.bindingAdapterPosition != 0 && isSameDate) View.GONE else View.VISIBLE
        val checkItems = binding.checkItems as MaterialCheckBox
        if (selectionMode) {
            ViewUtils.visible(checkItems)
            checkItems.isChecked = conversation.selected
        } else {
            // Outside selection mode the box is cleared and hidden, whatever the item's selected
            // value.
            checkItems.isChecked = false
            ViewUtils.gone(checkItems)
        }
        (binding.tvMessage as TextView).text = conversation.message
        (binding.tvTranslation as TextView).text = conversation.translation
        ViewUtils.setSafeClickListener(viewFav) { (selectableHolder.function.invoke(conversation, true) as () -> Unit).invoke() }
        // These listeners keep the position from this bind, and selectionUpdater indexes mList
        // with it.
        checkItems.setOnCheckedChangeListener(CheckBoxListener(binding, selectableHolder, position))
        val itemLayout = binding.itemLayout as View
        itemLayout.setOnClickListener(ConversationClickListener(selectableHolder, conversation, binding, position))
        itemLayout.setOnLongClickListener(LongClickListener(selectableHolder, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The holder receives the row actions declared above rather than the constructor
        // callbacks.
        return SelectableViewHolder(
            HistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent),
            mList,
            parent.context,
            function,
            selectionStateUpdater,
            selectionUpdater
        )
    }
}
