/*
 * Maps one saved search term to a SearchHistory table row with an auto-assigned integer id.
 */
package com.prisatec.cainfun.entity.room;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 搜索历史
 */
@Entity
public class SearchHistory {

    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "search_key")
    public String searchKey;
}
