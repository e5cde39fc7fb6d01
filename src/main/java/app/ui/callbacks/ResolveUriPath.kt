package app.ui.callbacks

import android.content.Intent
import android.net.Uri
import android.os.Build
import app.dialog.DocumentUtils
import com.ixbeto.alldocumentreader.xs.RealFilePathUtill
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity
import translate.all.language.translator.cameratranslator.ui.activities.SelectPagesToTranslateActivity

/**
 * Resolves a picked document to a file path, then opens SelectPagesToTranslateActivity with
 * request code 786.
 */
suspend fun MainActivity.resolveUriPath(uri: Uri) {
    val filePath = when {
        // Gmail and Google Drive URIs are copied to a local file first; if copying throws, the
        // path lookup is used, and a null there leaves an empty path for the later fallback.
        isGoogleGmailUri(uri) -> {
            try {
                Uri.parse(DocumentUtils.copyUriToFile(this, uri)).toString()
            } catch (e: Exception) {
                getPathFromUri(uri) ?: ""
            }
        }

        uri.authority == "com.google.android.apps.docs.storage" ||
                uri.authority == "com.google.android.apps.docs.storage.legacy" ||
                uri.authority == "com.google.android.apps.docs.storage.legacy" -> {
            try {
                Uri.parse(DocumentUtils.copyUriToFile(this, uri)).toString()
            } catch (e: Exception) {
                getPathFromUri(uri) ?: ""
            }
        }

        else -> RealFilePathUtill.getPathFromDataa(this, uri)
    }

    val file = File(filePath)
    // Content URIs on Android 11+ are copied to a readable path
    val finalPath = if (
        !file.exists() ||
        (uri.scheme == "content" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
    ) {
        // If neither the copy nor the lookup succeeds, an empty path is passed on.
        try {
            Uri.parse(DocumentUtils.copyUriToFile(this, uri)).toString()
        } catch (e: Exception) {
            try {
                getPathFromUri(uri)!!
            } catch (e1: Exception) {
                ""
            }
        }
    } else {
        filePath
    }

    // The next activity is started on the main dispatcher.
    withContext(Dispatchers.Main) {
        val intent = Intent(this@resolveUriPath, SelectPagesToTranslateActivity::class.java)
        intent.putExtra("filePathh", finalPath)
        intent.putExtra("urii", uri.toString())
        startActivityForResult(intent, 786)
    }
}

/** Attachments opened from Gmail are served by its own provider and have no file of their own. */
private fun isGoogleGmailUri(uri: Uri): Boolean = uri.authority?.startsWith("com.google.android.gm") == true

/** The picked document's file path, or null when its provider records none. */
private fun MainActivity.getPathFromUri(uri: Uri): String? =
    RealFilePathUtill.getPathFromDataa(this, uri).takeIf { it.isNotEmpty() }
