/*
 * Declares the operations on saved search terms: add one, clear all, look one up by exact text,
 * and list them all in no set order.
 */
package com.prisatec.cainfun.entity.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface SearchHistoryDao {

    @Insert
    long insert(SearchHistory history);

    @Query("DELETE FROM SearchHistory")
    void deleteAll();

    @Query("SELECT * FROM SearchHistory where search_key = :searchKey")
    SearchHistory getSearchHistory(String searchKey);

    @Query("SELECT * FROM SearchHistory")
    List<SearchHistory> getSearchHistoryList();
}
