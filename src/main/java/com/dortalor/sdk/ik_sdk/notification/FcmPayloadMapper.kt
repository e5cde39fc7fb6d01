package com.dortalor.sdk.ik_sdk.notification

import android.os.Bundle
import com.dortalor.android.sdk.core.SDKDataHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Builds the notification attribute map (`ik_hp_ntf_title`, `ik_hp_ntf_des`, etc.)
 * from an FCM [Bundle].
 *
 * Returns `null` when the lowercased value stored under the SDK's flag key
 * parses as `true`. The extra keys are read in two guarded groups: a failure
 * inside one group keeps whatever that group already put into the map.
 */
internal class FcmPayloadMapper(
    val scope: CoroutineScope,
    val bundle: Bundle
) {

    fun buildPayload(): Map<String, String>? {
        val flags = SDKDataHolder.FFun
        // A throwing or null getCFlag() leaves the key empty instead of aborting the whole build.
        val skipKey = runCatching {
            flags.getCFlag()
        }.getOrNull().orEmpty()
        // A missing flag value reads as an empty string, and parseFlag falls back to false, so
        // only a value that parses as true suppresses the payload.
        if (flags.parseFlag(bundle.getString(skipKey, EMPTY).lowercase(), false)) {
            return null
        }

        val notificationBody = bundle.getString(NOTIFICATION_BODY, EMPTY)
        val notificationTitle =
            if (bundle.containsKey(NOTIFICATION_TITLE)) bundle.getString(NOTIFICATION_TITLE, EMPTY) else EMPTY
        val notificationImage =
            if (bundle.containsKey(NOTIFICATION_IMAGE)) bundle.getString(NOTIFICATION_IMAGE, EMPTY) else EMPTY

        // Title, description and image entries are always present, possibly as empty strings.
        val out = HashMap<String, String>()
        out[I_TITLE] = notificationTitle
        out[I_DES] = notificationBody
        out[I_IMG] = notificationImage

        // Each group has its own runCatching: a throw drops only the remaining keys of that group,
        // and entries already written stay.
        runCatching {
            out[I_FROM] = bundle.getString(FROM, EMPTY)
            out[flags.originKey()] = bundle.getString(flags.originKey(), EMPTY)
            out[flags.originExtraKey()] = bundle.getString(flags.originExtraKey(), EMPTY)
            // Stored as a decimal string; a missing sent time gives "0".
            out[I_SENT_TIME] = bundle.getLong(SENT_TIME, 0L).toString()
        }
        runCatching {
            out[flags.contentKey()] = bundle.getString(flags.contentKey(), EMPTY)
            out[flags.contentExtraKey()] = bundle.getString(flags.contentExtraKey(), EMPTY)
            out[I_FEATURE] = bundle.getString(I_FEATURE, EMPTY)
            out[I_WAIT_UNLOCK] = bundle.getString(I_WAIT_UNLOCK, EMPTY)
            out[I_SEND_ID] = bundle.getString(I_SEND_ID, EMPTY)
            out[I_VALUE] = bundle.getString(I_VALUE, EMPTY)
        }
        return out
    }

    companion object {
        /** The notification attributes of an FCM message's extras, as [buildPayload] maps them. */
        fun toMap(bundle: Bundle): Map<String, String>? = FcmPayloadMapper(CoroutineScope(Dispatchers.Default), bundle).buildPayload()

        const val EMPTY = ""
        const val NOTIFICATION_BODY = "gcm.notification.body"
        const val NOTIFICATION_TITLE = "gcm.notification.title"
        const val NOTIFICATION_IMAGE = "gcm.notification.image"
        const val I_TITLE = "ik_hp_ntf_title"
        const val I_DES = "ik_hp_ntf_des"
        const val I_VALUE = "data_value"
        const val I_IMG = "ik_hp_ntf_image"
        const val FROM = "from"
        const val I_FROM = "ikn_f_fr"
        const val I_SENT_TIME = "sent_time"
        const val I_FEATURE = "feature"
        const val I_WAIT_UNLOCK = "wait_unlock"
        const val I_SEND_ID = "notify_send_id"
        const val SENT_TIME = "google.sent_time"
    }
}
