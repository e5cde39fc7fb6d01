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
 * Null until the first type 2 toast. Each later warning toast replaces it.
 */
var warningToastView: WarningToastView? = null

/**
 * Builds the image loading registry: header parsers, encoders, decoders,
 * model loaders and transcoders, registered in a fixed order.
 */
fun buildRegistry(
    params: b_2,
    glideModules: ArrayList<*>
): g_2 {
        val bitmapPool = params.a
        val arrayPool = params.d
        val context = params.c.applicationContext
        val callbacks: CallbackFactory =
            params.c.h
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
            val gifDecoder = GifFrameDecoderFactory(
                context,
                headerParsers,
                bitmapPool,
                arrayPool
            )
            val drawableDecoderFactory = DrawableEncoder(2)
            val parcelFileDecoderHolder = BitmapDecoderAdapter(
                bitmapPool,
                drawableDecoderFactory
            )
            val downsampler = DownsamplerHolder(
                registry.f(),
                resources.displayMetrics,
                bitmapPool,
                arrayPool
            )
            val sdkInt = Build.VERSION.SDK_INT

            val identity = PassthroughFactory.INSTANCE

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

            val assetLoader = AssetLoader(context)

            val bitmapEncoder = BitmapEncoder(arrayPool)
            val bytesTranscoder = BitmapBytesTranscoder()
            val qualityEncoder = ByteBufferEncoder(1)
            val decoderKey = context.contentResolver
            registry.b(
                ByteBuffer::class.java,
                PassthroughFactory(5)
            )
            registry.b(
                InputStream::class.java,
                CallbackFactory(arrayPool, 24)
            )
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
            val streamLoader = DisplayInsetsFactory(context, 5)
            val descriptorLoader = DisplayInsetsFactory(context, 3)
            val drawableLoader = DisplayInsetsFactory(context, 4)
            // int.class and Integer.class are distinct keys. Each resource-id loader below is
            // therefore registered for both, so a model of either form finds an entry.
            val primFactory = Int::class.javaPrimitiveType
            val boxFactory = Int::class.javaObjectType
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
            val uriLoader = ResourceUriLoader(resources, 2)
            val resourceDescriptorLoader = ResourceUriLoader(resources, 0)
            val resourceStreamLoader = ResourceUriLoader(resources, 1)
            registry.a(boxFactory, Uri::class.java, uriLoader)
            registry.a(primFactory, Uri::class.java, uriLoader)
            registry.a(boxFactory, AssetFileDescriptor::class.java, resourceDescriptorLoader)
            registry.a(primFactory, AssetFileDescriptor::class.java, resourceDescriptorLoader)
            registry.a(boxFactory, InputStream::class.java, resourceStreamLoader)
            registry.a(primFactory, InputStream::class.java, resourceStreamLoader)
            registry.a(
                String::class.java, InputStream::class.java,
                CallbackFactory(22)
            )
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
            registry.a(
                URL::class.java, InputStream::class.java,
                AssetDecoder(23)
            )
            registry.a(
                Uri::class.java, File::class.java,
                DisplayInsetsFactory(context, 6)
            )
            registry.a(
                RegistryKey::class.java, InputStream::class.java,
                CallbackFactory(26)
            )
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
            registry.a(Uri::class.java, Uri::class.java, identity)
            registry.a(Drawable::class.java, Drawable::class.java, identity)
            registry.d(
                "legacy_append",
                Drawable::class.java,
                Drawable::class.java,
                BitmapPassthrough(1)
            )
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
        return registry
}

/**
 * Conversations are deleted one at a time, in list order. An exception from one delete ends the
 * loop and leaves later conversations untouched. An empty list does nothing.
 */
suspend fun deleteConversations(
    repository: ConversationRepository,
    conversations: List<Conversation>
) {
    for (conversation in conversations) {
        repository.delete(conversation)
    }
}

fun String.truncateTo4000(): String {
        var ret = this
        // Strings of up to 4000 characters come back unchanged. A longer one keeps only its first
        // 3999, so 4001 characters become 3999, not 4000.
        if (ret.length > 4000) ret = ret.substring(0, 3999)
        return ret
}

/**
 * Maps a language code to its locale tag, or null when it has none.
 */
