/*
 * Builds the handle that runs a text-detector task and chooses the feature list the detector
 * needs. createTaskHandle gets the registry from the shared component container and takes the
 * registration keyed by the config. It pairs that registration with an executor, the converted tag
 * and the config itself. getRequiredFeatures maps the config's enabled flag and thread count to
 * feature constants.
 */
package app.config

import com.google.android.gms.common.Feature
import com.google.android.gms.internal.mlkit_vision_text_common.zzro
import java.util.concurrent.Executor
import common.ComponentContainer
import common.FeatureList
import text.TextDetectorConfig
import tasks.TaskHandle
import tasks.TaskRegistration
import tasks.TaskRegistry

/**
 * The library cases of CropFileUtils, moved here unchanged and kept out of the build: ML Kit's
 * text-detector task handle and its feature list (its component container, task registry and
 * features are internal to ML Kit and not public API).
 */
private class CropFileUtilsLibraryCases {
    fun createTaskHandle(tag2: TextDetectorConfig): TaskHandle {
        val registry = ComponentContainer.getInstance().get(TaskRegistry::class.java) as TaskRegistry
        // A config with no entry in the registrations map fails this cast instead of returning
        // null.
        val taskRegistration = registry.registrations[tag2] as TaskRegistration
        // The config's own executor wins. The registry's shared lazy executor is used only when
        // the config supplies none.
        var executor = tag2.getExecutor()
        if (executor == null) {
            executor = registry.executorProvider.lazyExecutor.get() as Executor
        }
        // The tag goes through zzro.zzb before it reaches the handle. The config is passed as
        // well, so the handle holds both.
        return TaskHandle(taskRegistration, executor, zzro.zzb(tag2.getTag()), tag2)
    }

    fun getRequiredFeatures(str: TextDetectorConfig): Array<Feature> {
        // An enabled config returns the full feature list whatever its thread count.
        if (str.isEnabled()) {
            return FeatureList.ENABLED_FEATURES
        }
        // For example, a disabled config with thread count 4 gets only FOUR_THREAD_FEATURE, and
        // count 8 falls to DEFAULT_FEATURE.
        return when (str.getThreadCount()) {
            2 -> arrayOf(FeatureList.TWO_THREAD_FEATURE)
            3 -> arrayOf(FeatureList.THREE_THREAD_FEATURE)
            4 -> arrayOf(FeatureList.FOUR_THREAD_FEATURE)
            5 -> arrayOf(FeatureList.FIVE_THREAD_FEATURE)
            // Counts 6 and 7 share one feature. Any other count outside 2..7, including 0 and 1,
            // gets the default.
            6, 7 -> arrayOf(FeatureList.MULTI_THREAD_FEATURE)
            else -> arrayOf(FeatureList.DEFAULT_FEATURE)
        }
    }

}
