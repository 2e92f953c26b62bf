/*
 * Declares Room access to tbl_category: entity writes, a lookup by id, plain and observable lists
 * filtered on the is_active or is_default column, and a row count.
 */
package com.app.room.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.app.room.entity.CategoryInfo;

import java.util.List;

@Dao
public interface CategoryDao {

    @Insert
    long insert(CategoryInfo info);

    @Delete
    void delete(CategoryInfo... infos);

    @Update
    void update(CategoryInfo... infos);

    @Query("SELECT * FROM tbl_category WHERE _id=:_id")
    CategoryInfo getCategory(int _id);

    /**
     * Returns a plain list, so unlike the LiveData queries it runs synchronously and does not
     * refresh when the table changes.
     */
    @Query("SELECT * FROM tbl_category WHERE is_active=:active")
    List<CategoryInfo> getAllCategory(boolean active);

    @Query("SELECT * FROM tbl_category WHERE is_default=:isDefault")
    LiveData<List<CategoryInfo>> getCategoriesForSetting(boolean isDefault);

    /**
     * Keeps only rows whose index_id equals 1, sorted by title.
     */
    @Query("SELECT * FROM tbl_category WHERE is_active=:active AND index_id=1 ORDER BY title")
    LiveData<List<CategoryInfo>> loadAll(boolean active);

    @Query("SELECT COUNT(*) from tbl_category")
    int countItems();

}
