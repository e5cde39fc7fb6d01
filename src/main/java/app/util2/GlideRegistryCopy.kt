/*
 * Builds a fresh image-loading registry from the given params and module list, and runs header
 * parsers over streams and buffers. buildRegistry reads the pools and application context from
 * params once, builds decoders, encoders and loaders that several entries share, and adds them in
 * a fixed order. It picks the bitmap decoders by API level and by a key in the callbacks map. The
 * parser helpers give every parser the same starting point, resetting a marked stream or rewinding
 * a buffer after each try, and stop at the first definite answer. A synchronized-block helper and
 * a text recognizer mode mapping round it out.
 */
package app.util2

import app.display.DisplayInsetsFactory
import app.option.ImageTypeParser
import app.option.ResourceDecoder
import app.tasks.DispatchRunnable
import repository.ConversationRepository
import translate.all.language.translator.cameratranslator.db.entities.conversations.Conversation
import callback.CallbackFactory
import bitmap.UpdateListener
import bitmap.PreferenceFactory
import bitmap.DownsamplerHolder
import bitmap.BitmapDecoderAdapter
import bitmap.DrawableEncoder
import bitmap.ResourceDecoderA
import bitmap.ResourceDecoderB
import bitmap.DrawableDecoder
import image.BitmapEncoder
import bitmap.BitmapPassthrough
import bitmap.ResourceDecoderD
import bitmap.RewindingInputStream
import loader.PassthroughFactory
import loader.ResourceUriLoader
import loader.FileLoaderFactory
import loader.AssetLoaderFactory
import loader.ContentLoaderFactory
import loader.RegistryKey
import gif.GifFrameDecoderFactory
import gif.GifDrawable
import gif.GifResourceDecoder
import animation.AnimationDecoder
import animation.AssetLoader
import helper.AnimationHelper
import encoder.ByteBufferEncoder
import bytes.BitmapBytesTranscoder
import transcoder.TranscoderFactory
import asset.AssetDecoder
import frame.KoinLogger
import media.QLoaderFactory
import pool.ArrayPool
import buffer.BufferUtils
import sync.SyncLock
import listener.ToastAnimatorListener
import listener.SpringListener
import android.animation.ValueAnimator
import android.app.Activity
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.b_2
import com.bumptech.glide.c_2
import com.bumptech.glide.g_2
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.data.h_2
import com.bumptech.glide.load.data.m
import com.facebook.rebound.SpringConfig
import com.facebook.rebound.SpringSystem
import com.google.android.gms.internal.mlkit_vision_text_common.zzpi
import com.sdsmdg.tastytoast.ConfusingToastView
import com.sdsmdg.tastytoast.DefaultToastView
import com.sdsmdg.tastytoast.ErrorToastView
import com.sdsmdg.tastytoast.InfoToastView
import com.sdsmdg.tastytoast.SuccessToastView
import com.sdsmdg.tastytoast.WarningToastView
import translate.all.language.translator.cameratranslator.R
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.ArrayList

/**
 * Builds the image loading registry: header parsers, encoders, decoders,
 * model loaders and transcoders, registered in a fixed order.
 */
