/*
 * Declares the Room database of categories and bookmarks and hands out a single lazily built
 * instance through getAppDatabase. The abstract accessors supply its DAOs.
 */
package com.app.room;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.app.room.dao.BookmarkDao;
import com.app.room.dao.CategoryDao;
import com.app.room.entity.BookmarkInfo;
import com.app.room.entity.CategoryInfo;

/**
 * The app's one database. Room finds its implementation, AppDataBase_Impl, by name.
 */
@Database(entities = {CategoryInfo.class, BookmarkInfo.class}, version = 1, exportSchema = false)
public abstract class AppDataBase extends RoomDatabase {

    // AppTest clears this field by reflection between tests, so its name must stay INSTANCE.
    private static AppDataBase INSTANCE;

    public abstract CategoryDao categoryDao();

    public abstract BookmarkDao bookmarkDao();

    /**
     * One instance per process. Every caller queries on the main thread, so that is allowed.
     */
    public static synchronized AppDataBase getAppDatabase(Context context) {
        if (INSTANCE == null) {
            // The application context keeps the static instance from holding an activity, and
            // synchronized stops two threads from building two databases.
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDataBase.class, "app_database")
                    .allowMainThreadQueries()
                    .build();
        }
        return INSTANCE;
    }
}
