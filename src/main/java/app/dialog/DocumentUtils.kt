/*
 * Holds app-wide helpers and shared state in a singleton: date formatting and day comparison on a
 * month-name, day, year pattern, copying a content URI into the app's external documents folder,
 * and reading a UTF-8 asset. The callback and flag fields are mutable globals that any caller can
 * set and read, so their values persist across screens for the life of the process.
 */
package app.dialog

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.OpenableColumns
import android.text.TextUtils

import com.ixbeto.alldocumentreader.xs.FileUtilNews

import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

import translate.all.language.translator.cameratranslator.R

object DocumentUtils {

    /**
     * Formats in the device's default locale, so month names are localized; formatRelativeDate
     * parses with this same pattern.
     */
    fun formatDate(timestamp: Long): String {
        val dateFormat = SimpleDateFormat("MMMM d, yyyy", Locale.getDefault())
        val calendar = Calendar.getInstance().apply {
            timeInMillis = timestamp
        }
        return dateFormat.format(calendar.time)
    }

    fun formatRelativeDate(
        context: Context,
        dateStr: String,
        currentDate: String
    ): String {
        val dateFormat = SimpleDateFormat("MMMM d, yyyy", Locale.getDefault())
        // Both strings are parsed with the same pattern, and parse throws ParseException on text
        // that does not match it.
        val date = dateFormat.parse(dateStr)
        val currentDateStamp = dateFormat.parse(currentDate)

        val diff = currentDateStamp?.time?.minus(date!!.time)
        // Integer division by 86,400,000 ms: strings one day apart give 1 and the yesterday text,
        // while older or future dates fall through to the full string.
        val days = diff?.div(1000 * 60 * 60 * 24)

        return when (days) {
            0L -> context.getString(R.string.today)
            1L -> context.getString(R.string.yesterday)
            else -> dateStr // Show full date if neither today nor yesterday
        }
    }

    /**
     * Picks a file name from the provider's display name, else the URI path's last segment, copies
     * the stream into ConverteddDocuments, and returns that file's absolute path, or null when no
     * name results.
     */
    fun copyUriToFile(context: Context, uri: Uri): String? {
        var result: String? = null
        if (uri.scheme == "content") {
            val cursor = context.contentResolver.query(uri, null, null, null, null)
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result =
                        cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                }
            } catch (ignored: Exception) {
                // A failing query, such as a missing display-name column, falls back to the name
                // Document.
                result = "Document"
            } finally {
                cursor?.close()
            }
        }
        if (result == null) {
            result = uri.path
            val cut = result!!.lastIndexOf('/')
            if (cut != -1) {
                result = result.substring(cut + 1)
            }
        }

        val root = File(
            context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                .toString() + "/ConverteddDocuments"
        )
        if (!root.exists()) {
            // mkdir creates only this last folder, relying on the documents directory existing.
            root.mkdir()
        }
        if (!TextUtils.isEmpty(result)) {
            // Only the last path segment is used so a provider-supplied name stays inside the folder
            val cacheFile = File(root.absolutePath, File(result!!).name)
            val inputStream = context.contentResolver.openInputStream(uri)
            if (inputStream != null) {
                val outputStream = FileOutputStream(cacheFile)
                FileUtilNews.copyy(inputStream, outputStream)
                inputStream.close()
                outputStream.close()
            }
            return cacheFile.absolutePath
        }
        return null
    }

    fun readAssetText(context: Context, fileName: String): String? {
        try {
            // use closes the reader even when returning from inside the block; an IOException
            // yields null after the stack trace.
            BufferedReader(InputStreamReader(context.assets.open(fileName), Charsets.UTF_8), 8192).use { r ->
                return r.readText()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    val cache = ArrayList<String>()
    var rewardAd: ((Any) -> Unit)? = null
    var primaryAd: ((Any) -> Unit)? = null
    var secondaryAd: ((Any) -> Unit)? = null
    var bannerAd: ((Any?) -> Unit)? = null
    var onSuccess: ((Any) -> Unit)? = null
    var onError: ((String) -> Unit)? = null

    var enabled = true

    /** Set when the voice screen closes or its languages change, so the screens below reload theirs. */
    var isLoaded = false
}
