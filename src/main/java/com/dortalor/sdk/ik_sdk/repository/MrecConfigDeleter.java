/*
 * Room shared statement that clears all rows from ik_sdk_mrec_config. SharedSQLiteStatement reuses
 * the compiled statement between executions.
 */
package com.dortalor.sdk.ik_sdk.repository;

import androidx.room.SharedSQLiteStatement;

import com.dortalor.android.sdk.data.db.IKSdkRoomDB_Impl;

public final class MrecConfigDeleter extends SharedSQLiteStatement {
    public MrecConfigDeleter(IKSdkRoomDB_Impl _db) {
        super(_db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "DELETE FROM ik_sdk_mrec_config";
    }
}
