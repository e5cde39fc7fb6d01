package androidx.constraintlayout.motion.widget

import adapter.RecentViewHolder
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.helper.language.database.dic.history.Recentt
import com.safedk.android.utils.Logger
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity
import translate.all.language.translator.cameratranslator.ui.fragments.LanguageSelectionSheetForOCR

/**
 * Runs one of many unrelated tasks picked by taskType. Each case casts target and argument to its
 * own types, so a mismatched pair throws ClassCastException only when run. The library cases are
 * in a_2LibraryCases.kt, out of the build; a taskType with no case here does nothing.
 */
class a_2(
    @JvmField val taskType: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {

    override fun run() {
        when (taskType) {
            21 -> {
                val activity = target as MainActivity
                val intent = argument as Intent
                safedkStartActivity(activity, intent)
            }

            22 -> {
                val selectionSheet = argument as LanguageSelectionSheetForOCR
                val bundle = target as Bundle
                // This is an exact, case-sensitive match. A missing "title" gives null and selects
                // false.
                if (bundle.getString("title") == "Translate from OCR") {
                    selectionSheet.selectTab(true)
                } else {
                    selectionSheet.selectTab(false)
                }
            }

            26 -> {
                val holder = target as RecentViewHolder
                val item = argument as Recentt
                val adapter = holder.adapter
                // The mode is set before the refresh so rebinding items see it.
                adapter.selectionMode = 2
                val selectedItems = adapter.selectedItems
                selectedItems.add(item)
                // This refreshes every row, 0 up to the item count, with the "firstTimeSelection"
                // payload. An empty list refreshes nothing.
                adapter.notifyItemRangeChanged(0, adapter.currentList.size, "firstTimeSelection")
                // Reports the new number of selected items
                adapter.onItemSelection(selectedItems.size)
            }
        }
    }

    companion object {
        @JvmStatic
        fun safedkStartActivity(context: Context, intent: Intent?) {
            // The log line is written even when the intent is null.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            // A null intent is ignored without starting anything.
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}