fun buildRegistry(
    params: b_2,
    glideModules: ArrayList<*>
): g_2 {
        // The values read from params here are passed into many of the objects built below, so all
        // of those objects share the same instances rather than each getting its own.
        val bitmapPool = params.a
        val arrayPool = params.d
        // Every context-taking loader below gets this application context, and the resources,
        // assets and content resolver used later are all read from it.
        val context = params.c.applicationContext
        val callbacks: CallbackFactory =
            params.c.h
        // A new registry is created on every call, so entries never carry over from one call to
        // the next.
        val registry = g_2()
        run {
            val lock = registry.g
            // The parser list is added to while holding its lock object.
            synchronized(lock) {
                lock.parsers.add(UpdateListener())
            }
            // Registered only on API 27 and above.
            if (Build.VERSION.SDK_INT >= 27) {
                registry.k(PreferenceFactory())
            }

            val resources = context.resources
            val headerParsers = registry.f()
            // This one GIF object is used twice: wrapped in GifResourceDecoder for InputStream
            // sources, and directly for ByteBuffer sources, so both GifDrawable paths share it.
            val gifDecoder = GifFrameDecoderFactory(
                context,
                headerParsers,
                bitmapPool,
                arrayPool
            )
            val drawableDecoderFactory = DrawableEncoder(2)
            // parcelFileDecoderHolder is used twice further down: alone for ParcelFileDescriptor
            // to Bitmap, and wrapped in DrawableDecoder for ParcelFileDescriptor to
            // BitmapDrawable.
            val parcelFileDecoderHolder = BitmapDecoderAdapter(
                bitmapPool,
                drawableDecoderFactory
            )
            // The downsampler backs the fallback ByteBuffer and InputStream bitmap decoders and
            // the first ParcelFileDescriptor decoder, so all three share its display metrics and
            // pools.
            val downsampler = DownsamplerHolder(
                registry.f(),
                resources.displayMetrics,
                bitmapPool,
                arrayPool
            )
            // Read once for the branches below; the API 27 check above and the FINGERPRINT checks
            // read Build directly.
            val sdkInt = Build.VERSION.SDK_INT

            // The same identity instance is reused for every class mapped to itself: Bitmap,
            // KoinLogger, File, Uri and Drawable.
            val identity = PassthroughFactory.INSTANCE

            // Declared without a value, so each branch below must assign both exactly once.
            // Example: on API 27 the || short-circuits, the map is never cast and the downsampler
            // pair is used; on API 30 with a c_2 key the two ResourceDecoderA objects are used.
            val bitmapDecoder: ResourceDecoder
            val bitmapDecoder2: ResourceDecoder
            // callbacks.target must be a Map, or this cast throws ClassCastException. Below API
            // 28, or when the map has no c_2 key, both bitmap decoders go through the downsampler.
            // Otherwise the two ResourceDecoderA variants are used.
            if (sdkInt < 28 || !(callbacks.target as Map<*, *>).containsKey(
                    c_2::class.java
                )
            ) {
                bitmapDecoder = ResourceDecoderB(downsampler, 0)
                bitmapDecoder2 = DrawableDecoder(2, downsampler, arrayPool)
            } else {
                bitmapDecoder2 = ResourceDecoderA(1)
                bitmapDecoder = ResourceDecoderA(0)
            }

            // Decoders for animated images are added only on API 28 and above: one reading
            // InputStream and one reading ByteBuffer, each with its own AnimationHelper.
            if (sdkInt >= 28) {
                registry.d(
                    "Animation",
                    InputStream::class.java,
                    Drawable::class.java,
                    AnimationDecoder(
                        AnimationHelper(
                            26,
                            headerParsers,
                            arrayPool
                        ),
                        1
                    )
                )
                registry.d(
                    "Animation",
                    ByteBuffer::class.java,
                    Drawable::class.java,
                    AnimationDecoder(
                        AnimationHelper(
                            26,
                            headerParsers,
                            arrayPool
                        ),
                        0
                    )
                )
            }

            // assetLoader serves Uri to Drawable directly and, wrapped in DrawableDecoder with the
            // bitmap pool, also serves Uri to Bitmap.
            val assetLoader = AssetLoader(context)

            // bitmapEncoder is used for Bitmap results and again inside the AnimationHelper for
            // BitmapDrawable, so both encode through the same array pool.
            val bitmapEncoder = BitmapEncoder(arrayPool)
            // bytesTranscoder handles Bitmap to ByteArray directly and is also wrapped in the
            // TranscoderFactory for Drawable to ByteArray.
            val bytesTranscoder = BitmapBytesTranscoder()
            // qualityEncoder is shared by the GifDrawable to ByteArray entry and the Drawable to
            // ByteArray TranscoderFactory.
            val qualityEncoder = ByteBufferEncoder(1)
            // decoderKey holds the content resolver, which the three ContentLoaderFactory entries
            // for Uri are built on.
            val decoderKey = context.contentResolver
            // These two entries are keyed only by a source class, ByteBuffer and InputStream, with
            // no result class, unlike the named entries that follow.
            registry.b(
                ByteBuffer::class.java,
                PassthroughFactory(5)
            )
            registry.b(
                InputStream::class.java,
                CallbackFactory(arrayPool, 24)
            )
            // The decoders chosen above land here. The same two objects are wrapped again for
            // BitmapDrawable below, so both result types follow one API-level choice.
            registry.d("Bitmap", ByteBuffer::class.java, Bitmap::class.java, bitmapDecoder)
            registry.d(
                "Bitmap",
                InputStream::class.java,
                Bitmap::class.java,
                bitmapDecoder2
            )
            // Build.FINGERPRINT equals "robolectric" under Robolectric tests. In that case this
            // ParcelFileDescriptor decoder is left out.
            if ("robolectric" != Build.FINGERPRINT) {
                registry.d(
                    "Bitmap",
                    ParcelFileDescriptor::class.java,
                    Bitmap::class.java,
                    ResourceDecoderB(downsampler, 1)
                )
            }
            // AssetFileDescriptor sources get their own adapter over the same bitmap pool,
            // separate from the ParcelFileDescriptor one.
            val bitmapDecoderFactory = AssetDecoder(29)
            val assetFileDecoderHolder = BitmapDecoderAdapter(
                bitmapPool,
                bitmapDecoderFactory
            )
            registry.d(
                "Bitmap", AssetFileDescriptor::class.java,
                Bitmap::class.java, assetFileDecoderHolder
            )
            // This second ParcelFileDescriptor to Bitmap decoder is registered even under
            // Robolectric, unlike the one above.
            registry.d(
                "Bitmap", ParcelFileDescriptor::class.java,
                Bitmap::class.java,
                parcelFileDecoderHolder
            )
            // Bitmap models map to themselves through identity, then the following entry turns
            // that Bitmap into a Bitmap result with BitmapPassthrough.
            registry.a(
                Bitmap::class.java, Bitmap::class.java,
                identity
            )
            registry.d(
                "Bitmap",
                Bitmap::class.java,
                Bitmap::class.java,
                BitmapPassthrough(0)
            )
            registry.c(Bitmap::class.java, bitmapEncoder)
            // Each BitmapDrawable entry wraps a Bitmap decoder from above with resources, so the
            // BitmapDrawable path for a source matches that source's Bitmap path.
            registry.d(
                "BitmapDrawable",
                ByteBuffer::class.java,
                BitmapDrawable::class.java,
                DrawableDecoder(resources, bitmapDecoder)
            )
            registry.d(
                "BitmapDrawable",
                InputStream::class.java,
                BitmapDrawable::class.java,
                DrawableDecoder(resources, bitmapDecoder2)
            )
            registry.d(
                "BitmapDrawable",
                ParcelFileDescriptor::class.java,
                BitmapDrawable::class.java,
                DrawableDecoder(resources, parcelFileDecoderHolder)
            )
            registry.c(
                BitmapDrawable::class.java,
                AnimationHelper(24, bitmapPool, bitmapEncoder)
            )
            // These GIF entries share the "Animation" name with the API 28 ones above, but they
            // produce GifDrawable rather than Drawable.
            registry.d(
                "Animation",
                InputStream::class.java,
                GifDrawable::class.java,
                GifResourceDecoder(
                    headerParsers,
                    gifDecoder,
                    arrayPool
                )
            )
            registry.d(
                "Animation",
                ByteBuffer::class.java,
                GifDrawable::class.java,
                gifDecoder
            )
            registry.c(
                GifDrawable::class.java,
                DrawableEncoder(5)
            )
            // KoinLogger models map to themselves and are decoded to Bitmap with ResourceDecoderD
            // over the bitmap pool.
            registry.a(
                KoinLogger::class.java, KoinLogger::class.java,
                identity
            )
            registry.d(
                "Bitmap",
                KoinLogger::class.java,
                Bitmap::class.java,
                ResourceDecoderD(bitmapPool)
            )
            // Uri to Drawable and Uri to Bitmap both end in assetLoader; the Bitmap entry adds the
            // bitmap pool.
            registry.d(
                "legacy_append",
                Uri::class.java,
                Drawable::class.java,
                assetLoader
            )
            registry.d(
                "legacy_append",
                Uri::class.java,
                Bitmap::class.java,
                DrawableDecoder(1, assetLoader, bitmapPool)
            )
            registry.i(
                h_2(2)
            )
            // File models get entries to ByteBuffer, InputStream and ParcelFileDescriptor, plus
            // two File-to-File ones, BitmapPassthrough and identity. Each FileLoaderFactory wraps
            // its own PassthroughFactory.
            registry.a(
                File::class.java,
                ByteBuffer::class.java,
                PassthroughFactory(6)
            )
            registry.a(
                File::class.java,
                InputStream::class.java,
                FileLoaderFactory(
                    PassthroughFactory(9), 2
                )
            )
            registry.d(
                "legacy_append",
                File::class.java,
                File::class.java,
                BitmapPassthrough(2)
            )
            registry.a(
                File::class.java,
                ParcelFileDescriptor::class.java,
                FileLoaderFactory(PassthroughFactory(8), 2)
            )
            registry.a(File::class.java, File::class.java, identity)
            registry.i(
                m(
                    arrayPool
                )
            )
            // Skipped under Robolectric, as above.
            if ("robolectric" != Build.FINGERPRINT) {
                registry.i(
                    h_2(1)
                )
            }
            // Three DisplayInsetsFactory objects over the same context, each with its own int,
            // serve resource-id models for InputStream, AssetFileDescriptor and Drawable.
            val streamLoader = DisplayInsetsFactory(context, 5)
            val descriptorLoader = DisplayInsetsFactory(context, 3)
            val drawableLoader = DisplayInsetsFactory(context, 4)
            // int.class and Integer.class are distinct keys. Each resource-id loader below is
            // therefore registered for both, so a model of either form finds an entry.
            val primFactory = Int::class.javaPrimitiveType
            val boxFactory = Int::class.javaObjectType
            // Example: a boxed Integer 5 and a primitive int 5 both find streamLoader, because it
            // is registered under boxFactory and primFactory alike.
            registry.a(primFactory, InputStream::class.java, streamLoader)
            registry.a(boxFactory, InputStream::class.java, streamLoader)
            registry.a(primFactory, AssetFileDescriptor::class.java, descriptorLoader)
            registry.a(boxFactory, AssetFileDescriptor::class.java, descriptorLoader)
            registry.a(primFactory, Drawable::class.java, drawableLoader)
            registry.a(boxFactory, Drawable::class.java, drawableLoader)
            // Several entries in this function map Uri to InputStream. The header promises a fixed
            // order, so moving one changes the order in which they are registered.
            registry.a(
                Uri::class.java,
                InputStream::class.java,
                DisplayInsetsFactory(context, 8)
            )
            registry.a(
                Uri::class.java, AssetFileDescriptor::class.java,
                DisplayInsetsFactory(context, 7)
            )
            // Three ResourceUriLoader objects over resources map resource ids to Uri,
            // AssetFileDescriptor and InputStream, each registered for both int forms, boxed
            // first.
            val uriLoader = ResourceUriLoader(resources, 2)
            val resourceDescriptorLoader = ResourceUriLoader(resources, 0)
            val resourceStreamLoader = ResourceUriLoader(resources, 1)
            // After these, int to InputStream and int to AssetFileDescriptor each have two
            // entries, and the DisplayInsetsFactory ones above were added first.
            registry.a(boxFactory, Uri::class.java, uriLoader)
            registry.a(primFactory, Uri::class.java, uriLoader)
            registry.a(boxFactory, AssetFileDescriptor::class.java, resourceDescriptorLoader)
            registry.a(primFactory, AssetFileDescriptor::class.java, resourceDescriptorLoader)
            registry.a(boxFactory, InputStream::class.java, resourceStreamLoader)
            registry.a(primFactory, InputStream::class.java, resourceStreamLoader)
            // String models get four entries: two to InputStream, then one each to
            // ParcelFileDescriptor and AssetFileDescriptor.
            registry.a(
                String::class.java, InputStream::class.java,
                CallbackFactory(22)
            )
            // This CallbackFactory is a separate instance from the String one above, though it is
            // built with the same argument.
            registry.a(
                Uri::class.java, InputStream::class.java,
                CallbackFactory(22)
            )
            registry.a(
                String::class.java, InputStream::class.java,
                PassthroughFactory(12)
            )
            registry.a(
                String::class.java, ParcelFileDescriptor::class.java,
                PassthroughFactory(11)
            )
            registry.a(
                String::class.java, AssetFileDescriptor::class.java,
                PassthroughFactory(10)
            )
            // Both AssetLoaderFactory entries read from context.assets, one for InputStream and
            // one for AssetFileDescriptor.
            registry.a(
                Uri::class.java,
                InputStream::class.java,
                AssetLoaderFactory(
                    context.assets,
                    1
                )
            )
            registry.a(
                Uri::class.java, AssetFileDescriptor::class.java,
                AssetLoaderFactory(
                    context.assets,
                    0
                )
            )
            registry.a(
                Uri::class.java, InputStream::class.java,
                DisplayInsetsFactory(context, 9)
            )
            registry.a(
                Uri::class.java, InputStream::class.java,
                DisplayInsetsFactory(context, 10)
            )
            // Registered only on API 29 and above.
            if (sdkInt >= 29) {
                // Each QLoaderFactory is given its result class as an argument, matching the class
                // it is registered under.
                registry.a(
                    Uri::class.java,
                    InputStream::class.java,
                    QLoaderFactory(
                        context,
                        InputStream::class.java
                    )
                )
                registry.a(
                    Uri::class.java, ParcelFileDescriptor::class.java,
                    QLoaderFactory(context, ParcelFileDescriptor::class.java)
                )
            }
            // These three share decoderKey and cover InputStream, ParcelFileDescriptor and
            // AssetFileDescriptor results for a Uri.
            registry.a(
                Uri::class.java,
                InputStream::class.java,
                ContentLoaderFactory(decoderKey, 2)
            )
            registry.a(
                Uri::class.java, ParcelFileDescriptor::class.java,
                ContentLoaderFactory(decoderKey, 1)
            )
            registry.a(
                Uri::class.java, AssetFileDescriptor::class.java,
                ContentLoaderFactory(decoderKey, 0)
            )
            registry.a(
                Uri::class.java,
                InputStream::class.java,
                PassthroughFactory(13)
            )
            // URL models have a single entry, to InputStream.
            registry.a(
                URL::class.java, InputStream::class.java,
                AssetDecoder(23)
            )
            registry.a(
                Uri::class.java, File::class.java,
                DisplayInsetsFactory(context, 6)
            )
            // RegistryKey models have a single entry, to InputStream.
            registry.a(
                RegistryKey::class.java, InputStream::class.java,
                CallbackFactory(26)
            )
            // A ByteArray model can become either a ByteBuffer or an InputStream, each through its
            // own PassthroughFactory.
            registry.a(
                ByteArray::class.java,
                ByteBuffer::class.java,
                PassthroughFactory(2)
            )
            registry.a(
                ByteArray::class.java,
                InputStream::class.java,
                PassthroughFactory(4)
            )
            // Uri and Drawable map to themselves; the Drawable then reaches a Drawable result
            // through BitmapPassthrough.
            registry.a(Uri::class.java, Uri::class.java, identity)
            registry.a(Drawable::class.java, Drawable::class.java, identity)
            registry.d(
                "legacy_append",
                Drawable::class.java,
                Drawable::class.java,
                BitmapPassthrough(1)
            )
            // These four entries pair a resource class with a target class: Bitmap to
            // BitmapDrawable, Bitmap to ByteArray, Drawable to ByteArray and GifDrawable to
            // ByteArray.
            registry.j(
                Bitmap::class.java,
                BitmapDrawable::class.java,
                ResourceUriLoader(resources, 3)
            )
            registry.j(Bitmap::class.java, ByteArray::class.java, bytesTranscoder)
            registry.j(
                Drawable::class.java,
                ByteArray::class.java,
                TranscoderFactory(16, bitmapPool, bytesTranscoder, qualityEncoder)
            )
            registry.j(
                GifDrawable::class.java,
                ByteArray::class.java,
                qualityEncoder
            )
            // The ByteBuffer decoders built on this adapter are registered last, under
            // "legacy_append".
            val byteBufferDecoderHolder = BitmapDecoderAdapter(bitmapPool, DrawableEncoder(0))
            // Both entries below use byteBufferDecoderHolder, so ByteBuffer to Bitmap and
            // ByteBuffer to BitmapDrawable share one adapter.
            registry.d(
                "legacy_append",
                ByteBuffer::class.java,
                Bitmap::class.java,
                byteBufferDecoderHolder
            )
            registry.d(
                "legacy_append",
                ByteBuffer::class.java,
                BitmapDrawable::class.java,
                DrawableDecoder(resources, byteBufferDecoderHolder)
            )
            // Any listed module fails with a ClassCastException.
            val iterator = glideModules.iterator()
            // Only an empty list lets the registry be returned. A non-empty list throws after
            // every registration above has run, and the registry is never handed back.
            while (iterator.hasNext()) {
                throw ClassCastException()
            }
        }
        // Reached only when glideModules is empty, with every entry above already added.
        return registry
}

