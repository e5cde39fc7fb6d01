/*
 * Groups shared mutable state with small helpers. The public vars hold timestamps, tags, retry
 * counters and optional callbacks that other code reads and assigns. The functions build a pseudo
 * stack frame, delete history rows, convert dp to pixels and turn a File into a Uri. All of it
 * lives on one singleton, so every caller sees the same values and nothing here resets them.
 */
package app.config

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import android.util.TypedValue
import androidx.core.content.FileProvider
import app.history.TranslationHistoryDaoImpl
import kotlin.io.path.createDirectories
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.nio.file.Paths
import translate.all.language.translator.cameratranslator.db.entities.transHistory.TranslationHistory

object CropFileUtils {
    var lastTimestamp: Long = 0
    var lastTag: String? = null

    /** Camera_Unlock from the remote config: how the camera is unlocked (0 free). */
    var cameraUnlock: Int = 0

    // Builds a synthetic stack frame under the "_COROUTINE" pseudo-class from the exception's top frame
    fun coroutineStackFrame(tag: String, tag2: Exception): StackTraceElement {
        // Reads the exception's first frame, so an exception with an empty stack trace throws
        // here. The result keeps that frame's file and line but uses "_COROUTINE." plus the tag as
        // class and "_" as method.
        val thisMethodStackEntry = tag2.stackTrace[0]
        return StackTraceElement(
            "_COROUTINE.$tag",
            "_",
            thisMethodStackEntry.fileName,
            thisMethodStackEntry.lineNumber
        )
    }

    var logger: ((Boolean) -> Unit)? = null

    var settingsRepository: ((Boolean) -> Unit)? = null

    var adRepository: ((Any?) -> Unit)? = null

    var overlayCallback: ((Any) -> Any?)? = null

    /**
     * Deletes each record in its own call, so a failure on one is logged and the loop goes on with
     * the rest; an empty list does nothing.
     */
    internal suspend fun deleteHistoryRecords(
        dao: TranslationHistoryDaoImpl,
        list: List<TranslationHistory>
    ) {
        for (item in list) {
            try {
                dao.delete(item)
                Log.e("TAG", "deleteAllRecord: ${item.id}")
            } catch (e: Exception) {
                Log.e("TAG", "deleteAllRecord: ${e.message}")
            }
        }
    }

    var retryCount = 0

    var isRetrying: Boolean = false

    fun dpToPx(context: Context, dp: Int): Float {
        val displayMetrics = context.resources.displayMetrics
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the result is dp times the display density;
        // for example, 10 dp at density 2.0 gives 20f.
        return TypedValue.applyDimension(1, dp.toFloat(), displayMetrics)
    }

    var maxRetries:Int = 0

  /**
   * Falls back step by step, each step reached only when the one before throws: FileProvider on
   * the file, FileProvider on a cache copy, a hand-built content string, then below API 29 a file
   * Uri under the external cache, and last a file Uri of the file itself.
   */
  fun getFileUri(context: Context, file: File): Uri {
        val authorities = "${context.packageName}.cropper.fileprovider"
        return try {
            Log.i("AIC", "Try get URI for scope storage - content://")
            FileProvider.getUriForFile(context,authorities, file)
        } catch (E: Exception) {
            Log.e("AIC", E.message.toString())
            try {
                //ANR Risk
                Log.w(
                    "AIC",
                    "ANR Risk -- Copying the file the location cache to avoid 'external-files-path' bug for N+ devices"
                )
                val location = File(context.cacheDir, "CROP_LIB_CACHE")
                // The copy keeps the original file name inside a CROP_LIB_CACHE folder under the
                // app's cache directory.
                val cacheLocation = File(location, file.name)

                var inputStream: InputStream? = null
                var outputStream: OutputStream? = null
                try {
                    inputStream = FileInputStream(file)
                    outputStream = FileOutputStream(cacheLocation)
                    inputStream.copyTo(outputStream)
                    Log.i("AIC","Completed Android N+ file copy. Attempting to return the cached file")
                    FileProvider.getUriForFile(context, authorities, cacheLocation)
                } catch (fileException: Exception) {
                    Log.e("AIC", fileException.message.toString())
                    //Manually make parse the URI
                    Log.i("AIC", "Trying to provide URI manually")
                    // The file name is appended to this string to form the returned Uri.
                    val manual = "content://${authorities}/files/my_images/"
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Paths.get(manual).createDirectories();
                    } else {
                        val mkDir = File(manual)
                        if (!mkDir.exists()) {
                            mkDir.mkdirs()
                        }
                    }
                    Uri.parse("${manual}${file.name}")
                } finally {
                    // Closing in finally releases both streams whichever branch returned; a stream
                    // that was never opened is still null and is skipped.
                    inputStream?.close()
                    outputStream?.close()
                }

            } catch (e: Exception) {
                Log.e("AIC", e.message.toString())
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    context.externalCacheDir?.let {
                        try {
                            Log.i("AIC","Use External storage, do not work for OS 29 and above")
                            return Uri.fromFile(File(it.path, file.absolutePath))
                        } catch (e: Exception) {
                            Log.e("AIC", e.message.toString())
                        }
                    }
                }
                Log.i("AIC", "Try get URI using file://")
                // This step has no try, so it is what the method returns when every earlier step
                // has thrown.
                Uri.fromFile(file)
            }
        }
    }

}
