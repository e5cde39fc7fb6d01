/*
 * Renders each page of the open document to a bitmap, saves it as a numbered JPEG, then sets the
 * document name and continues setup on the main thread. The caller's scope lets cancellation stop
 * the loop between pages.
 */
package app.ui.callbacks

import app.dialog.PageExportStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import translate.all.language.translator.cameratranslator.ui.activities.SelectPagesToTranslateActivity

/**
 * Exports all document pages to files.
 */
class DocumentPageExporter(val activity: SelectPagesToTranslateActivity) {

    suspend fun export(scope: CoroutineScope) {
        PageExportStore.pages?.clear()
        // pageCount "3" gives pageLimit 4, so pages 1, 2 and 3 are saved as 1.jpg to 3.jpg; a
        // non-numeric count throws NumberFormatException.
        val pageLimit = Integer.parseInt(activity.pageCount) + 1
        for (page in 1 until pageLimit) {
            // Throws CancellationException here if the scope was cancelled, so no further pages
            // are saved.
            scope.ensureActive()
            // Only document types 2 and 0 render pages; any other type saves nothing.
            when {
                activity.documentType == 2 -> {
                    val bitmap = activity.mainControl?.getPagePPT(page)
                    if (bitmap != null) {
                        SelectPagesToTranslateActivity.saveBitmap(activity, bitmap, "$page.jpg")
                    }
                }

                activity.documentType == 0 -> {
                    val bitmap = activity.mainControl?.getPageWord(page)
                    if (bitmap != null) {
                        SelectPagesToTranslateActivity.saveBitmap(activity, bitmap, "$page.jpg")
                    }
                }
            }
        }

        // Falls back to "Document" when there is no URI.
        activity.documentName = activity.documentUri?.let { SelectPagesToTranslateActivity.getFileName(it, activity) } ?: "Document"
        withContext(Dispatchers.Main) {
            SetupSelectPagesCoroutine(activity).run()
        }
    }
}
