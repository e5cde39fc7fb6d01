/*
 * Adds a column to a Room TableInfo column map and hands back a foreign-key set.
 */
package com.dortalor.sdk.ik_sdk.repository

import androidx.room.util.TableInfo

/** Puts a table's last expected column and returns its (empty) foreign-key set. */
object ColumnSetBuilder {
    @JvmStatic
    fun putColumnAndCreateSet(
        columns: HashMap<String, TableInfo.Column>,
        name: String,
        column: TableInfo.Column,
        foreignKeys: Int,
    ): HashSet<TableInfo.ForeignKey> {
        columns[name] = column
        // HashSet(Int) only sizes the set, so the set returned is always empty.
        return HashSet(foreignKeys)
    }
}
