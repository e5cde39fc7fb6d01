/*
 * Each history tab implements update; the host's toolbar calls it with one of two actions.
 */
package app.listeners

/**
 * A history tab driven by the host's toolbar: update(true, _) asks to delete the selection,
 * update(false, all) selects or clears every row.
 */
interface BannerFragment {
    fun update(isDelete: Boolean, isSelectAll: Boolean)
}
