/*
 * Tabs call into the host; enterSelectionMode reports the selected count and whether every row is
 * selected.
 */
package app.listeners

/** The history screen as its tab fragments see it: entering and leaving multi-select. */
interface ActivityListener {
    fun exitSelectionMode()

    fun enterSelectionMode(selectedCount: Int, isAllSelected: Boolean)

    fun setSelectionMode(isSelecting: Boolean)
}
