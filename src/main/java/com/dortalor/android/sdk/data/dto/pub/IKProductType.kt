/*
 * Maps the two Play Billing product kinds to their type strings.
 */
package com.dortalor.android.sdk.data.dto.pub

/** Play Billing product types, [value] as Billing names them. */
enum class IKProductType(val value: String) {
    SUBS("subs"),
    INAPP("inapp"),
}
