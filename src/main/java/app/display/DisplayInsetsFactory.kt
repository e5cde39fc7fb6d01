/*
 * Supplies Android display measurements and builds loaders and a runtime component from a stored
 * Context. The constructor picks an integer variant that later steers create(): the context-only
 * constructor sets 1, the no-argument one sets 11 and leaves the context null, and the third takes
 * the variant as given. The inset helpers read platform dimension resources by name and wrap their
 * pixel sizes in Insets. The context must be set before calling them, get() or getWindowSize(),
 * because each of those dereferences it with !!. buildComponent() ignores the variant and needs
 * only the context.
 */
package app.display

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.net.ConnectivityManager
import android.util.Size
import androidx.window.layout.WindowMetricsCalculator
import androidx.window.layout.WindowMetricsCalculatorCompat
import inject.InstanceFactory
import insets.Insets
import java.io.InputStream
import loader.ContextLoader
import loader.Loader
import loader.LoaderFactory
import loader.LoaderRegistry
import loader.ResourceLoader
import runtime.CombinedFactory
import runtime.ModuleFactory
import scheduling.ClockFactory
import scheduling.SchedulerFactory
import scope.SingletonProvider
import transport.CompositeFactory
import transport.DefaultExecutorFactory
import transport.RuntimeComponent
import upload.InitializerFactory
import upload.UploaderFactory

class DisplayInsetsFactory : InstanceFactory, LoaderFactory {
    /**
     * Stays null after the no-argument constructor unless it is assigned later; the !! accesses
     * below then throw NullPointerException.
     */
    var context: Context? = null

    val variant: Int

    constructor(context: Context) {
        this.variant = 1
        this.context = context
    }

    constructor() {
        this.variant = 11
    }

    constructor(context: Context, variant: Int) {
        this.variant = variant
        this.context = context
    }

    /**
     * Maps variant to a loader: 3, 4 and 5 hand this factory itself to ResourceLoader; 7 and 8 ask
     * the registry for an Integer-keyed loader of AssetFileDescriptor or InputStream; 6, 9 and any
     * other value give ContextLoader with 0, 1 or 2. With the default variant 1 the else branch
     * yields ContextLoader(ctx, 2), and a null context is passed through unchecked.
     */
    override fun create(loaderRegistry: LoaderRegistry): Loader {
        val ctx = context
        return when (variant) {
            3 -> ResourceLoader(ctx, this)
            4 -> ResourceLoader(ctx, this)
            5 -> ResourceLoader(ctx, this)
            6 -> ContextLoader(ctx, 0)
            7 -> ResourceLoader(ctx, loaderRegistry.build(java.lang.Integer::class.java, AssetFileDescriptor::class.java))
            8 -> ResourceLoader(ctx, loaderRegistry.build(java.lang.Integer::class.java, InputStream::class.java))
            9 -> ContextLoader(ctx, 1)
            else -> ContextLoader(ctx, 2)
        }
    }

