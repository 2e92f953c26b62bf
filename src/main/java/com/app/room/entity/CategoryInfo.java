/*
 * Room entity for tbl_category, which CategoryDao_Impl reads and writes field by field.
 */
package com.app.room.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A site of the home grid. A new one is active, default and has index_id 1, so it shows on the
 * home grid until changed. A drawableResId of 0 means the site has no icon of its own.
 */
@Entity(tableName = "tbl_category")
public class CategoryInfo {

    /**
     * Stored in column _id. It is 0 before insert, and the insert query turns that 0 into a
     * generated key.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    public int category_id;

    public String title;

    public String url;

    public int drawableResId;

    /**
     * Private, so Room and CategoryDao_Impl go through isActive and setActive; getAllCategory and
     * loadAll filter on it.
     */
    @ColumnInfo(name = "is_active")
    private boolean active = true;

    @ColumnInfo(name = "is_default")
    private boolean isDefault = true;

    /**
     * loadAll lists only categories whose index_id is 1.
     */
    public int index_id = 1;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDrawableResId(int drawableResId) {
        this.drawableResId = drawableResId;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
