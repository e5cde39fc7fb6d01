/*
 * Inserts an IKSdkMRECDto into ik_sdk_mrec_config, binding each field to a placeholder in column
 * order. The adapters list is stored as a string produced by the shared converter.
 */
package com.dortalor.sdk.ik_sdk.repository;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dortalor.android.sdk.data.db.IKSdkRoomDB_Impl;
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkMRECDto;

public final class MrecConfigInsertAdapter extends EntityInsertionAdapter<IKSdkMRECDto> {
    public final Converters converters;

    public MrecConfigInsertAdapter(Converters converters, IKSdkRoomDB_Impl database) {
        super(database);
        this.converters = converters;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public String createQuery() {
        // nullif(?, 0) stores an idAuto of 0 as NULL instead of 0. INSERT OR REPLACE overwrites an
        // existing row that conflicts on a unique key instead of failing.
        return "INSERT OR REPLACE INTO `ik_sdk_mrec_config` (`idAuto`,`loadMode`,`maxQueue`,`label`,`adapters`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public void bind(SupportSQLiteStatement statement, IKSdkMRECDto entity) {
        // Bind indexes are 1-based and follow the column list: 1 idAuto, 2 loadMode, 3 maxQueue, 4
        // label, 5 adapters. Each nullable field binds NULL explicitly.
        statement.bindLong(1, entity.getIdAuto());
        if (entity.getLoadMode() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getLoadMode());
        }
        if (entity.getMaxQueue() == null) {
            statement.bindNull(3);
        } else {
            statement.bindLong(3, entity.getMaxQueue().intValue());
        }
        if (entity.getLabel() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.getLabel());
        }
        // The adapter list is serialized to one string. If the converter returns null, the column
        // is stored as NULL.
        String _tmp = this.converters.listConverter.fromList(entity.getAdapters());
        if (_tmp == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, _tmp);
        }
    }
}