    // Wires the runtime component's providers together.
    fun buildComponent(): RuntimeComponent {
        // Fails fast with IllegalStateException when no context is set, before any provider is
        // created.
        val ctx = context ?: throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        val component = RuntimeComponent()
        component.executorProvider = SingletonProvider.of(DefaultExecutorFactory.INSTANCE)
        val contextFactory = ModuleFactory(ctx, 3)
        component.contextFactory = contextFactory
        // The creation-context factory wraps the context factory, and both are combined into the
        // backend registry provider.
        val creationContextFactory = ModuleFactory(contextFactory, 0)
        component.backendRegistryProvider = SingletonProvider.of(CombinedFactory(contextFactory, creationContextFactory, 0))
        // Reads back fields just assigned on the component, so storeNameFactory and schemaProvider
        // must be set before the reads that follow; reordering these steps would pass nulls
        // onward.
        val storedContextFactory = component.contextFactory
        component.storeNameFactory = ModuleFactory(storedContextFactory, 2)
        val schemaProvider = SingletonProvider.of(ModuleFactory(storedContextFactory, 1))
        component.schemaProvider = schemaProvider
        val storeNameFactory = component.storeNameFactory
        // This single eventStoreProvider is handed to the scheduler, uploader and initializer
        // factories, several times per constructor, so they all draw on the same store provider.
        val eventStoreProvider = SingletonProvider.of(CombinedFactory(storeNameFactory, schemaProvider, 1))
        component.eventStoreProvider = eventStoreProvider
        val clockFactory = ClockFactory()
        val workerContextFactory = component.contextFactory
        val workSchedulerFactory = CompositeFactory(workerContextFactory, eventStoreProvider, clockFactory, 1)
        val executorProvider = component.executorProvider
        val backendRegistryProvider = component.backendRegistryProvider
        val schedulerFactory = SchedulerFactory(
            executorProvider,
            backendRegistryProvider,
            workSchedulerFactory,
            eventStoreProvider,
            eventStoreProvider
        )
        val uploaderFactory = UploaderFactory(
            workerContextFactory,
            backendRegistryProvider,
            eventStoreProvider,
            workSchedulerFactory,
            executorProvider,
            eventStoreProvider,
            eventStoreProvider
        )
        val initializerFactory = InitializerFactory(executorProvider, eventStoreProvider, workSchedulerFactory, eventStoreProvider)
        // Assigned last because it combines the scheduler, uploader and initializer factories,
        // which depend on every provider set earlier.
        component.runtimeProvider = SingletonProvider.of(
            CompositeFactory(schedulerFactory, uploaderFactory, initializerFactory, 0)
        )
        return component
    }

    fun emptyInsets(): Insets {
        return Insets(0, 0, 0, 0)
    }

    fun getNavigationBarHeight(): Int {
        val ctx = context!!
        val resources = ctx.resources
        val key = "navigation_bar_height"
        // getIdentifier returns 0 when the platform has no such dimen, and getDimensionPixelSize
        // then throws Resources.NotFoundException rather than returning 0.
        val resourceId = resources.getIdentifier(key, "dimen", "android")
        val value = ctx.resources.getDimensionPixelSize(resourceId)
        return value
    }

    fun getOrientationInsets(): Insets {
        // The bar height is read before the orientation check, so a missing resource throws even
        // when the orientation is undefined.
        val height = getNavigationBarHeight()
        var emptyInsets = Insets(0, 0, 0, 0)
        val ctx = context!!
        val orientation = ctx.resources.configuration.orientation
        // Orientation 1 is portrait and 2 is landscape: portrait puts the navigation bar height in
        // bottom, landscape puts it in right, and any other value returns all zeros. For example,
        // a 63 px bar in landscape yields right = 63 and bottom = 0.
        if (orientation != 1) {
            if (orientation == 2) {
                emptyInsets = emptyInsets.copy(right = height)
            }
        } else {
            emptyInsets = emptyInsets.copy(bottom = height)
        }

        return emptyInsets
    }

    fun getWindowSize(): Size {
        val ctx = context!!
        val companion = WindowMetricsCalculator.Companion
        companion.a()
        val rect = WindowMetricsCalculatorCompat.b.b(ctx).a.c()
        // Only the width and height of the returned rectangle are kept; its offset is dropped.
        return Size(rect.width(), rect.height())
    }

    fun getStatusBarInsets(): Insets {
        val ctx = context!!
        val resources = ctx.resources
        val key = "status_bar_height"
        val resourceId = resources.getIdentifier(key, "dimen", "android")
        val height = ctx.resources.getDimensionPixelSize(resourceId)
        // Only the second constructor argument carries the status bar height; the other three stay
        // 0.
        return Insets(0, height, 0, 0)
    }

    override fun get(): Any? {
        val ctx = context!!
        val key = "connectivity"
        // Looks up the system service by its string name; the nullable cast lets a null service
        // through as null.
        return ctx.getSystemService(key) as ConnectivityManager?
    }
}