/**
 * Asks each parser in turn for the orientation; the stream is reset after
 * every attempt. Returns -1 when no parser knows it.
 */
@Throws(IOException::class)
fun getOrientation(
    list: ArrayList<ImageTypeParser>,
    inputStream: InputStream?,
    arrayPool: ArrayPool
): Int {
    // A null stream returns -1 before any parser or wrapper is involved.
    if (inputStream == null) return -1
    // From here on only processor is read, so every parser sees the same marked stream whether or
    // not it was wrapped.
    var processor: InputStream = inputStream
    // All parsers read the same stream one after another, so it must support mark/reset. A stream
    // that does not is wrapped in RewindingInputStream with arrayPool.
    if (!processor.markSupported()) processor = RewindingInputStream(processor, arrayPool)
    // 5242880 is 5 × 1024 × 1024 bytes (5 MiB). By the InputStream.mark contract, a parser that
    // reads past this many bytes before reset may invalidate the mark, and reset then throws
    // IOException.
    processor.mark(5242880)
    // size is read once and i only moves forward, so each parser is tried at most once, in list
    // order.
    val size = list.size
    var i = 0
    var orientation = -1
    while (i < size) {
        val parser = list[i++]
        // The reset is in finally, so a throwing parser still leaves the stream at the mark. The
        // exception then propagates and the remaining parsers are not tried.
        try {
            orientation = parser.getOrientation(processor, arrayPool)
        } finally {
            processor.reset()
        }
        // The first parser that returns something other than -1 wins and later ones are skipped.
        // With an empty list the result stays -1.
        if (orientation != -1) break
    }
    // Example: parsers answering -1, then 6, then anything: the third is never called and 6 is
    // returned. If every parser answers -1, that last -1 is returned.
    return orientation
}

