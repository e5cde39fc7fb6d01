/*
 * Provides a base for permission-result callbacks whose default denial hooks log the permissions
 * and show a toast, plus static helpers in its companion. The helpers resolve a Koin scope, check
 * by reflection that a class name yields a GlideModule, describe an object by class name and hash,
 * and handle box geometry. getCornerPoints turns a box into four points, and getBoundingRect
 * reduces any point list to the smallest axis-aligned Rect holding them.
 */
package app.permission

import android.content.ComponentCallbacks
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.widget.Toast
import com.bumptech.glide.module.GlideModule
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import app.action.PendingAction
import android.util.Log
import app.util.reflect.ClassNameCache
import org.koin.core.scope.Scope
import com.google.android.gms.internal.mlkit_vision_text_common.zzf
import java.lang.reflect.InvocationTargetException
import org.koin.androidx.scope.ScopeFragment

/**
 * Subclasses must supply onPermissionsResult. The two denial hooks have defaults that log a
 * message and show a short toast.
 */
abstract class PermissionHandler {

    abstract fun onPermissionsResult()

    /**
     * Logs the permissions in parameter, then passes result to onPermissionDenied, so overriding
     * that hook also changes this path.
     */
    open fun onPermissionDeniedForever(
        context: Context,
        parameter: java.util.ArrayList<String>,
        result: java.util.ArrayList<String>
    ) {
        val permMessage = StringBuilder("Just set not to ask again:")
        for (perm in parameter) permMessage.append(' ').append(perm)

        Log.d("Permissions", permMessage.toString())
        onPermissionDenied(context, result)
    }

    open fun onPermissionDenied(context: Context, result: java.util.ArrayList<String>) {
        // Builds one log line such as "Denied: a b" by putting a space before each name; an empty
        // list logs just "Denied:".
        val permMessage = StringBuilder("Denied:")
        for (perm in result) permMessage.append(' ').append(perm)
        Log.d("Permissions", permMessage.toString())

        Toast.makeText(context, "Permission Denied.", Toast.LENGTH_SHORT).show()
    }

    companion object {
        @JvmField
        var koinApp: PendingAction? = null

        @JvmField
        var glideModulesLoaded: Boolean = false

        @OptIn(KoinInternalApi::class)
        @JvmStatic
        fun getScope(context: ComponentCallbacks): Scope {
            // A component that carries its own Android scope gets that scope; any other gets the
            // root scope of the globally started Koin instance, or an IllegalStateException if
            // Koin has not been started.
            return if (context is AndroidScopeComponent)
                (context as AndroidScopeComponent).scope
            else {
                val koin = GlobalContext.getOrNull()
                    ?: throw IllegalStateException("KoinApplication has not been started")
                koin.scopeRegistry.rootScope
            }
        }

        // Instantiates the named class; an instance that is not a GlideModule is rejected.
        @JvmStatic
        fun loadGlideModule(glideModuleClazzName: String) {
            val clazz: Class<*>
            try {
                clazz = Class.forName(glideModuleClazzName)
            } catch (e: ClassNotFoundException) {
                throw IllegalArgumentException("Unable to find GlideModule implementation", e)
            }

            // Every catch branch calls throwInstantiationError, which always throws, so the type
            // check below is reached only after newInstance succeeded.
            var module: Any? = null
            try {
                module = clazz.getDeclaredConstructor().newInstance()
            } catch (e: InstantiationException) {
                throwInstantiationError(clazz, e)
            } catch (e: IllegalAccessException) {
                throwInstantiationError(clazz, e)
            } catch (e: NoSuchMethodException) {
                throwInstantiationError(clazz, e)
            } catch (e: InvocationTargetException) {
                throwInstantiationError(clazz, e)
            }
            if (module is GlideModule) return
            throw RuntimeException("Expected instanceof GlideModule, but found: $module")
        }

        @JvmStatic
        fun describeInstance(instance: Any): String {
            // hashCode is concatenated as a decimal Int, giving text such as "Name@12345".
            return ClassNameCache.getJavaClassName(instance::class) + "@" + instance.hashCode()
        }

        @JvmStatic
        fun getBoundingRect(corners: List<Point>): Rect {
            // Starting from opposite extremes lets the first point set all four edges; an empty
            // list yields Rect(MAX_VALUE, MAX_VALUE, MIN_VALUE, MIN_VALUE). Points (15,20) and
            // (10,23) give Rect(10, 20, 15, 23).
            var left = Integer.MAX_VALUE
            var top = Integer.MAX_VALUE
            var right = Integer.MIN_VALUE
            var bottom = Integer.MIN_VALUE
            for (pos in corners) {
                left = Math.min(left, pos.x)
                right = Math.max(right, pos.x)
                top = Math.min(top, pos.y)
                bottom = Math.max(bottom, pos.y)
            }
            return Rect(left, top, right, bottom)
        }

        @JvmStatic
        fun throwInstantiationError(clazz: Class<*>, e: ReflectiveOperationException) {
            throw RuntimeException("Unable to instantiate GlideModule implementation for $clazz", e)
        }

        @JvmStatic
        fun getCornerPoints(box: zzf): List<Point> {
            val points = Array(4) { Point() }

            val centerX = box.zza
            val centerY = box.zzb
            val height = box.zzc
            val width = box.zzd
            val angle = box.zze

            val heightD = height.toDouble()
            val widthD = width.toDouble()
            val centerXD = centerX.toDouble()
            val centerYD = centerY.toDouble()

            // The angle is read as degrees. points[1] moves height along the angle direction from
            // (zza, zzb), points[2] moves width perpendicular to that, and points[3] applies the
            // same offset to points[0], so the four form a parallelogram. With zza=10, zzb=20,
            // height 5, width 3 and angle 0 the points are (10,20), (15,20), (15,23), (10,23);
            // toInt truncates each coordinate toward zero.
            val xCos = Math.cos(Math.toRadians(angle.toDouble()))
            val ySin = Math.sin(Math.toRadians(angle.toDouble()))

            points[0] =
                Point(centerX, centerY)

            points[1] = Point((centerXD + heightD * xCos).toInt(), (centerYD + heightD * ySin).toInt())

            points[2] = Point(
                (points[1].x.toDouble() - widthD * ySin).toInt(),
                (points[1].y.toDouble() + widthD * xCos).toInt()
            )

            points[3] = Point(
                centerX + (points[2].x - points[1].x),
                centerY + (points[2].y - points[1].y)
            )

            // construct a list from points
            return points.asList()
        }
    }

}
