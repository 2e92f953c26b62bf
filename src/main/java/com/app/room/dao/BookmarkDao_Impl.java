/*
 * Implements BookmarkDao against a Room database. The constructor builds one reusable adapter or
 * shared statement per write operation. Each write method runs inside a transaction that is
 * committed only if no exception is thrown, so a batch delete or update applies fully or not at
 * all. loadAll returns LiveData that reruns its query whenever Room reports that tbl_bookmark
 * changed, while countItems queries once on the calling thread.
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
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.app.room.entity.BookmarkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public class BookmarkDao_Impl implements BookmarkDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfBookmarkInfo;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBookmarkInfo;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfBookmarkInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBookmark;

  public BookmarkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookmarkInfo = new EntityInsertionAdapter<BookmarkInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an _id of 0 into NULL, so an unsaved BookmarkInfo leaves the key for the
        // database to assign. OR ABORT makes a clashing key throw instead of replacing the
        // existing row.
        return "INSERT OR ABORT INTO `tbl_bookmark`(`_id`,`category_id`,`title`,`url`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookmarkInfo value) {
        stmt.bindLong(1, value._id);
        stmt.bindLong(2, value.category_id);
        // Null strings need bindNull, because bindString does not accept null.
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.url == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.url);
        }
      }
    };
    this.__deletionAdapterOfBookmarkInfo = new EntityDeletionOrUpdateAdapter<BookmarkInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tbl_bookmark` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookmarkInfo value) {
        stmt.bindLong(1, value._id);
      }
    };
    this.__updateAdapterOfBookmarkInfo = new EntityDeletionOrUpdateAdapter<BookmarkInfo>(__db) {
      @Override
      public String createQuery() {
        // The key is bound twice, once as the new value and once in the WHERE clause, so an entity
        // updates the row with its own _id. An entity whose row is missing updates nothing.
        return "UPDATE OR ABORT `tbl_bookmark` SET `_id` = ?,`category_id` = ?,`title` = ?,`url` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookmarkInfo value) {
        stmt.bindLong(1, value._id);
        stmt.bindLong(2, value.category_id);
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.url == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.url);
        }
        stmt.bindLong(5, value._id);
      }
    };
    this.__preparedStmtOfDeleteBookmark = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tbl_bookmark WHERE _id=?";
        return _query;
      }
    };
  }

  @Override
  public long insert(BookmarkInfo info) {
    __db.beginTransaction();
    try {
      // insertAndReturnId yields the row id of the inserted bookmark.
      long _result = __insertionAdapterOfBookmarkInfo.insertAndReturnId(info);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // If setTransactionSuccessful has not run, endTransaction rolls the work back. This is how
      // an exception from the adapter undoes the insert.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(BookmarkInfo... infos) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfBookmarkInfo.handleMultiple(infos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(BookmarkInfo... infos) {
    __db.beginTransaction();
    try {
      __updateAdapterOfBookmarkInfo.handleMultiple(infos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBookmark(int _id) {
    // The shared statement is acquired before the transaction and released in finally, even on
    // failure, so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBookmark.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, _id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBookmark.release(_stmt);
    }
  }

  @Override
  public LiveData<List<BookmarkInfo>> loadAll(int categoryID) {
    final String _sql = "SELECT * FROM tbl_bookmark WHERE category_id=?";
    // This query object is bound once and reused by every recompute, which is why it is released
    // only in finalize rather than after each read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryID);
    return new ComputableLiveData<List<BookmarkInfo>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<BookmarkInfo> compute() {
        // The observer is registered on the first compute, and only weakly, so the tracker does
        // not keep this LiveData alive. Any change to tbl_bookmark, in any category, triggers a
        // rerun.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("tbl_bookmark") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per run. A missing column throws instead
          // of reading the wrong field.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
          final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
          final List<BookmarkInfo> _result = new ArrayList<BookmarkInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BookmarkInfo _item;
            _item = new BookmarkInfo();
            _item._id = _cursor.getInt(_cursorIndexOfId);
            _item.category_id = _cursor.getInt(_cursorIndexOfCategoryId);
            _item.title = _cursor.getString(_cursorIndexOfTitle);
            _item.url = _cursor.getString(_cursorIndexOfUrl);
            _result.add(_item);
          }
          return _result;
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

  @Override
  public int countItems() {
    final String _sql = "SELECT COUNT(*) from tbl_bookmark";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // An empty cursor yields 0. COUNT(*) normally returns exactly one row, so this branch is
      // only a fallback.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike loadAll, this query is used only once, so it is released together with the cursor.
      _statement.release();
    }
  }
}