/**
 * Asks each parser in turn for the image type; the stream is reset after
 * every attempt.
 */
@Throws(IOException::class)
fun getImageTypeFromStream(
    list: ArrayList<ImageTypeParser>,
    inputStream: InputStream?,
    arrayPool: ArrayPool
): ImageType {
    // A null stream gives UNKNOWN before any wrapping or marking.
    if (inputStream == null) return ImageType.UNKNOWN
    var processor: InputStream = inputStream
    if (!processor.markSupported()) processor = RewindingInputStream(processor, arrayPool)
    // Same 5 MiB read limit as getOrientation. A parser reading beyond it may make reset throw
    // IOException.
    processor.mark(5242880)
    // Each parser is tried at most once, in list order, and type keeps the latest answer.
    val size = list.size
    var i = 0
    var type = ImageType.UNKNOWN
    while (i < size) {
        val parser = list[i++]
        // The stream is reset whether getType returns or throws. A throwing parser ends the search
        // with its exception.
        try {
            type = parser.getType(processor)
        } finally {
            processor.reset()
        }
        // The first type other than UNKNOWN wins. An empty list returns UNKNOWN.
        if (type != ImageType.UNKNOWN) break
    }
    // Example: the first parser says UNKNOWN and the second gives a type; the third is skipped and
    // the second's type is returned.
    return type
}

