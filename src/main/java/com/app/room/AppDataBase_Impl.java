/*
 * Supplies Room with the schema, open callbacks, change tracking and DAO instances for
 * AppDataBase. createOpenHelper wraps the delegate below in a RoomOpenHelper. The delegate creates
 * or drops both tables and starts the invalidation tracker on open, and each DAO getter builds its
 * DAO once and shares it.
 */
package com.app.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import com.app.room.dao.BookmarkDao;
import com.app.room.dao.BookmarkDao_Impl;
import com.app.room.dao.CategoryDao;
import com.app.room.dao.CategoryDao_Impl;

/**
 * Written by hand in the shape Room's annotation processor gives, since the processor does not run
 * here (it would write a second BookmarkDao_Impl).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class AppDataBase_Impl extends AppDataBase {
  private CategoryDao _categoryDao;

  private BookmarkDao _bookmarkDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) must match version = 1 in @Database. The same hash string is passed as both the
    // identity hash and the legacy hash. Room records it in the database and checks it on each
    // open, so it must not change while the schema stays the same.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names and order must match CategoryInfo, the insert and update queries of
        // CategoryDao_Impl, and its readRow.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_category` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `url` TEXT, `drawableResId` INTEGER NOT NULL, `is_active` INTEGER NOT NULL, `is_default` INTEGER NOT NULL, `index_id` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_bookmark` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_id` INTEGER NOT NULL, `title` TEXT, `url` TEXT)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `tbl_category`");
        _db.execSQL("DROP TABLE IF EXISTS `tbl_bookmark`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The invalidation tracker needs the open database to install its triggers.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Version 1 is the only version, so there is no migration to check.
      }
    }, "133ae5337a34c9441f758f9d860196e5", "133ae5337a34c9441f758f9d860196e5");
    // The database name and the helper factory come from the builder in
    // AppDataBase.getAppDatabase.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both tables are tracked, so the LiveData queries run again after each change.
    return new InvalidationTracker(this, "tbl_category", "tbl_bookmark");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread. The transaction empties both tables together or, on failure,
    // neither.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tbl_category`");
      _db.execSQL("DELETE FROM `tbl_bookmark`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public synchronized CategoryDao categoryDao() {
    // Lazy and synchronized, so every caller shares one DAO per database.
    if (_categoryDao == null) {
      _categoryDao = new CategoryDao_Impl(this);
    }
    return _categoryDao;
  }

  @Override
  public synchronized BookmarkDao bookmarkDao() {
    if (_bookmarkDao == null) {
      _bookmarkDao = new BookmarkDao_Impl(this);
    }
    return _bookmarkDao;
  }
}
