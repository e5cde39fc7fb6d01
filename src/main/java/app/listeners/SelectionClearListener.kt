/*
 * Tabs implement one callback with no arguments; the host decides when it fires.
 */
package app.listeners

/** A history tab whose selection the host clears when it leaves multi-select. */
interface SelectionClearListener {
    fun onSelectionCleared()
}