/**
 * Asks each parser in turn for the image type; the buffer is rewound after
 * every attempt.
 */
@Throws(IOException::class)
fun getImageTypeFromBuffer(
    list: ArrayList<ImageTypeParser>,
    buffer: ByteBuffer?
): ImageType {
    // Unlike the stream helpers, this one needs no wrapper or mark, because the buffer's position
    // is set directly after each try.
    if (buffer == null) return ImageType.UNKNOWN
    val size = list.size
    var i = 0
    var type = ImageType.UNKNOWN
    while (i < size) {
        val parser = list[i++]
        try {
            type = parser.getType(buffer)
        } finally {
            // The buffer goes back to position 0 whether getType returns or throws, so every
            // parser reads from the start. A buffer that arrived at a nonzero position leaves at
            // 0, with its limit unchanged. The cast below binds the call to Buffer.position(int),
            // which every Java runtime has, rather than the ByteBuffer override with a different
            // return type that later runtimes add.
            val bufferRef = BufferUtils.bufferRef
            (buffer as Buffer).position(0)
        }
        // Stops at the first type other than UNKNOWN; an empty list, or UNKNOWN from every parser,
        // returns UNKNOWN.
        if (type != ImageType.UNKNOWN) break
    }
    return type
}
/**
 * Because this is inline, block may return from the caller. The monitor on lock is released when
 * block ends, whether normally or by an exception.
 */