fun String.toBcp47Tag(): String? {
        // Matching is exact and case-sensitive, so "EN" or "en-US" yields null. Some codes map to
        // a bare tag with no region ("iw", "jv", "mk", "mn", "no"). "tl" maps to "fil-PH", and
        // "zh" maps to the lowercase "zh-cn".
        when (this) {
            "af" -> return "af-ZA"
            "am" -> return "am-ET"
            "ar" -> return "ar-SA"
            "az" -> return "az-AZ"
            "bg" -> return "bg-BG"
            "bn" -> return "bn-BD"
            "ca" -> return "ca-ES"
            "cs" -> return "cs-CZ"
            "da" -> return "da-DK"
            "de" -> return "de-DE"
            "el" -> return "el-GR"
            "en" -> return "en-US"
            "es" -> return "es-ES"
            "et" -> return "et-EE"
            "eu" -> return "eu-ES"
            "fa" -> return "fa-IR"
            "fi" -> return "fi-FI"
            "fr" -> return "fr-FR"
            "gl" -> return "gl-ES"
            "gu" -> return "gu-IN"
            "he" -> return "he-IL"
            "hi" -> return "hi-IN"
            "hr" -> return "hr-HR"
            "hu" -> return "hu-HU"
            "hy" -> return "hy-AM"
            "id" -> return "id-ID"
            "is" -> return "is-IS"
            "it" -> return "it-IT"
            "iw" -> return "iw"
            "ja" -> return "ja-JP"
            "jv" -> return "jv"
            "jw" -> return "jw-ID"
            "ka" -> return "ka-GE"
            "km" -> return "km-KH"
            "kn" -> return "kn-IN"
            "ko" -> return "ko-KR"
            "lo" -> return "lo-LA"
            "lt" -> return "lt-LT"
            "lv" -> return "lv-LV"
            "mk" -> return "mk"
            "ml" -> return "ml-IN"
            "mn" -> return "mn"
            "mr" -> return "mr-IN"
            "ms" -> return "ms-MY"
            "my" -> return "my-MM"
            "nb" -> return "nb-NO"
            "ne" -> return "ne-NP"
            "nl" -> return "nl-NL"
            "no" -> return "no"
            "pa" -> return "pa-Guru-IN"
            "pl" -> return "pl-PL"
            "pt" -> return "pt-PT"
            "ro" -> return "ro-RO"
            "ru" -> return "ru-RU"
            "sk" -> return "sk-SK"
            "sl" -> return "sl-SI"
            "sq" -> return "sq-AL"
            "sr" -> return "sr-RS"
            "su" -> return "su-ID"
            "sv" -> return "sv-SE"
            "sw" -> return "sw-TZ"
            "ta" -> return "ta-IN"
            "te" -> return "te-IN"
            "th" -> return "th-TH"
            "tl" -> return "fil-PH"
            "tr" -> return "tr-TR"
            "uk" -> return "uk-UA"
            "ur" -> return "ur-PK"
            "uz" -> return "uz-UZ"
            "vi" -> return "vi-VN"
            "zh" -> return "zh-cn"
            "zu" -> return "zu-ZA"
        }
        return null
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
    var processor: InputStream = inputStream
    // All parsers read the same stream one after another, so it must support mark/reset. A stream
    // that does not is wrapped in RewindingInputStream with arrayPool.
    if (!processor.markSupported()) processor = RewindingInputStream(processor, arrayPool)
    // 5242880 is 5 × 1024 × 1024 bytes (5 MiB). By the InputStream.mark contract, a parser that
    // reads past this many bytes before reset may invalidate the mark, and reset then throws
    // IOException.
    processor.mark(5242880)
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
    if (inputStream == null) return ImageType.UNKNOWN
    var processor: InputStream = inputStream
    if (!processor.markSupported()) processor = RewindingInputStream(processor, arrayPool)
    // Same 5 MiB read limit as getOrientation. A parser reading beyond it may make reset throw
    // IOException.
    processor.mark(5242880)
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
        if (type != ImageType.UNKNOWN) break
    }
    return type
}

fun String.removeSpacesAndNewlines(): String {
    // Every ASCII space and "\n" is removed wherever it appears. trim then strips other whitespace
    // such as "\t" or "\r" only at the ends: " a b\r\nc\t" → "ab\rc".
    return replace(" ", "").replace("\n", "").trim()
}

fun String.isSupportedLanguage(): Boolean {
    // This is a deny-list: any code not named here, including unknown or misspelt ones, returns
    // true.
    return this != "be" &&
        this != "bs" &&
        this != "ceb" &&
        this != "co" &&
        this != "eo" &&
        this != "fy" &&
        this != "ht" &&
        this != "ha" &&
        this != "haw" &&
        this != "hmn" &&
        this != "ig" &&
        this != "ga" &&
        this != "kk" &&
        this != "ku" &&
        this != "ky" &&
        this != "la" &&
        this != "lb" &&
        this != "mg" &&
        this != "mt" &&
        this != "mi" &&
        this != "ps" &&
        this != "gd" &&
        this != "sn" &&
        this != "sd" &&
        this != "so" &&
        this != "tg" &&
        this != "cy" &&
        this != "xh" &&
        this != "yi" &&
        this != "yo" &&
        this != "zu" &&
        this != "sa"
}

