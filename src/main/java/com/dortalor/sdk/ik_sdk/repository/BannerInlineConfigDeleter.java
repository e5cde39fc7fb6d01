/*
 * Room shared statement that deletes every row in ik_sdk_banner_inline_config. Its compiled query
 * is reused across calls on the same database.
 */
package com.dortalor.sdk.ik_sdk.repository;

import androidx.room.SharedSQLiteStatement;

import com.dortalor.android.sdk.data.db.IKSdkRoomDB_Impl;

public final class BannerInlineConfigDeleter extends SharedSQLiteStatement {
    public BannerInlineConfigDeleter(IKSdkRoomDB_Impl _db) {
        super(_db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "DELETE FROM ik_sdk_banner_inline_config";
    }
}
