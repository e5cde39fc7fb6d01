/*
 * Downloads Tesseract trained-data files for one or more languages in the background while a
 * progress dialog shows on the sheet. onPreExecute puts a new dialog state in sheet.ocrState.
 * doInBackground splits a '+'-joined code list and calls downloadLanguage for each missing file,
 * and onProgressUpdate shows size and percentage. onPostExecute closes the dialog, reports the
 * outcome through saveLanguageSelection and deletes the data file after a failure. The sheet's
 * tessDataDir, pendingText and selectedLangOcrCode must be set before execute.
 */
package app.ui.helpers

import android.app.Dialog
import android.os.AsyncTask
import android.view.View
import app.translation.language.LayoutBinding
import app.util.ImageLanguageUtils
import app.util2.AppUtils
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import translate.all.language.translator.cameratranslator.ui.fragments.LanguageSelectionSheetForOCR

class TessdataDownloadTask(val sheet: LanguageSelectionSheetForOCR) :
    AsyncTask<String, Int, Boolean>() {

    /**
     * Readable size of the current file; it is set before the first progress update and read by
     * onProgressUpdate.
     */
    var totalSize: String? = null

    /**
     * Returns true only when the file was fully copied and isLanguageDataExists then accepts it;
     * any exception yields false.
     */
    fun downloadLanguage(dataType: String, langCode: String): Boolean {
        var url: String
        var result = false

        if (dataType == "best") {
            // The tessdata.baseUrl system property can replace the base; %s becomes the code, so
            // "eng" with "best" ends in tessdata_best/raw/4.0.0/eng.traineddata.
            url = (System.getProperty("tessdata.baseUrl", "https://github.com/tesseract-ocr/") + "tessdata_best/raw/4.0.0/%s.traineddata")
                .format(langCode)
        } else if (dataType == "standard") {
            url = (System.getProperty("tessdata.baseUrl", "https://github.com/tesseract-ocr/") + "tessdata/raw/4.0.0/%s.traineddata")
                .format(langCode)
        } else {
            url = (System.getProperty("tessdata.baseUrl", "https://github.com/tesseract-ocr/") + "tessdata_fast/raw/4.0.0/%s.traineddata")
                .format(langCode)
        }

        try {
            // Redirects are followed by hand until a non-redirect response is reached
            while (true) {

                val lngUrl: URL = try {
                    URL(url)
                } catch (e2: MalformedURLException) {
                    e2.printStackTrace()
                    return false
                }

                val conn = FirebasePerfUrlConnection.instrument(lngUrl.openConnection()) as HttpURLConnection
                // Automatic redirects are off so that 301 and 302 responses reach the check below.
                conn.instanceFollowRedirects = false

                val statusCode = conn.responseCode
                // Only 301 and 302 count as redirects; any other status goes on to the copy
                // branch.
                val status = statusCode == HttpURLConnection.HTTP_MOVED_PERM || statusCode == HttpURLConnection.HTTP_MOVED_TEMP
                if (status) {
                    val location = conn.getHeaderField("Location")
                    val base = URL(url)
                    // Location may be relative, so it is resolved against the current URL before
                    // the next loop pass.
                    url = URL(base, location).toExternalForm()
                } else {
                    conn.connect()
                    // HttpURLConnection gives -1 here when the server sends no length.
                    val contentLength = conn.contentLength
                    totalSize = ImageLanguageUtils.formatFileSize(contentLength)

                    val inputStream: InputStream = FirebasePerfUrlConnection.openStream(lngUrl)
                    val bis = BufferedInputStream(inputStream)
                    // createNewFile leaves an existing file alone; FileOutputStream then truncates
                    // it.
                    val langTesseractFile = File(sheet.tessDataDir, String.format("%s.traineddata", langCode)).apply {
                        createNewFile()
                    }
                    val os: OutputStream = FileOutputStream(langTesseractFile)
                    val data = ByteArray(6144)
                    var total: Long = 0
                    var count: Int
                    while (bis.read(data).also { count = it } != -1) {
                        total += count.toLong()
                        os.write(data, 0, count)
                        // Percentage of bytes so far, e.g. 3072 of 12288 bytes gives 25.
                        publishProgress((total * 100 / contentLength).toInt())
                    }
                    os.flush()
                    os.close()
                    bis.close()
                    result = true
                    break
                }
            }
        } catch (e2: Exception) {
            e2.printStackTrace()
        }

        if (result) {
            // A finished copy still counts as failure unless the sheet's data check accepts the
            // file.
            result = sheet.isLanguageDataExists(dataType, langCode)
        }

        return result
    }

    override fun doInBackground(vararg objects: String): Boolean {
        val dataType = objects[0]
        val langCode = objects[1]

        // Codes like "eng+deu" are split and each missing file fetched. Files already present are
        // skipped. Because `and` does not short-circuit, every download is tried even after one
        // fails, and the result is true only if all succeed.
        val result = if (langCode.contains("+")) {
            val langauges = langCode.split(Regex("\\+"))
            var end = true
            for (language in langauges) {
                if (!sheet.isLanguageDataExists(dataType, language)) {
                    end = end and downloadLanguage(dataType, language)
                }
            }
            end
        } else {
            downloadLanguage(dataType, langCode)
        }

        return result
    }

    override fun onPostExecute(result: Boolean?) {
        (sheet.ocrState.downloadDialog as Dialog?)?.apply {
            if (isShowing)
                dismiss()
        }

        if (result == true) {
            AppUtils.showToast(sheet.activity, "Downloaded successfully!", 1)
            // saveLanguageSelection is told whether the data is now usable.
            sheet.saveLanguageSelection(true)
        } else {
            sheet.saveLanguageSelection(false)
            // Remove a partially written data file
            if (sheet.isLanguageDataExists(sheet.pendingText!!, sheet.selectedLangOcrCode)) {
                val file = File(
                    sheet.tessDataDir, String.format(
                        "%s.traineddata", sheet.selectedLangOcrCode
                    )
                )
                if (file.exists()) {
                    file.delete()
                }
            }
            AppUtils.showToast(sheet.activity, "Download failed!", 3)
        }
    }

    override fun onPreExecute() {
        super.onPreExecute()
        // The new LayoutBinding holds the dialog, progress bar and size label, and replaces any
        // earlier ocrState.
        sheet.ocrState = LayoutBinding(sheet.activity).apply {
            showDownloadDialog()
            progressBar.visibility = View.VISIBLE
        }
    }

    override fun onProgressUpdate(vararg values: Int?) {
        super.onProgressUpdate(*values)
        val progress = values[0]
        sheet.ocrState.apply {
            // totalSize is assigned before the first publishProgress call, so it is set whenever
            // this runs.
            txtTotalSize.text = totalSize!!
            updateProgress(progress!!)
        }
    }

}
