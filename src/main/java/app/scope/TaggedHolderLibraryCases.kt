/*
 * Holds one of several object layouts in three untyped slots chosen by kind, and each method casts
 * the slots back to the types its kind expects. The constructors fix the layout. Kinds 12 and 13
 * hold parsers, an array pool and a wrapped stream or descriptor, which getImageType and
 * decodeBitmap read. Kind 10 links a root scope, a kind 0 registry holder and a logger, which
 * loadModules walks to store definitions. Kind 14 holds parallel keyframe and animation lists.
 * Because kinds 11 and 12 reset or rewind before every read, getImageType and decodeBitmap may run
 * in either order and more than once, while a method run on a holder whose slots hold other types
 * fails at its first cast.
 */
package app.scope

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.ParcelFileDescriptor
import app.drawable.AnimatedDrawable
import app.entry.ShapeEntry
import app.factory.InstanceFactory
import app.util2.AppUtils
import app.injection.InjectionParameters
import app.logging.Level
import app.module.KoinModule
import app.option.ImageTypeParser
import app.option.Options
import app.pool.BitmapPool
import app.pool.FailedTaskBlock
import app.purchase.PurchaseInfoCallback
import app.request.LoadRequest
import app.resource.AdShowCallback
import app.resource.DismissCallbackTask
import app.resource.FragmentPhraseTranslationLanguageNewBinding
import app.support.AdLoadTarget
import app.support.CacheSizeLoader
import app.support.KoinLogger
import app.transform.AnimatedDrawableTransformer
import app.transform.ResourceTransformer
import app.util.ByteBufferInputStream
import app.util.ByteBuffers
import app.util.Checks
import app.viewmodel.Scope
import com.bumptech.glide.load.ImageHeaderParser
import image.BitmapEncoder
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import org.koin.core.error.DefinitionOverrideException

/**
 * The library cases of [TaggedHolder], moved here unchanged and kept out of the build: copies of
 * Koin's registry and scopes (kinds 0, 10, 15, loadModules), Glide's image reader and drawable
 * transformation (kinds 11-13, getImageType, decodeBitmap, transform) and Lottie's keyframe lists
 * (kind 14). They are R8-merged internals that no job needs and that cannot compile against the
 * libraries' public API. Kind 9 is here too: nothing constructs it and two of its captured types
 * exist nowhere in the app.
 */
private class TaggedHolderLibraryCases(val kind: Int, var source: Any?, var target: Any?, var extra: Any?) {
    /**
     * Needs a BitmapPool in source, a BitmapEncoder in target and an AnimatedDrawableTransformer
     * in extra. Any other drawable type yields null.
     */
    fun transform(resource: AdShowCallback, options: Options): AdShowCallback? {
        // A bitmap drawable's bitmap is wrapped together with the pool in source before the
        // encoder sees it, while an animated drawable is passed on as the original resource, not
        // as its drawable.
        val drawable = resource.get() as Drawable
        if (drawable is BitmapDrawable) {
            val bitmapResource = AdLoadTarget.obtain(drawable.bitmap, this.source as BitmapPool)
            return (target as BitmapEncoder).encode(bitmapResource, options)
        } else if (drawable is AnimatedDrawable) {
            return (extra as AnimatedDrawableTransformer).transform(resource, options)
        }

        return null
    }

    /**
     * source and target get one entry per ShapeEntry, at the same index.
     */
    constructor(koin: List<ShapeEntry>) : this(
        14,
        ArrayList<PurchaseInfoCallback>(koin.size),
        ArrayList<Any?>(koin.size),
        koin
    ) {
        // An empty input leaves both presized lists empty, and extra keeps the input list itself.
        for (modulePartIndex in koin.indices) {
            (source as ArrayList<PurchaseInfoCallback>).add(PurchaseInfoCallback(koin[modulePartIndex].shape.keyframes as List<Any?>))
            (target as ArrayList<Any?>).add(koin[modulePartIndex].value.createAnimation())
        }
    }

    /**
     * Kind 15 keeps the logger in source, the scope in target and the parameters, which may be
     * null, in extra.
     */
    constructor(logger: KoinLogger, scope: Scope, parameters: InjectionParameters?) : this(15, logger, scope, parameters)

    /**
     * Kind 0 keeps the given holder in source, a concurrent map in target for the definitions
     * loadModules stores by key, and a plain map in extra for the single instances it stores by
     * definition hash.
     */
    constructor(_koin: TaggedHolder) : this(0, _koin, ConcurrentHashMap<Any, Any>(), HashMap<Any, Any>())

