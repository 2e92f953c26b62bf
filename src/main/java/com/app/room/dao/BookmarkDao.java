/*
 * Declares Room access to tbl_bookmark: insert, update and delete by entity, delete by id, an
 * observable list for one category, and a row count.
 */
package com.app.room.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.app.room.entity.BookmarkInfo;

import java.util.List;

@Dao
public interface BookmarkDao {

    @Insert
    long insert(BookmarkInfo info);

    @Delete
    void delete(BookmarkInfo... infos);

    @Update
    void update(BookmarkInfo... infos);

    @Query("DELETE FROM tbl_bookmark WHERE _id=:_id")
    void deleteBookmark(int _id);

    @Query("SELECT * FROM tbl_bookmark WHERE category_id=:categoryID")
    LiveData<List<BookmarkInfo>> loadAll(int categoryID);

    /**
     * Counts every bookmark in the table, not only those of one category.
     */
    @Query("SELECT COUNT(*) from tbl_bookmark")
    int countItems();

}
