/*
 * Loads a PDF chosen by URI into the shared page list of PdfPageAdapter, one bitmap per page. It
 * then switches to the main dispatcher to run either the setup task or the error task on
 * SelectPagesToTranslateActivity. load must run inside a coroutine, and it checks for cancellation
 * before each page.
 */
package app.ui.callbacks

import android.graphics.Bitmap
import android.net.Uri
import app.helpers.PdfPageAdapter
import com.shockwave.pdfium.PdfiumCore
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import translate.all.language.translator.cameratranslator.ui.activities.SelectPagesToTranslateActivity

// Renders every page of the chosen PDF into a bitmap, then updates the screen on the main thread
class PdfPagesLoader(
    private val activity: SelectPagesToTranslateActivity,
    private val uri: Uri
) {
    suspend fun load() {
        try {
            // Emptied first so that pages from an earlier document never mix with this one.
            PdfPageAdapter.pages.clear()
            val parcelFileDescriptor = activity.getContentResolver()?.openFileDescriptor(uri, "r")
            // A null descriptor throws here and lands in the outer catch, which runs the error
            // task.
            val fileDescriptor = parcelFileDescriptor!!
            // The core takes the screen density from the context before the document is opened.
            val pdfiumCore = PdfiumCore(activity)
            val f = try {
                pdfiumCore.newDocument(fileDescriptor)
            } catch (t: Throwable) {
                // Closed here on failure because the finally below only covers a document that was
                // actually created.
                fileDescriptor.close()
                throw t
            }
            try {
                val c = pdfiumCore.getPageCount(f)
                for (i2 in 0 until c) {
                    // Cancellation stops the loop between pages, and the finally still closes the
                    // document.
                    coroutineContext.ensureActive()
                    pdfiumCore.openPage(f, i2)
                    // Page size in points is doubled, so a 612 by 792 point page becomes a 1224 by
                    // 1584 bitmap. At two bytes per pixel in RGB_565, that bitmap takes about 3.9
                    // MB.
                    val e = pdfiumCore.getPageWidthPoint(f, i2) * 2
                    val d = pdfiumCore.getPageHeightPoint(f, i2) * 2
                    val createBitmap = Bitmap.createBitmap(e, d, Bitmap.Config.RGB_565)
                    pdfiumCore.renderPageBitmap(f, createBitmap, i2, 0, 0, e, d)
                    // Each page is added with its zero-based index as a string, so the first page
                    // is "0".
                    SelectPagesToTranslateActivity.addPage(activity, createBitmap, i2.toString())
                }
            } finally {
                pdfiumCore.closeDocument(f)
            }
            // Falls back to "Document" when getFileName returns null.
            activity.documentName = SelectPagesToTranslateActivity.getFileName(uri, activity) ?: "Document"
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) { SelectPagesSetupCoroutine(activity).run() }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { SelectPagesErrorCoroutine(activity).run() }
        }
    }
}
