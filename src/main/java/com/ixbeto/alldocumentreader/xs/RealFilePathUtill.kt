/*
 * Turns a URI into a file system path by trying, in order, the file scheme, three known document
 * providers and then a generic query of the content's _data column. A provider branch that cannot
 * produce a path falls through to the generic query, and every failure ends as an empty string,
 * never null or an exception.
 */
package com.ixbeto.alldocumentreader.xs

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore

/** Finds the file behind a picked document's URI, where the device exposes one. */
object RealFilePathUtill {
    /**
     * A file URI gives its path; a document of the phone's own storage ("primary:dir/name") its
     * place there; a media or downloads document, or any other content URI, the file its provider
     * records. An empty string when none is known.
     */
    @JvmStatic
    fun getPathFromDataa(context: Context, uri: Uri): String {
        // A file URI with no path gives an empty string.
        if (uri.scheme == "file") {
            return uri.path ?: ""
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            val documentId = DocumentsContract.getDocumentId(uri)
            when (uri.authority) {
                "com.android.externalstorage.documents" -> {
                    val parts = documentId.split(":")
                    // For example, "primary:Download/a.pdf" gives the storage root plus
                    // /Download/a.pdf; another volume's id, or an id with a second colon, falls
                    // through to the content query.
                    if (parts.size == 2 && parts[0].equals("primary", ignoreCase = true)) {
                        @Suppress("DEPRECATION")
                        return Environment.getExternalStorageDirectory().toString() + "/" + parts[1]
                    }
                }
                "com.android.providers.downloads.documents" -> {
                    // Only a numeric id is looked up among the public downloads; any other id
                    // falls through to the content query below.
                    documentId.toLongOrNull()?.let { id ->
                        val downloads = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id)
                        return dataColumn(context, downloads, null, null)
                    }
                }
                "com.android.providers.media.documents" -> {
                    val parts = documentId.split(":")
                    // For example, "image:42" queries the images collection for _id 42; a type not
                    // listed here uses the general external files collection.
                    val collection = when (parts[0]) {
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> MediaStore.Files.getContentUri("external")
                    }
                    // An id without a colon binds an empty string as the _id argument.
                    return dataColumn(context, collection, "_id=?", arrayOf(parts.getOrElse(1) { "" }))
                }
            }
        }
        // Any other content URI is asked for its own _data column; every other scheme gives an
        // empty string.
        return if (uri.scheme == "content") dataColumn(context, uri, null, null) else ""
    }

    private fun dataColumn(context: Context, uri: Uri, selection: String?, args: Array<String>?): String {
        // Any exception from the provider, such as a SecurityException, becomes an empty string.
        return try {
            // Only _data is requested; a null cursor, a missing column, no row or a null value all
            // end as an empty string.
            context.contentResolver.query(uri, arrayOf("_data"), selection, args, null)?.use { cursor ->
                val column = cursor.getColumnIndex("_data")
                if (column >= 0 && cursor.moveToFirst()) cursor.getString(column) else null
            } ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