inline fun runSynchronized(lock: SyncLock, block: () -> Unit) {
    // JVM monitors are reentrant, so block may call runSynchronized again on the same lock from
    // the same thread without deadlock.
    kotlin.synchronized(lock) {
        block()
    }
}

    /**
     * Maps the text recognizer mode index to its `zzpi` value:
     * 1 = LATIN, 2 = LATIN_AND_CHINESE, 3 = LATIN_AND_DEVANAGARI,
     * 4 = LATIN_AND_JAPANESE, 5 = LATIN_AND_KOREAN, 6 = CREDIT_CARD,
     * 7 = DOCUMENT, anything else = TYPE_UNKNOWN.
     */
    fun toScriptType(scriptType: Int): zzpi = when (scriptType) {
        // Example: toScriptType(4) gives LATIN_AND_JAPANESE, while 0, 8 or -1 give TYPE_UNKNOWN.
        1 -> zzpi.LATIN
        2 -> zzpi.LATIN_AND_CHINESE
        3 -> zzpi.LATIN_AND_DEVANAGARI
        4 -> zzpi.LATIN_AND_JAPANESE
        5 -> zzpi.LATIN_AND_KOREAN
        6 -> zzpi.CREDIT_CARD
        7 -> zzpi.DOCUMENT
        else -> zzpi.TYPE_UNKNOWN
    }
