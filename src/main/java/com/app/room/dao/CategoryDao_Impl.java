/*
 * Maps CategoryInfo to tbl_category for AppDataBase. Three adapters, built once in the
 * constructor, hold the insert, delete and update statements, and bindColumns fills the column
 * parameters that insert and update share. Reads go through readRow and readRows. Every write runs
 * in its own transaction, and one-shot queries close their cursor and release their statement at
 * once. The LiveData queries keep their statement as long as the LiveData lives and rerun it when
 * tbl_category changes.
 */
package com.app.room.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.app.room.entity.CategoryInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Written by hand in BookmarkDao_Impl's style, since Room's annotation processor does not run here.
 * Booleans are stored as 1 or 0.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class CategoryDao_Impl implements CategoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCategoryInfo;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCategoryInfo;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCategoryInfo;

  public CategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryInfo = new EntityInsertionAdapter<CategoryInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a category_id of 0 into NULL, so the AUTOINCREMENT key is assigned.
        // Any other id is inserted as given, and OR ABORT fails the insert if that id already
        // exists.
        return "INSERT OR ABORT INTO `tbl_category`(`_id`,`title`,`url`,`drawableResId`,`is_active`,`is_default`,`index_id`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryInfo value) {
        bindColumns(stmt, value);
      }
    };
    this.__deletionAdapterOfCategoryInfo = new EntityDeletionOrUpdateAdapter<CategoryInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tbl_category` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryInfo value) {
        // Rows are matched only by _id; the other fields of value are ignored.
        stmt.bindLong(1, value.category_id);
      }
    };
    this.__updateAdapterOfCategoryInfo = new EntityDeletionOrUpdateAdapter<CategoryInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `tbl_category` SET `_id` = ?,`title` = ?,`url` = ?,`drawableResId` = ?,`is_active` = ?,`is_default` = ?,`index_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryInfo value) {
        bindColumns(stmt, value);
        // Parameter 8 is the WHERE key. SET writes the same id back, so an update never moves a
        // row to a new key.
        stmt.bindLong(8, value.category_id);
      }
    };
  }

  /**
   * Binds the seven columns in table order, as parameters 1 to 7.
   */
  private static void bindColumns(SupportSQLiteStatement stmt, CategoryInfo value) {
    stmt.bindLong(1, value.category_id);
    if (value.title == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.title);
    }
    if (value.url == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.url);
    }
    stmt.bindLong(4, value.drawableResId);
    stmt.bindLong(5, value.isActive() ? 1 : 0);
    stmt.bindLong(6, value.isDefault() ? 1 : 0);
    stmt.bindLong(7, value.index_id);
  }

  @Override
  public long insert(CategoryInfo info) {
    __db.beginTransaction();
    try {
      // Returns the new row id, which for an auto key is the generated category_id. A failure
      // throws before setTransactionSuccessful, so endTransaction rolls the insert back.
      long _result = __insertionAdapterOfCategoryInfo.insertAndReturnId(info);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(CategoryInfo... infos) {
    __db.beginTransaction();
    try {
      // All entities go through one transaction, and an entity whose id has no row changes nothing
      // without raising an error.
      __deletionAdapterOfCategoryInfo.handleMultiple(infos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(CategoryInfo... infos) {
    __db.beginTransaction();
    try {
      __updateAdapterOfCategoryInfo.handleMultiple(infos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CategoryInfo getCategory(int _id) {
    final String _sql = "SELECT * FROM tbl_category WHERE _id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, _id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Null when no row has that id.
      return _cursor.moveToFirst() ? readRow(_cursor) : null;
    } finally {
      _cursor.close();
      // release returns the statement to the shared pool of RoomSQLiteQuery, so it must not be
      // used after this.
      _statement.release();
    }
  }

  @Override
  public List<CategoryInfo> getAllCategory(boolean active) {
    final String _sql = "SELECT * FROM tbl_category WHERE is_active=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, active ? 1 : 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Returns an empty list, not null, when no row matches.
      return readRows(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<CategoryInfo>> getCategoriesForSetting(boolean isDefault) {
    final String _sql = "SELECT * FROM tbl_category WHERE is_default=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, isDefault ? 1 : 0);
    return observe(_statement);
  }

  @Override
  public LiveData<List<CategoryInfo>> loadAll(boolean active) {
    // Lists only rows with index_id 1, sorted by title. A new CategoryInfo has index_id 1, so it
    // appears here while active.
    final String _sql = "SELECT * FROM tbl_category WHERE is_active=? AND index_id=1 ORDER BY title";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, active ? 1 : 0);
    return observe(_statement);
  }

  @Override
  public int countItems() {
    final String _sql = "SELECT COUNT(*) from tbl_category";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // COUNT(*) always yields one row; the 0 fallback only covers an empty cursor.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the query again whenever tbl_category changes, as BookmarkDao_Impl.loadAll does for
   * tbl_bookmark.
   */
  private LiveData<List<CategoryInfo>> observe(final RoomSQLiteQuery _statement) {
    return new ComputableLiveData<List<CategoryInfo>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<CategoryInfo> compute() {
        // The observer is registered on the first compute rather than when the LiveData is made.
        // It is weak, so the tracker does not keep this LiveData alive. invalidate() makes
        // ComputableLiveData schedule compute again.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("tbl_category") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each run reuses the same statement, which is why it is released in finalize rather than
        // after the query.
        final Cursor _cursor = __db.query(_statement);
        try {
          return readRows(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  private static List<CategoryInfo> readRows(Cursor _cursor) {
    // The cursor starts before the first row, so moveToNext reads row 0 first; the count only
    // sizes the list.
    final List<CategoryInfo> _result = new ArrayList<CategoryInfo>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      _result.add(readRow(_cursor));
    }
    return _result;
  }

  private static CategoryInfo readRow(Cursor _cursor) {
    final CategoryInfo _item = new CategoryInfo();
    // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so a schema
    // mismatch fails here rather than leaving default values. Any non-zero is_active or is_default
    // reads as true.
    _item.category_id = _cursor.getInt(_cursor.getColumnIndexOrThrow("_id"));
    _item.title = _cursor.getString(_cursor.getColumnIndexOrThrow("title"));
    _item.url = _cursor.getString(_cursor.getColumnIndexOrThrow("url"));
    _item.drawableResId = _cursor.getInt(_cursor.getColumnIndexOrThrow("drawableResId"));
    _item.setActive(_cursor.getInt(_cursor.getColumnIndexOrThrow("is_active")) != 0);
    _item.setDefault(_cursor.getInt(_cursor.getColumnIndexOrThrow("is_default")) != 0);
    _item.index_id = _cursor.getInt(_cursor.getColumnIndexOrThrow("index_id"));
    return _item;
  }
}
