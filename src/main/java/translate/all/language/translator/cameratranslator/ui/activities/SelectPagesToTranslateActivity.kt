/*
 * Shows a picked document as page images and reads the text of the page on screen. onCreate takes
 * the path and URI extras and picks the document type from the extension. PDFs are loaded on the
 * IO dispatcher through PdfPagesLoader, while Word and PowerPoint files are opened by mainControl
 * and followed by ClearConvertedImagesJob; if neither applies, the error coroutine runs. Rendered
 * pages go through saveBitmap, which appends their JPEG paths to the shared DocumentUtils.cache
 * list. translateCurrentPage indexes that list with the pager position and sends the page bitmap
 * to SelectPagesImageTarget.
 */
package translate.all.language.translator.cameratranslator.ui.activities

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.OpenableColumns
import androidx.lifecycle.lifecycleScope
import app.adapters.DocImagesAdapter
import app.binding.ActivitySelectPagesToTranslateBinding
import app.dialog.DialogHelper
import app.dialog.DocumentUtils
import app.ui.callbacks.ClearConvertedImagesJob
import app.ui.callbacks.LocalizedActivity
import app.ui.callbacks.PdfPagesLoader
import app.ui.callbacks.SelectPagesErrorCoroutine
import app.ui.callbacks.SelectPagesImageTarget
import app.util4.ViewUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shows the pages of a picked document (extras "filePathh", the readable path, and "urii", the
 * picked URI; opened for request 786) and translates the page on screen: its text is read and
 * handed to the text translation screen. PDF pages are rendered by pdfium; Word and PowerPoint
 * pages come from the document engine in [mainControl].
 */
class SelectPagesToTranslateActivity : LocalizedActivity() {

    /** The Word/PowerPoint engine: opens a file and renders its pages. */
    interface MainControl {
        /**
         * The path is passed exactly as received in the "filePathh" extra and may be null.
         */
        fun openFile(filePath: String?)

        /**
         * Takes a page index and may return no bitmap.
         */
        fun getPageWord(page: Int): Bitmap?

        fun getPagePPT(page: Int): Bitmap?
    }

    /**
     * Set in onCreate. translateCurrentPage returns early while this is null.
     */
    var binding: ActivitySelectPagesToTranslateBinding? = null
    var adapter: DocImagesAdapter? = null
    var textRecognizer: TextRecognizer? = null
    /**
     * When this is null for a Word or PowerPoint file, onCreate takes the error path.
     */
    var mainControl: MainControl? = null
    lateinit var introDialogHandler: DialogHelper

    var filePath: String? = null
    var documentUri: Uri? = null
    /**
     * Kept when no name is found, and exposed through pageTitle and titleText.
     */
    var documentName: String = "Document"

    /** 0 Word, 1 PDF, 2 PowerPoint, from the file's extension. */
    var documentType = 1
    var pageCount = "0"

    // Set by the document engine as it lays out the document; the page export waits for both.
    var pagesLoaded = false
    var imagesLoaded = false
    var lastUpdateTime = 0L

    val pageTitle: String? get() = documentName
    val titleText: String? get() = documentName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySelectPagesToTranslateBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        introDialogHandler = DialogHelper(this)
        // Uses ML Kit's default Latin-script recogniser.
        textRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)

        filePath = intent.getStringExtra("filePathh")
        documentUri = intent.getStringExtra("urii")?.let { Uri.parse(it) }
        // A name with no dot yields "" and is treated as a PDF. For example, "report.DOCX" gives
        // "docx" and type 0, while "notes" gives type 1.
        val extension = (filePath ?: "").substringAfterLast('.', "").lowercase()
        documentType = when (extension) {
            "doc", "docx" -> 0
            "ppt", "pptx" -> 2
            else -> 1
        }

        binding.ivBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.btnTranslatePage.setOnClickListener { translateCurrentPage() }

        ViewUtils.visible(binding.listLayout)
        val control = mainControl
        if (documentType == 1) {
            // A file path is read through a file URI, anything else through the picked URI.
            val uri = filePath?.takeIf { File(it).exists() }?.let { Uri.fromFile(File(it)) } ?: documentUri
            lifecycleScope.launch(Dispatchers.IO) {
                if (uri == null) {
                    // Error handling touches the UI, so it is switched to the main thread.
                    kotlinx.coroutines.withContext(Dispatchers.Main) { SelectPagesErrorCoroutine(this@SelectPagesToTranslateActivity).run() }
                } else {
                    PdfPagesLoader(this@SelectPagesToTranslateActivity, uri).load()
                }
            }
        } else if (control != null) {
            control.openFile(filePath)
            // Runs the job on IO after the engine has been given the file.
            lifecycleScope.launch(Dispatchers.IO, block = ClearConvertedImagesJob(this))
        } else {
            // Reached for a Word or PowerPoint file when no engine is available.
            lifecycleScope.launch { SelectPagesErrorCoroutine(this@SelectPagesToTranslateActivity).run() }
        }
    }

    /** Reads the text of the page on screen; SelectPagesImageTarget takes it from there. */
    fun translateCurrentPage() {
        // Holds the saved page paths in the order saveBitmap added them.
        val pages = DocumentUtils.cache
        val position = binding?.scrollList?.currentItem ?: return
        // Guards against an empty list or a pager ahead of the saved pages, for example position 3
        // with only two paths listed.
        if (position !in pages.indices) {
            return
        }
        binding?.listLayout?.let { ViewUtils.visible(it) }
        // Both caches are skipped so that a page file rewritten under the same path is read fresh.
        Glide.with(this).asBitmap().load(pages[position]).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(SelectPagesImageTarget(this))
    }

    companion object {
        /** Keeps a rendered page as the JPEG "<name>.jpg" and lists it. */
        @JvmStatic
        fun addPage(activity: SelectPagesToTranslateActivity, bitmap: Bitmap, name: String) {
            // For example, the name "page_1" is saved as "page_1.jpg".
            saveBitmap(activity, bitmap, "$name.jpg")
        }

        /** Writes the page under the pictures folder's ConvertedDocumentsImages and lists its path. */
        @JvmStatic
        fun saveBitmap(activity: SelectPagesToTranslateActivity, bitmap: Bitmap, fileName: String) {
            // The app-specific pictures folder on external storage.
            val folder = File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ConvertedDocumentsImages")
            // mkdirs returns false when the folder already exists, and that result is ignored.
            folder.mkdirs()
            val file = File(folder, fileName)
            // Quality is 90 out of 100. use closes the stream even if compress throws.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            // The path is listed only after the file is written. Saving the same name twice
            // overwrites the file and lists its path twice.
            DocumentUtils.cache.add(file.absolutePath)
        }

        /** The document's display name, or the URI's last path segment when the provider has none. */
        @JvmStatic
        fun getFileName(uri: Uri, context: Context): String? {
            // Only content URIs are queried; file URIs go straight to the last path segment.
            if (uri.scheme == "content") {
                context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                    val column = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    // getColumnIndex returns -1 when the column is absent, and moveToFirst is
                    // false on an empty cursor.
                    if (column >= 0 && cursor.moveToFirst()) {
                        // Returning inside use still closes the cursor.
                        return cursor.getString(column)
                    }
                }
            }
            return uri.lastPathSegment
        }
    }
}
