/*
 * Reacts to results delivered to the OCR language sheet, with the behaviour chosen by the mode
 * given at construction. Mode 0 only refreshes the language list adapter. Mode 1 takes a
 * LanguageCode. If preferences already mark its data available and the data exists,
 * TrainedDataDeleter is launched on an IO coroutine. Otherwise the data folder is picked from the
 * training-data type, and TessInitThread is started on existing data, or TessdataDownloadTask when
 * online. Any other mode just shows the language name.
 */
package app.ui.helpers

import android.content.SharedPreferences
import android.widget.Toast
import app.util.ImageLanguageUtils
import app.binding.ViewBindingHolder
import com.bumptech.glide.d_2
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.model.LanguageCode
import translate.all.language.translator.cameratranslator.ui.fragments.LanguageSelectionSheetForOCR

class LanguageSelectionCallback(val sheet: LanguageSelectionSheetForOCR, val mode: Int) :
    (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (mode) {
            0 -> {
                // The cast only checks the type: a non-Boolean result throws ClassCastException,
                // and the value itself is not used.
                result as Boolean
                sheet.transLangAdapter.notifyDataSetChanged()
            }
            1 -> {
                (result as LanguageCode).let { lang ->
                    sheet.apply {
                        // Both codes are stored on the sheet first; the download task's failure
                        // path later locates the data file through selectedLangOcrCode.
                        selectedLangOcrCode = lang.ocrCode!!
                        selectedLangCode = lang.code

                        d_2.j(activity).let { sp ->
                            if (sp.getBoolean(lang.ocrCode!!)) {
                                // Language already marked as available
                                ImageLanguageUtils.getTrainingDataType().let { dataType ->
                                    if (isLanguageDataExists(dataType, lang.ocrCode!!)) {
                                        // GlobalScope ties this work to no lifecycle, so it keeps
                                        // running if the sheet closes.
                                        GlobalScope.launch(Dispatchers.IO) { TrainedDataDeleter(this@apply, lang)() }
                                    } else {
                                        Toast.makeText(activity, "data dose not exist", Toast.LENGTH_SHORT).show()
                                    }
                                }
                            } else {
                                // pendingText keeps the training-data type for later use by
                                // TessdataDownloadTask when cleaning up after a failed download.
                                pendingText = ImageLanguageUtils.getTrainingDataType()
                                // The key_ocr_psm_mode preference is stored as a string with
                                // default "1"; a non-numeric value makes parseInt throw
                                // NumberFormatException. TessInitThread passes the number to
                                // OcrEngine.create.
                                pendingCount = Integer.parseInt(
                                    (ViewBindingHolder.getInstance().sharedPrefs as SharedPreferences).getString("key_ocr_psm_mode", "1"))

                                // The engine gets the base folder, the data files live in its "tessdata" child
                                val dataDir: File = if (pendingText == "best") {
                                    // tessDataDir is where downloads are written and failed files
                                    // deleted, while the returned parent folder is what the engine
                                    // receives.
                                    tessDataDir = File(bestDataDir, "tessdata")
                                    bestDataDir!!
                                } else if (pendingText == "standard") {
                                    tessDataDir = File(standardDataDir, "tessdata")
                                    standardDataDir!!
                                } else {
                                    // Any type other than "best" or "standard" falls back to the
                                    // fast folder.
                                    tessDataDir = File(fastDataDir, "tessdata")
                                    fastDataDir!!
                                }

                                // With the data already on disk, the engine is built on its own
                                // thread instead of downloading.
                                if (isLanguageDataExists(pendingText!!, lang.ocrCode!!)) {
                                    TessInitThread(
                                        this,
                                        dataDir,
                                        lang
                                    ).apply {
                                        start()
                                    }
                                } else {
                                    // The task receives the type and the OCR code, which may join
                                    // several codes with '+'.
                                    if (d_2.isInternetAvailable(activity)) {
                                        TessdataDownloadTask(this).apply {
                                            execute(pendingText!!, lang.ocrCode!!)
                                        }
                                    } else {
                                        Toast.makeText(activity, getString(R.string.msg_no_internet), Toast.LENGTH_SHORT).show()
                                    }
                                }

                            }
                        }


                    }
                }
            }

            else -> {
                sheet.apply {
                    (result as LanguageCode).let {
                        Toast.makeText(activity, it.name.toString(), Toast.LENGTH_SHORT).show()
                    }

                }
            }
        }
    }
}