    /**
     * Only kind 10 sets anything here; every other kind leaves all three slots null.
     */
    constructor(kind: Int) : this(kind, null, null, null) {
        when (kind) {
            10 -> {
                // Created before target because the kind 0 holder keeps this holder as its source.
                // loadModules reaches the logger back through that link.
                source = RootScopeHolder(this)
                target = TaggedHolder(this)
                ConcurrentHashMap<Any, Any>()
                HashMap<Any, Any>()
                // loadModules reads this logger to decide whether its override warnings and index
                // debug lines are written.
                extra = KoinLogger(6)
            }
        }
    }

    /**
     * Kind 12 puts the pool in target, the parsers in extra and the stream wrapper in source. Kind
     * 13 puts the pool in source, the parsers in target and the wrapper in extra. getImageType and
     * decodeBitmap rely on these layouts.
     */
    constructor(
        stream: com.google.protobuf.a_2,
        parsers: ArrayList<*>,
        arrayPool: FailedTaskBlock
    ) : this(12, null, null, null) {
        // Every argument is checked before it is stored, so a null fails before any field is set.
        Checks.checkNotNull(arrayPool, "Argument must not be null")
        target = arrayPool
        Checks.checkNotNull(parsers, "Argument must not be null")
        extra = parsers
        // The wrapper is built last, from the stream and from the pool that target now holds.
        source = com.bumptech.glide.load.data.i(stream, arrayPool)
    }

    constructor(
        descriptor: ParcelFileDescriptor,
        parsers: ArrayList<*>,
        arrayPool: FailedTaskBlock
    ) : this(13, null, null, null) {
        Checks.checkNotNull(arrayPool, "Argument must not be null")
        source = arrayPool
        Checks.checkNotNull(parsers, "Argument must not be null")
        target = parsers
        // Unlike kind 12, the wrapper is built from the descriptor alone, without the pool.
        extra = com.bumptech.glide.load.data.i(descriptor)
    }

    constructor(
        task: DismissCallbackTask,
        request: LoadRequest,
        binding: FragmentPhraseTranslationLanguageNewBinding
    ) : this(9, binding, request, task)

    /**
     * Reads the image type by kind: kind 12 from its stream and kind 11 from its buffer, both
     * through AppUtils, and any other kind by asking each parser in turn over the descriptor; an
     * IOException from the reading passes to the caller.
     */
    @Throws(IOException::class)
    fun getImageType(): ImageHeaderParser.ImageType {
        when (kind) {
            12 -> {
                val inputStream = (source as com.bumptech.glide.load.data.i).b as CacheSizeLoader
                // Reset to the start because an earlier read, such as decodeBitmap, may have moved
                // the stream.
                inputStream.reset()
                return AppUtils.getImageTypeFromStream(
                    extra as ArrayList<ImageTypeParser>,
                    inputStream,
                    target as FailedTaskBlock
                )
            }
            // Kind 11 expects a ByteBuffer in source and the parsers in target, and the buffer is
            // rewound for the same reason the stream is reset above.
            11 -> {
                val inputStream = ByteBuffers.rewind(source as ByteBuffer)
                return AppUtils.getImageTypeFromBuffer(
                    target as ArrayList<ImageTypeParser>,
                    inputStream
                )
            }
            else -> {
                // Every kind other than 12 and 11 lands here and is read with the kind 13 layout.
                val inputStream = extra as com.bumptech.glide.load.data.i
                val arrayPool = this.source as FailedTaskBlock
                val parsers = target as ArrayList<ImageTypeParser>

                // Each parser gets its own reader, which is released on both the normal and the
                // throwing path. The first non-UNKNOWN type wins, and a parser exception ends the
                // loop. No parsers, or all UNKNOWN, gives UNKNOWN.
                for (index in parsers.indices) {

                    val r: ImageHeaderParser.ImageType
                    var reader: CacheSizeLoader? = null
                    try {
                        reader =
                            CacheSizeLoader(
                                FileInputStream(inputStream.e().fileDescriptor),
                                arrayPool
                            )
                        r = parsers[index].getType(reader)
                    } catch (e: Throwable) {
                        reader?.release()
                        inputStream.e()
                        throw e
                    }
                    reader?.release()
                    inputStream.e()

                    // Enum constants are single instances, so the identity check matches equality.
                    // With parsers that answer UNKNOWN then PNG, the second parser's PNG is
                    // returned and later parsers are never asked.
                    if (r !== ImageHeaderParser.ImageType.UNKNOWN) {
                        return r
                    }
                }

                return ImageHeaderParser.ImageType.UNKNOWN
            }
        }
    }

