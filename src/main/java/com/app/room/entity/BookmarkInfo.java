/*
 * Room entity for tbl_bookmark, whose table AppDataBase_Impl creates.
 */
package com.app.room.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A saved page of one category. An _id of 0 lets the table assign the key on insert.
 */
@Entity(tableName = "tbl_bookmark")
public class BookmarkInfo {

    @PrimaryKey(autoGenerate = true)
    public int _id;

    /**
     * The table declares no foreign key, so nothing ties this value to an existing category.
     */
    public int category_id;

    public String title;

    public String url;
}
