/*
 * Deletes the ConvertedDocumentsImages folder under the activity's external Pictures directory. It
 * then waits until the activity reports both pages and images loaded and at least a second has
 * passed since lastUpdateTime. Finally it runs DocumentPageExporter inside a child coroutineScope.
 */
package app.ui.callbacks

import android.os.Environment
import android.util.Log
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import translate.all.language.translator.cameratranslator.ui.activities.SelectPagesToTranslateActivity

class ClearConvertedImagesJob(
    private val activity: SelectPagesToTranslateActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val cacheDir = File(
          activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath,
          "ConvertedDocumentsImages"
        )
        if (cacheDir.exists()) {
            cacheDir.deleteRecursively()
        }

        // Busy-waits until a second has passed since the last update and both flags are set
        while (System.currentTimeMillis() - 1000 < activity.lastUpdateTime || !activity.pagesLoaded || !activity.imagesLoaded) {
            Log.d("Docintodf", "logwhile")
            // ensureActive throws CancellationException once the caller's scope is cancelled,
            // which is the only way out of the wait besides its condition. For example, with
            // lastUpdateTime 5000 the loop continues until the clock reaches 6000.
            scope.ensureActive()
        }

        // coroutineScope returns only after every child coroutine launched by the export has
        // finished.
        coroutineScope { DocumentPageExporter(activity).export(this) }
    }
}
