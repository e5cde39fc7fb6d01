package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DocumentUtils
import app.translation.detail.HistoryItemBinding
import com.helper.language.utilitiess.gone
import app.util4.hide
import app.util4.onTap
import com.helper.language.utilitiess.visible
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.model.TranslationHistory

class HistoryAdapter(
    private val isEditing: (Boolean) -> Unit,
    private val isItemSelected: (TranslationHistory) -> Unit,
    private val deleteTranslation: (TranslationHistory) -> Unit,
    private val openTranslation: (TranslationHistory) -> Unit,
) : RecyclerView.Adapter<LanguageSelectionViewHolder>() {
    /**
     * Must be assigned before the adapter is attached, because getItemCount and onCreateViewHolder
     * read it.
     */
    lateinit var mList: ArrayList<TranslationHistory>
    val showFavIcon: Boolean = true

    /** The rows; the screens hand in their own list and change it in place. */
    var historyList: ArrayList<TranslationHistory>
        get() = mList
        set(value) {
            mList = value
        }

    // The row actions the holders run: a tap on the favourite icon flips the flag and hands the
    // row to deleteTranslation, a tap on the row opens it, and a long press or a checkbox tap
    // selects it (a long press also switches every row into selection mode, told to isEditing).
    private val favUpdater: (Int, Int, Int) -> Unit = { position, fav, _ ->
        mList[position].fav = fav
        deleteTranslation(mList[position])
        notifyItemChanged(position)
    }
    private val viewHistory: (TranslationHistory) -> Unit = { openTranslation(it) }
    private val selectionUpdater: (Int, Boolean) -> Unit = { position, selected ->
        mList[position].selected = selected
        isItemSelected(mList[position])
    }
    private val selectionStateUpdater: (Boolean) -> Unit = { selecting ->
        favMode = selecting
        isEditing(selecting)
        notifyDataSetChanged()
    }

    /** Drops one row, e.g. a translation taken off the favourites. */
    fun removeTranslationItem(item: TranslationHistory) {
        val position = mList.indexOf(item)
        if (position >= 0) {
            mList.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /** The rows were replaced in place: redraw them all. */
    fun notifyContentChange(list: List<*>) = notifyDataSetChanged()

    override fun onBindViewHolder(
        holder: LanguageSelectionViewHolder,
        position: Int
    ) {
        var history = mList[position]
        // The previous row, so position 3 is compared with 2. Row 0 is compared with itself, and
        // its header is forced visible below.
        val set = if (position > 0) position - 1 else position
        val lastTime = DocumentUtils.formatDate(mList[set].date)
        val currentTime = DocumentUtils.formatDate(mList[position].date)
        // Compares the formatted strings, so rows group by whatever formatDate keeps of the date.
        val sameDate = lastTime == currentTime
        holder.binding.historyView.apply {
            text = DocumentUtils.formatRelativeDate(
                holder.binding.root.context,
                DocumentUtils.formatDate(history.date),
                SimpleDateFormat("MMMM d, yyyy", Locale.getDefault()).format(Date(System.currentTimeMillis()))
            )
            // The date header is shown only on the first item of each day
            visibility =
                if (holder.bindingAdapterPosition == 0) View.VISIBLE else if (sameDate) View.GONE else View.VISIBLE
        }
        // favMode is shared by every HistoryAdapter and changes only rows that are bound again.
        if (favMode) {
            holder.binding.apply {
                ivFavTranslation.gone()
                checkItems.visible()
                // The listener from the last bind still fires here, but it ignores the change
                // because the box is not pressed.
                checkItems.isChecked = history.selected
                viewFav.gone()
            }
        } else {
            holder.binding.apply {
                checkItems.isChecked = false
                viewFav.visible()
                ivFavTranslation.visible()
                checkItems.hide()
                if (holder.showFavIcon) {
                    ivFavTranslation.setImageResource(
                        if (history.fav == 1)
                            R.drawable.ic_fav_filled
                        else R.drawable.ic_fav_unfill_57
                    )
                } else {
                    ivFavTranslation.setImageResource(R.drawable.ic_delete_conversation)

                }
            }
        }

        holder.binding.apply {
            dateText.text = history.text
            inputText.text = history.translation
        }

        // Listeners are set again on each bind so they use this row's history, not the one from a
        // recycled row.
        holder.binding.viewFav.onTap { holder.favUpdater(holder.position, history.fav xor 1, history.id) }
        holder.binding.checkItems.setOnCheckedChangeListener(HistoryCheckListener(holder.binding, holder))
        holder.binding.favoriteView.setOnClickListener {
            // In selection mode a tap ticks the row; otherwise it opens it.
            if (favMode) {
                holder.binding.checkItems.isChecked = !holder.binding.checkItems.isChecked
                holder.selectionUpdater(holder.position, holder.binding.checkItems.isChecked)
            } else {
                holder.viewHistory(history)
            }
        }
        holder.binding.favoriteView.setOnLongClickListener(ItemLongClickListener(holder))

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LanguageSelectionViewHolder {
        // Holders keep the mList they were created with. Assigning a new list later does not reach
        // them.
        return LanguageSelectionViewHolder(
            HistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent),
            favUpdater,
            mList,
            viewHistory,
            showFavIcon,
            selectionUpdater,
            selectionStateUpdater
        )
    }

    override fun getItemCount() = mList.size

    companion object {
        var favMode: Boolean = false
    }
}
