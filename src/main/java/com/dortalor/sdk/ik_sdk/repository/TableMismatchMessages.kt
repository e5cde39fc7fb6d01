/*
 * Joins the table name, expected TableInfo, found text and existing TableInfo, in that order, into
 * one message.
 */
package com.dortalor.sdk.ik_sdk.repository

import androidx.room.util.TableInfo

/** The message of a failed schema check: the table, then the expected and the found table. */
object TableMismatchMessages {
    @JvmStatic
    fun format(table: String, expected: TableInfo, found: String, existing: TableInfo): String =
        table + expected + found + existing
}
