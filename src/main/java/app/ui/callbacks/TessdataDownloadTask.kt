/*
 * Downloads Tesseract traineddata files in the background while a dialog shows progress, then
 * starts OCR when the download succeeds. onPreExecute builds and shows the dialog. doInBackground
 * fetches one language, or each missing part of a plus-joined list. onProgressUpdate pushes the
 * percentage and formatted size to the dialog. onPostExecute closes the dialog and, on success,
 * marks tessLanguage true through setBoolean and calls initTesseract.
 */
package app.ui.callbacks

import android.app.Dialog
import android.os.AsyncTask
import android.view.View
import app.translation.language.LayoutBinding
import app.util.ImageLanguageUtils
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import translate.all.language.translator.cameratranslator.ui.activities.CropperActivity

class TessdataDownloadTask(
    private val activity: CropperActivity
) : AsyncTask<Any, Any, Any?>() {
    /**
     * Formatted content length of the file being downloaded; downloadLanguage writes it and
     * onProgressUpdate reads it, and it is null until the first download connects.
     */
    private var totalSize: String? = null

    override fun onPreExecute() {
        super.onPreExecute()
        activity.downloadingDialog = (LayoutBinding(activity))
        activity.downloadingDialog.showDownloadDialog()
        activity.downloadingDialog.progressBar.visibility = View.VISIBLE
    }

    /**
     * args must be two Strings: the model path and the language code. A single language is always
     * downloaded. In a plus-joined list such as eng+fra, each part is fetched only if
     * hasTrainedData reports it missing. Because `and` does not short-circuit, later parts are
     * still tried after a failure, but success stays false.
     */
    override fun doInBackground(vararg args: Any): Any {
        val strings = args.map { it as String }
        val path = strings[0]
        val language = strings[1]
        var success = true
        if (!language.contains("+")) {
            success = downloadLanguage(path, language)
        } else {
            for (lang in language.split("+").toTypedArray()) {
                if (!activity.hasTrainedData(path, lang)) {
                    success = success and downloadLanguage(path, lang)
                }
            }
        }
        return success
    }

    /**
     * Takes the percentage sent by publishProgress and shows a null first value as 0.
     */
    override fun onProgressUpdate(vararg values: Any?) {
        val value = values.map { it as Int? }.toTypedArray()

        super.onProgressUpdate(*value)

        val percentage = if (value[0] != null) value[0]!! else 0

        activity.downloadingDialog.txtTotalSize.text = totalSize
        activity.downloadingDialog.updateProgress(percentage)
    }

    /**
     * result is the Boolean from doInBackground. The dialog is dismissed whether or not the
     * download succeeded, and only success records tessLanguage and starts Tesseract.
     */
    override fun onPostExecute(result: Any?) {
        val isSuccess = result as Boolean
        if (activity.downloadingDialog.downloadDialog!= null
            && (activity.downloadingDialog.downloadDialog as Dialog).isShowing) (activity.downloadingDialog.downloadDialog as Dialog).dismiss()
        if (isSuccess) {
            com.bumptech.glide.d_2.j(activity).setBoolean(activity.tessLanguage, true)
            activity.initTesseract(activity.tessLanguage)
        }
    }

    fun downloadLanguage(path: String, language: String): Boolean {
        var tessdataUrl: String
        // Picks the repository by model path: "best" and "standard" have their own repositories,
        // and any other value maps to the fast one. The tessdata.baseUrl system property can
        // replace the base URL, and the language code fills %s to name the file, e.g.
        // eng.traineddata.
        tessdataUrl = when (path) {
            "best" -> String.format(
                (System.getProperty("tessdata.baseUrl", "https://github.com/tesseract-ocr/") + "tessdata_best/raw/4.0.0/%s.traineddata"),
                language
            )

            "standard" -> String.format(
                (System.getProperty("tessdata.baseUrl", "https://github.com/tesseract-ocr/") + "tessdata/raw/4.0.0/%s.traineddata"),
                language
            )

            else -> String.format(
                (System.getProperty("tessdata.baseUrl", "https://github.com/tesseract-ocr/") + "tessdata_fast/raw/4.0.0/%s.traineddata"),
                language
            )
        }
        try {
            while (true) {
                val url =
                    FirebasePerfUrlConnection.instrument(URL(tessdataUrl).openConnection()) as URLConnection
                val connection = url as HttpURLConnection
                // Redirects are followed by hand, one hop per pass of the loop.
                connection.instanceFollowRedirects = false
                // Reading responseCode sends the request. A 301 or 302 falls through to follow
                // Location, and any other status goes on to the download.
                val responseCode = connection.responseCode
                if (responseCode != HttpURLConnection.HTTP_MOVED_PERM
                    && responseCode != HttpURLConnection.HTTP_MOVED_TEMP
                ) {
                    connection.connect() //connecting with the url

                    val fileSize = connection.contentLength
                    //show total size
                    totalSize = ImageLanguageUtils.formatFileSize(fileSize)

                    // The body is read from a second stream opened on the same final URL, not from
                    // connection.
                    val input: InputStream = FirebasePerfUrlConnection.openStream(
                        URL(tessdataUrl)
                    )
                    val inputStream = BufferedInputStream(input)

                    //write to local
                    val data: File = activity.tessDataDir!!
                    val destination = "%s.traineddata".format(language)
                    val file = File(data, destination)
                    // createNewFile keeps an existing file, but the FileOutputStream below
                    // truncates it.
                    file.createNewFile()
                    val localFileStream = FileOutputStream(file)
                    val buffer = ByteArray(6 * 1024)
                    var len1: Int
                    var total: Long = 0
                    while ((inputStream.read(buffer).also { len1 = it }) != -1) {
                        localFileStream.write(buffer, 0, len1)
                        total += len1.toLong() //total = total + len1
                        // Percent of contentLength read so far; for example, 3072 of 12288 bytes
                        // gives 25.
                        val progress = (total * 100 / fileSize).toInt()
                        //publish the progress
                        publishProgress(progress)
                    }
                    //flush stream
                    localFileStream.flush()

                    //close file
                    localFileStream.close()
                    inputStream.close()
                    return true
                }
                // Location may be relative, so it is resolved against the current URL before the
                // next pass.
                tessdataUrl = URL(URL(tessdataUrl), connection.getHeaderField("Location")).toString()
            }
        } catch (e: Exception) {
            // Any network or file error ends here and makes the method return false; a partly
            // written data file is removed, so the next start downloads it again.
            e.printStackTrace()
            File(activity.tessDataDir, "%s.traineddata".format(language)).delete()
        }
        return false
    }

}
