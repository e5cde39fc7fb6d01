/*
 * Implements many small library callback interfaces on one class, and kind selects the behaviour
 * where a method must differ. Most hooks are empty. The others allocate bitmaps directly, create
 * hashers or pooled resources, map ML Kit text results to the app's text types, point media
 * readers at an asset slice, or build a stream loader from a registry. No state is kept apart from
 * kind.
 */
package app.dictionary.listeners

import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import androidx.camera.core.impl.utils.a_2
import app.bitmap.BitmapStore
import app.engine.PooledResource
import app.events.DismissListener
import app.events.ResultListener
import app.holder.PoolHolder
import app.loader.DataLoader
import app.loader.DataLoaderFactory
import app.loader.InputStreamKey
import app.loader.LoaderRegistry
import app.loader.StreamLoaderFactory
import app.media.BitmapDecodeCallbacks
import app.media.MediaSourceInitializer
import app.option.CacheKey
import app.option.DigestUpdater
import app.recycle.ObjectFactory
import app.recycle.Sha256Hasher
import app.scope.TaggedHolder
import com.google.android.gms.internal.mlkit_vision_text_common.zzsa
import com.google.android.gms.internal.mlkit_vision_text_common.zzsc
import com.google.android.gms.internal.mlkit_vision_text_common.zzse
import com.google.android.gms.internal.mlkit_vision_text_common.zzsk
import com.google.android.gms.internal.mlkit_vision_text_common.zzu
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import text.SimpleText
import text.TextBlock
import text.TextLine
import text.TextParagraph

/**
 * The cases of AdEventHandler that are not the app's ad callbacks, moved here unchanged and kept
 * out of the build: Glide's disk cache, digest, bitmap pool, object factory and model loader,
 * ML Kit's text-result mappers (kinds 24-27), a media-source initializer and the pool helpers,
 * written against those libraries' internals. The empty onDismissed/onResult are here too: the
 * interfaces they implemented (app.events.DismissListener, ResultListener) exist nowhere.
 */
private class AdEventHandlerLibraryCases(private val kind: Int) :
    MediaSourceInitializer,
    DigestUpdater,
    BitmapDecodeCallbacks,
    BitmapStore,
    ObjectFactory,
    DataLoaderFactory,
    zzu,
    DismissListener,
    ResultListener {
    /**
     * Both event callbacks ignore their input.
     */
    override fun onDismissed() {}
    override fun onResult(value: Any?) {}

    // This always returns null, so no cached file is handed back for any key.
    override fun getFile(request: CacheKey?): File? = null

    /**
     * No bytes are added, so no key contributes anything to the digest it is asked to update.
     */
    override fun updateDigest(bytes: ByteArray, value: Any?, digest: MessageDigest) {}

    // Kind 18 yields a new PooledResource. Every other kind yields a Sha256Hasher around a fresh
    // SHA-256 digest. Java platforms must support SHA-256, and the checked exception is rethrown
    // unchecked.
    override fun create(): Any = when (kind) {
        18 -> PooledResource()
        else -> try {
            // getInstance returns a new MessageDigest on each call, so two hashers never share
            // digest state.
            Sha256Hasher(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            // The cause stays inside the RuntimeException, so the original error is still visible
            // in the stack trace.
            throw RuntimeException(e)
        }
    }

    // A fresh bitmap is allocated on every call. Nothing is taken from a pool.
    override fun obtainBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap =
        Bitmap.createBitmap(width, height, config)

    /**
     * The decoded bitmap is neither kept nor returned to the store.
     */
    override fun onBitmapDecoded(bitmap: Bitmap, pool: BitmapStore) {}

    /**
     * Works like obtainBitmap. Width and height must be positive, or createBitmap throws
     * IllegalArgumentException.
     */
    override fun obtainRawBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap =
        Bitmap.createBitmap(width, height, config)

    // After recycle the pixel memory is freed, and the bitmap must not be drawn or read again.
    override fun releaseBitmap(bitmap: Bitmap) = bitmap.recycle()

    // This wraps whatever loader the registry holds for InputStreamKey to InputStream.
    override fun build(glide: LoaderRegistry): DataLoader =
        StreamLoaderFactory(
            glide.loaderFor(InputStreamKey::class.java, InputStream::class.java),
            1
        )

    // zzu (ML Kit)
    override fun zza(value: Any?): Any = when (kind) {
        // Each kind casts `value` to its own type. A value of another type throws
        // ClassCastException.
        24 -> TextParagraph(value as zzsa)
        25 -> {
            val k = value as zzsk
            // The results of zzb and zza are not stored. The text is built from zzd, zzc and zze
            // with an empty final argument.
            SimpleText(k.zzd(), k.zzc(), k.zze(), "").apply { k.zzb(); k.zza() }
        }
        // Kind 26 wraps a zzsc. Every other kind outside 24 to 26, including 18, falls to the
        // final branch. That branch needs a zzse and passes zza's result as the block's second
        // argument.
        26 -> TextLine(value as zzsc)
        else -> { value as zzse; value.zzb(); TextBlock(value, value.zza()) }
    }

    /**
     * An IOException from setDataSource reaches the caller, and the descriptor is not closed here.
     */
    @Throws(IOException::class)
    override fun initExtractor(dataSource: MediaExtractor, mediaId: Any?) {
        // mediaId must be an AssetFileDescriptor. Its offset and length select the asset's slice
        // of the file, so the whole file descriptor is not read.
        val descriptor = mediaId as AssetFileDescriptor
        dataSource.setDataSource(
            descriptor.fileDescriptor, descriptor.startOffset, descriptor.length
        )
    }

    /**
     * Unlike initExtractor, this declares no IOException; MediaMetadataRetriever reports a bad
     * descriptor with IllegalArgumentException instead.
     */
    override fun initRetriever(dataSource: MediaMetadataRetriever, mediaId: Any?) {
        // This uses the same AssetFileDescriptor slice rule as initExtractor.
        val descriptor = mediaId as AssetFileDescriptor
        dataSource.setDataSource(
            descriptor.fileDescriptor, descriptor.startOffset, descriptor.length
        )
    }

    /**
     * Preparing, trimming memory and storing files do nothing, so a putFile followed by getFile
     * for the same key still returns null.
     */
    override fun onPrepare() {}
    override fun trimMemory(level: Int) {}
    override fun putFile(key: CacheKey?, loadData: TaggedHolder?) {}

    companion object {
        // Calls itself once for every entry of the shared handler array.
        @JvmStatic
        fun notifyAllHandlers() {
            for (h in PoolHolder.pools) notifyAllHandlers()
        }

        // Calls itself with a copy of the arguments once for every entry of the shared handler array.
        @JvmStatic
        fun notifyAllHandlersWithArgs(vararg args: Any?) {
            for (h in PoolHolder.pools) notifyAllHandlersWithArgs(*args)
        }
    }
}