/**
 * Shows a styled toast: 1 success, 2 warning, 3 error, 4 info, 5 default,
 * 6 confusing. Any other type shows an empty toast.
 */
fun showToast(context: Activity, message: String, type: Int) {
        val toast = Toast(context)
        // Each branch inflates a fresh layout, sets the message, starts the icon view's animation
        // and gives the toast that layout. It also gives the text a white colour on a
        // type-specific background.
        if (type == 1) {
            val layout1 = LayoutInflater.from(context).inflate(R.layout.success_toast_layout, null as ViewGroup?, false)

            val text = layout1.findViewById<TextView>(R.id.toastMessage)
            text.text = message
            val toastLayout = layout1.findViewById<SuccessToastView>(R.id.successView)
            // If the view already holds an animator, its flags are cleared and the old animator
            // ended, so it stops before the new one replaces it.
            if (toastLayout.b != null) {
                toastLayout.clearAnimation()
                toastLayout.i = false
                toastLayout.j = false
                toastLayout.c = 0.0f
                toastLayout.b.end()
            }
            // The value runs from 0 to 1 over 2000 ms at a constant rate. The listener passes each
            // frame to the view.
            toastLayout.b = ValueAnimator.ofFloat(0.0f, 1.0f)
            toastLayout.b.setDuration(2000)
            toastLayout.b.setInterpolator(LinearInterpolator())
            toastLayout.b.addUpdateListener(ToastAnimatorListener(toastLayout, 4))
            if (!toastLayout.b.isRunning) {
                toastLayout.b.start()
            }
            text.setBackgroundResource(R.drawable.success_toast)
            text.setTextColor(Color.parseColor("#FFFFFF"))
            toast.view = layout1
        } else if (type == 2) {
            val layout2 = LayoutInflater.from(context).inflate(R.layout.warning_toast_layout, null as ViewGroup?, false)
            val text2 = layout2.findViewById<TextView>(R.id.toastMessage)
            text2.text = message
            // The view is kept in the top-level warningToastView, replacing any earlier one.
            warningToastView = layout2.findViewById<WarningToastView>(R.id.warningView)
            val spring = SpringSystem.create().createSpring()
            // A Rebound spring starts at 1.8 with tension 40 and friction 5. It is driven by
            // DispatchRunnable on a new thread, not on the caller's thread.
            spring.setCurrentValue(1.8)
            spring.setSpringConfig(SpringConfig(40.0, 5.0))
            spring.addListener(SpringListener())
            Thread(DispatchRunnable(spring, 4)).start()
            text2.setBackgroundResource(R.drawable.warning_toast)
            text2.setTextColor(Color.parseColor("#FFFFFF"))
            toast.view = layout2
        } else if (type == 3) {
            val layout3 = LayoutInflater.from(context).inflate(R.layout.error_toast_layout, null as ViewGroup?, false)
            val text3 = layout3.findViewById<TextView>(R.id.toastMessage)
            text3.text = message
            val toastLayout3 = layout3.findViewById<ErrorToastView>(R.id.errorView)
            if (toastLayout3.d != null) {
                toastLayout3.clearAnimation()
                toastLayout3.l = false
                toastLayout3.j = 0.0f
                toastLayout3.k = false
                toastLayout3.e = 0.0f
                toastLayout3.d.end()
            }
            toastLayout3.d = ValueAnimator.ofFloat(0.0f, 1.0f)
            toastLayout3.d.setDuration(2000)
            toastLayout3.d.setInterpolator(LinearInterpolator())
            toastLayout3.d.addUpdateListener(ToastAnimatorListener(toastLayout3, 2))
            if (!toastLayout3.d.isRunning) {
                toastLayout3.d.start()
            }
            text3.setBackgroundResource(R.drawable.error_toast)
            text3.setTextColor(Color.parseColor("#FFFFFF"))
            toast.view = layout3

        } else if (type == 4) {
            val layout4 = LayoutInflater.from(context).inflate(R.layout.info_toast_layout, null as ViewGroup?, false)
            val text4 = layout4.findViewById<TextView>(R.id.toastMessage)
            text4.text = message

            val toast8 = layout4.findViewById<InfoToastView>(R.id.infoView)
            if (toast8.a != null) {
                toast8.clearAnimation()
                toast8.h = false
                toast8.j = false
                toast8.i = false
                toast8.g = toast8.f
                toast8.b = 0.0f
                toast8.a.end()
            }
            toast8.a = ValueAnimator.ofFloat(0.0f, 1.0f)
            toast8.a.setDuration(2000)
            toast8.a.setInterpolator(LinearInterpolator())
            toast8.a.addUpdateListener(ToastAnimatorListener(toast8, 3))
            if (!toast8.a.isRunning) {
                toast8.a.start()
            }
            text4.setBackgroundResource(R.drawable.info_toast)
            text4.setTextColor(Color.parseColor("#FFFFFF"))
            toast.view = layout4

        } else if (type == 5) {
            val layout5 = LayoutInflater.from(context).inflate(R.layout.default_toast_layout, null as ViewGroup?, false)
            val text5 = layout5.findViewById<TextView>(R.id.toastMessage)
            text5.text = message

            val toastLayout5 = layout5.findViewById<DefaultToastView>(R.id.defaultView)
            if (toastLayout5.a != null) {
                toastLayout5.clearAnimation()
                toastLayout5.a.end()
                toastLayout5.postInvalidate()
            }
            toastLayout5.a = ValueAnimator.ofFloat(0.0f, 1.0f)
            toastLayout5.a.setDuration(2000)
            toastLayout5.a.setInterpolator(LinearInterpolator())
            // -1 is ValueAnimator.INFINITE, so the default and confusing icons loop and restart
            // from 0 each cycle. Types 1, 3 and 4 play once.
            toastLayout5.a.repeatCount = -1
            toastLayout5.a.repeatMode = ValueAnimator.RESTART
            toastLayout5.a.addUpdateListener(ToastAnimatorListener(toastLayout5, 1))
            if (!toastLayout5.a.isRunning) {
                toastLayout5.a.start()
            }
            text5.setBackgroundResource(R.drawable.default_toast)
            text5.setTextColor(Color.parseColor("#FFFFFF"))
            toast.view = layout5
        } else if (type == 6) {
            val view = LayoutInflater.from(context).inflate(R.layout.confusing_toast_layout, null, false)
            val textView = view.findViewById<TextView>(R.id.toastMessage)
            textView.text = message
            val confusingView = view.findViewById<ConfusingToastView>(R.id.confusingView)
            if (confusingView.b != null) {
                confusingView.clearAnimation()
                confusingView.b.end()
                confusingView.postInvalidate()
            }
            confusingView.b = ValueAnimator.ofFloat(0.0f, 1.0f)
            confusingView.b.setDuration(2000)
            confusingView.b.setInterpolator(LinearInterpolator())
            confusingView.b.repeatCount = -1
            confusingView.b.repeatMode = ValueAnimator.RESTART
            confusingView.b.addUpdateListener(ToastAnimatorListener(confusingView, 0))
            if (!confusingView.b.isRunning) {
                confusingView.b.start()
            }
            textView.setBackgroundResource(R.drawable.confusing_toast)
            textView.setTextColor(Color.parseColor("#FFFFFF"))
            toast.view = view
        }
        // 1 is the value of Toast.LENGTH_LONG.
        toast.duration = 1
        toast.show()
}

fun String.normalizeSentence(): String {
    // Order matters. "." and "!" become spaces before the double-space pass, and that pass deletes
    // each pair of spaces instead of collapsing it: "Hi. there" → "Hi  there" → "Hithere". Matches
    // do not overlap, so three spaces become one. "?" is replaced after that pass, so "ok? yes"
    // keeps two spaces. An ideographic full stop becomes a newline only when a space follows it.
    return this
        .replace(".", " ")
        .replace("!", " ")
        .replace("  ", "")
        .replace("\u3001", " ")
        .replace("\u3002 ", "\n")
        .replace("?", " ")
}

/**
 * Because this is inline, block may return from the caller. The monitor on lock is released when
 * block ends, whether normally or by an exception.
 */
inline fun runSynchronized(lock: SyncLock, block: () -> Unit) {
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
        1 -> zzpi.LATIN
        2 -> zzpi.LATIN_AND_CHINESE
        3 -> zzpi.LATIN_AND_DEVANAGARI
        4 -> zzpi.LATIN_AND_JAPANESE
        5 -> zzpi.LATIN_AND_KOREAN
        6 -> zzpi.CREDIT_CARD
        7 -> zzpi.DOCUMENT
        else -> zzpi.TYPE_UNKNOWN
    }