    // Flattens the modules together with their included modules, then registers their definitions.
    fun loadModules(modules: List<KoinModule>, allowOverride: Boolean) {
        // With modules [A, B] where A includes C, the passes give result {A}, then {A, C}, then
        // {A, C, B}, and the stack is empty after three heads.
        var stack = modules
        var result: Set<KoinModule> = emptySet()

        // Depth-first: a module's includes go ahead of the rest of the stack. result keeps
        // insertion order and each module once, and a parent comes before its includes. With
        // allowOverride, an include therefore replaces the parent's definition for the same key.
        while (stack.isNotEmpty()) {
            // The throw cannot happen, since the loop only runs while the stack has a head.
            val head = stack.firstOrNull() ?: throw IllegalStateException("Flatten - No head element in list")
            stack = stack.subList(1, stack.size)

            val copy = head.includedModules
            if (copy.isEmpty()) {
                // Adding a module already in the set leaves the set unchanged, so a module reached
                // through two parents is registered once.
                result = result + head
                continue
            }

            stack = copy + stack
            result = result + head
        }

        // On a kind 10 holder, target is the kind 0 holder. Its target is the instance map, and
        // its source leads back here for the logger.
        val instanceRegistry = (target as TaggedHolder).target as MutableMap<String, InstanceFactory>
        val scopeRegistry = (target as TaggedHolder).source as TaggedHolder
        // Definitions are stored in the order of result, so in the example above A's mappings are
        // stored before C's and C's before B's.
        for (module in result) {
            for ((indexKey, factory) in module.mappings) {
                // The check covers keys stored by earlier modules in this call and by any earlier
                // call, because the map lives on in the kind 0 holder.
                if (instanceRegistry.containsKey(indexKey)) {
                    // A clash without allowOverride throws mid-loop. Definitions already stored
                    // from earlier modules stay.
                    if (!allowOverride) {
                        throw DefinitionOverrideException("Already existing definition for ${factory.definition} at $indexKey")
                    } else {
                        val logger = scopeRegistry.extra as KoinLogger
                        val message = "(+) override index '$indexKey' -> '${factory.definition}'"
                        if (logger.isLoggable(Level.WARNING)) {
                            KoinLogger.log(Level.WARNING, message)
                        }
                    }
                }

                // Every stored definition is also logged at DEBUG, so an override writes both a
                // warning and this line before the put replaces the old factory.
                val logger = scopeRegistry.extra as KoinLogger
                val message = "(+) index '$indexKey' -> '${factory.definition}'"
                if (logger.isLoggable(Level.DEBUG)) {
                    KoinLogger.log(Level.DEBUG, message)
                }
                instanceRegistry[indexKey] = factory
            }
            // Single instances are keyed by their definition's hash code, so a later single with
            // an equal hash replaces an earlier one, and no override check applies to them.
            for (single in module.singleInstances) {
                ((target as TaggedHolder).extra as HashMap<Int, InstanceFactory>).put(single.definition.hashCode(), single)
            }
        }

        // Qualifiers are added only once every module's definitions are stored.
        for (module in result) {
            (source as RootScopeHolder).scopeIds.addAll(module.qualifiers)
        }
    }

    /**
     * Decodes with the caller's options from the same source getImageType reads: kind 12 from the
     * reset stream, kind 11 from the rewound buffer wrapped as a stream, and any other kind from
     * the descriptor in extra. BitmapFactory returns null when the data cannot be decoded or when
     * the options ask only for bounds.
     */
    fun decodeBitmap(options: BitmapFactory.Options): Bitmap? {
        return when (kind) {
            // The stream is reset and the buffer rewound, for the same reason as in getImageType.
            12 -> {
                val source = (source as com.bumptech.glide.load.data.i).b as CacheSizeLoader
                source.reset()
                BitmapFactory.decodeStream(source, null, options)
            }
            11 -> {
                val source = ByteBuffers.rewind(source as ByteBuffer)
                BitmapFactory.decodeStream(
                    ByteBufferInputStream(source), null, /* outPadding= */
                    options
                )
            }
            else -> return BitmapFactory.decodeFileDescriptor(
                (extra as com.bumptech.glide.load.data.i).e().fileDescriptor, null,
                options
            )
        }
    }

}
