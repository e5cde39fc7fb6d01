/*
 * The getter reads DocumentUtils.cache on each access instead of holding its own list.
 */
package app.helpers

import app.dialog.DocumentUtils

/** The pages of the open document, as the page list shows them (image file paths). */
object PdfPageAdapter {
    val pages: ArrayList<String> get() = DocumentUtils.cache
}
