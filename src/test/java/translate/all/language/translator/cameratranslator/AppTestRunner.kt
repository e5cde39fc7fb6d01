/*
 * Extends Robolectric's runner so that each test starts from a fresh process state: the manifest's
 * content providers are installed, and static state left by earlier tests is reset by reflection.
 * All resets happen in beforeTest before Robolectric's own setup builds the application, and the
 * unbind setting is applied after it, once the application exists. Every class is loaded through
 * the sandbox's class loader, because the classes the test code sees are those loaded there, not
 * the ones visible to the runner.
 */
package translate.all.language.translator.cameratranslator

import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox

/**
 * Robolectric's runner, with the manifest's content providers installed before the application's
 * onCreate as Android does (Firebase's start-up, the SDK's and the process lifecycle's
 * androidx.startup initializers, ML Kit's). Each test starts like a new process: ML Kit's context,
 * which may be made once a process, is cleared first; the process lifecycle has no screen started
 * and no observers, and androidx.startup runs its initializers again (the SDK's ad engine, with its
 * screen tracking and resume-ad observer, starts anew). Robolectric answers an unbind with a
 * disconnect, which the billing client's reconnect would meet forever; as a device with no store,
 * unbinding throws instead. The services' base URLs point at the local server
 * (app.network.LocalServer).
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        // The setter is found on the environment's runtime class by reflection and stays switched
        // on only for the super.beforeTest call below, which is where the application and its
        // providers are created.
        val installProviders = environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
        installProviders.invoke(environment, true)
        val mlKit = Class.forName("com.google.mlkit.common.sdkinternal.MlKitContext", true, sandbox.robolectricClassLoader)
        // Clears the single static field whose type is MlKitContext itself; single throws if the
        // class declares no such field or more than one.
        mlKit.declaredFields.single { it.type == mlKit }.apply { isAccessible = true }.set(null, null)
        // Loads className in the sandbox, opens the named declared field and writes value into it;
        // a null owner writes a static field.
        fun reset(className: String, field: String, value: Any?, owner: Any? = null) =
            Class.forName(className, true, sandbox.robolectricClassLoader).getDeclaredField(field).apply { isAccessible = true }.set(owner, value)
        reset("androidx.startup.AppInitializer", "sInstance", null)
        val process = Class.forName("androidx.lifecycle.ProcessLifecycleOwner", true, sandbox.robolectricClassLoader)
        val owner = process.getMethod("get").invoke(null)
        val registry = Class.forName("androidx.lifecycle.LifecycleRegistry", true, sandbox.robolectricClassLoader)
            .constructors.single { it.parameterCount == 1 }.newInstance(owner)
        // Zero started and resumed screens, with pause and stop already sent, is the state of a
        // process that has shown no screen yet.
        mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true, "registry" to registry)
            .forEach { (name, value) -> reset(process.name, name, value, owner) }
        // The static started flag is cleared so that the ad engine's initializer does its work
        // again when androidx.startup runs.
        reset("com.dortalor.sdk.ik_sdk.startup.AdEngineStart", "started", false)
        // The app's services point at the local server before anything reads their base URLs.
        Class.forName("app.network.LocalServer", true, sandbox.robolectricClassLoader)
        // The sandbox is shared with the other test classes, which keep Robolectric's default (also when the start fails).
        try { super.beforeTest(sandbox, method, bootstrappedMethod) } finally { installProviders.invoke(environment, false) }
        // From here the application exists, so its shadow can be fetched through the sandbox's
        // Shadows class.
        val loader = sandbox.robolectricClassLoader
        val app = Class.forName("org.robolectric.RuntimeEnvironment", true, loader).getMethod("getApplication").invoke(null)
        val shadow = Class.forName("org.robolectric.Shadows", true, loader)
            .getMethod("shadowOf", Class.forName("android.app.Application", true, loader)).invoke(null, app)
        shadow.javaClass.getMethod("setUnbindServiceShouldThrowIllegalArgument", Boolean::class.javaPrimitiveType).invoke(shadow, true)
    }
}
