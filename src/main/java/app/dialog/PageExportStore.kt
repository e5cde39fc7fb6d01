/*
 * Each read returns DocumentUtils.cache as it is at that moment, null included.
 */
package app.dialog

/** The exported pages of the open document (image file paths); the page list reads the same list. */
object PageExportStore {
    val pages: ArrayList<String>? get() = DocumentUtils.cache
}
