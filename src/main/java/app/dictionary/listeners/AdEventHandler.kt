package app.dictionary.listeners

import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.util.Log

import androidx.camera.core.impl.utils.a_2

import app.bitmap.BitmapStore
import com.dortalor.sdk.ik_sdk.listener.AdShowListener
import app.callbacks.PurchaseCallback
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
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.pub.IKBillingError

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
 * One object serves many callback interfaces. `kind` picks the behaviour per method, and a kind
 * that a method does not list falls to its default branch.
 */
class AdEventHandler(@JvmField val kind: Int) :
    AdShowListener,
    PurchaseCallback,
    MediaSourceInitializer,
    DigestUpdater,
    BitmapDecodeCallbacks,
    BitmapStore,
    ObjectFactory,
    DataLoaderFactory,
    zzu,
    DismissListener,
    ResultListener
{
    // Kinds 0–6 log under the NATIVE_ADS_TRANS tag and kind 9 under RateUsHandler. Any other kind
    // logs nothing.
    override fun onAdShowed() {
        when (kind) {
            0     -> Log.d("NATIVE_ADS_TRANS", "Ad successfully shown")
            1     -> Log.d("NATIVE_ADS_TRANS", "Recalled ad successfully shown")
            2     -> Log.d("NATIVE_ADS_TRANS", "Native Ad successfully shown")
            3     -> Log.d("NATIVE_ADS_TRANS", "Ad successfully shown")
            4     -> Log.d("NATIVE_ADS_TRANS", "Recalled ad successfully shown")
            5     -> Log.d("NATIVE_ADS_TRANS", "Ad successfully shown")
            6     -> Log.d("NATIVE_ADS_TRANS", "Ad successfully shown")
            9     -> Log.d("RateUsHandler", "Ad showed successfully")
            else  -> {}
        }
    }
    // Kinds 0–6 pass only the error's message along. Kind 9 logs the whole error object at error
    // level.
    override fun onAdShowFail(error: IKAdError) {
        when (kind) {
            0     -> a_2.F("Ad failed to show: ", error.message, "NATIVE_ADS_TRANS")
            1     -> a_2.F("Recalled ad failed to show: ", error.message, "NATIVE_ADS_TRANS")
            2     -> a_2.F("Native Ad failed to show: ", error.message, "NATIVE_ADS_TRANS")
            3     -> a_2.F("Ad failed to show: ", error.message, "NATIVE_ADS_TRANS")
            4     -> a_2.F("Recalled ad failed to show: ", error.message, "NATIVE_ADS_TRANS")
            5     -> a_2.F("Ad failed to show: ", error.message, "NATIVE_ADS_TRANS")
            6     -> a_2.F("Ad failed to show: ", error.message, "NATIVE_ADS_TRANS")
            9     -> Log.e("RateUsHandler", "Ad failed to show: $error")
            else  -> {}
        }
    }
    override fun onAdClick() {}

    override fun onPurchaseSuccess(productID: String) {}
    override fun onPurchaseFailed(productId: String, error: IKBillingError) {}
    override fun onPurchaseUpdate(productId: String) {}

    override fun onDismissed() {}
    override fun onResult(value: Any?) {}

    // This always returns null, so no cached file is handed back for any key.
    override fun getFile(request: CacheKey?): File? = null

    override fun updateDigest(bytes: ByteArray, value: Any?, digest: MessageDigest) {}

    // Kind 18 yields a new PooledResource. Every other kind yields a Sha256Hasher around a fresh
    // SHA-256 digest. Java platforms must support SHA-256, and the checked exception is rethrown
    // unchecked.
    override fun create(): Any = when (kind) {
        18 -> PooledResource()
        else -> try {
            Sha256Hasher(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }

    // A fresh bitmap is allocated on every call. Nothing is taken from a pool.
    override fun obtainBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap =
        Bitmap.createBitmap(width, height, config)

    override fun onBitmapDecoded(bitmap: Bitmap, pool: BitmapStore) {}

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
        26 -> TextLine(value as zzsc)
        else -> { value as zzse; value.zzb(); TextBlock(value, value.zza()) }
    }

    @Throws(IOException::class)
    override fun initExtractor(dataSource: MediaExtractor, mediaId: Any?) {
        // mediaId must be an AssetFileDescriptor. Its offset and length select the asset's slice
        // of the file, so the whole file descriptor is not read.
        val descriptor = mediaId as AssetFileDescriptor
        dataSource.setDataSource(
            descriptor.fileDescriptor, descriptor.startOffset, descriptor.length
        )
    }

    override fun initRetriever(dataSource: MediaMetadataRetriever, mediaId: Any?) {
        // This uses the same AssetFileDescriptor slice rule as initExtractor.
        val descriptor = mediaId as AssetFileDescriptor
        dataSource.setDataSource(
            descriptor.fileDescriptor, descriptor.startOffset, descriptor.length
        )
    }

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
