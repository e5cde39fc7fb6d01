/*
 * Parses default config values from a bundled XML resource and returns them as a JSON object built
 * through the Firebase Remote Config container builder.
 */
package com.dortalor.sdk.ik_sdk.config2

import android.content.Context
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import kotlinx.coroutines.CoroutineScope
import org.json.JSONException
import org.json.JSONObject

internal class DefaultConfigLoader(
    private val scope: CoroutineScope,
    private val context: Context,
) {

    fun load(): JSONObject? {

        // ik_sdk_config is tried first; remote_config_defaults is read only if that parse throws,
        // and defaults is null if both throw.
        val defaults = runCatching {
            DefaultsXmlParser.getDefaultsFromXml(
                context,
                translate.all.language.translator.cameratranslator.R.xml.ik_sdk_config
            )
        }.getOrElse {
            runCatching {
                DefaultsXmlParser.getDefaultsFromXml(
                    context,
                    translate.all.language.translator.cameratranslator.R.xml.remote_config_defaults
                )
            }.getOrNull()
        }

        return try {
            ConfigContainer.newBuilder()
                .replaceConfigsWith(defaults)
                .build()
                .configs
        } catch (e: JSONException) {
            null
        }
    }
}
