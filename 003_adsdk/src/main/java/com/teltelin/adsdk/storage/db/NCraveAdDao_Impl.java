/*
 * Implements that data access against a RoomDatabase. Inserts go through an insertion adapter that
 * binds each ad's nine fields into a prepared INSERT OR REPLACE statement, all inside one
 * transaction. Reads return LiveData whose compute step registers a table observer once, queries
 * every row and maps each cursor row back into an NCraveAd. Writes to the NCraveAd table
 * invalidate that LiveData so it recomputes. The pooled query statement is released when the
 * computable object is finalized.
 */
package com.teltelin.adsdk.storage.db;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.teltelin.adsdk.vo.NCraveAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public class NCraveAdDao_Impl extends NCraveAdDao {
  // One database handle serves the adapter, the transactions, the queries and the invalidation
  // tracker.
  final RoomDatabase __db;

  // Built once in the constructor and reused by every insert call.
  private final EntityInsertionAdapter __insertionAdapterOfNCraveAd;

  public NCraveAdDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNCraveAd = new EntityInsertionAdapter<NCraveAd>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `NCraveAd`(`adID`,`ad_url`,`display_time`,`js`,`user_agent`,`layout`,`ac`,`callback`,`enableThirdPartyCookies`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder indexes 1 to 9 follow the column order in createQuery, so a reordered column
      // list must be matched here; null strings are bound as SQL NULL rather than skipped.
      @Override
      public void bind(SupportSQLiteStatement stmt, NCraveAd value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        stmt.bindLong(3, value.getTime());
        if (value.getJs() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getJs());
        }
        if (value.getUserAgent() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserAgent());
        }
        if (value.getLayout() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLayout());
        }
        if (value.getAc() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAc());
        }
        if (value.getCallback() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCallback());
        }
        // The boolean is stored as an integer: true becomes 1 and false becomes 0.
        final int _tmp;
        _tmp = value.isEnableThirdPartyCookies() ? 1 : 0;
        stmt.bindLong(9, _tmp);
      }
    };
  }

  // The whole batch runs in one transaction. If any row throws, setTransactionSuccessful is
  // skipped and endTransaction rolls back, so none of the batch is kept. A row that hits a unique
  // or primary-key conflict replaces the existing row.
  @Override
  public void insert(NCraveAd... nCraveAds) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfNCraveAd.insert(nCraveAds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<NCraveAd>> retrieve() {
    final String _sql = "SELECT * FROM NCraveAd";
    // The statement takes zero arguments and comes from Room's shared pool; it is returned in
    // finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<NCraveAd>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<NCraveAd> compute() {
        // The observer is created lazily on the first compute and registered weakly. This field
        // holds the strong reference, so the observer lives exactly as long as this computable
        // object.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("NCraveAd") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Invalidating triggers a new compute, which reruns the query and posts a fresh
              // list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are resolved by name once per query. A missing column throws instead of
          // reading the wrong field.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("adID");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("ad_url");
          final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("display_time");
          final int _cursorIndexOfJs = _cursor.getColumnIndexOrThrow("js");
          final int _cursorIndexOfUserAgent = _cursor.getColumnIndexOrThrow("user_agent");
          final int _cursorIndexOfLayout = _cursor.getColumnIndexOrThrow("layout");
          final int _cursorIndexOfAc = _cursor.getColumnIndexOrThrow("ac");
          final int _cursorIndexOfCallback = _cursor.getColumnIndexOrThrow("callback");
          final int _cursorIndexOfEnableThirdPartyCookies = _cursor.getColumnIndexOrThrow("enableThirdPartyCookies");
          // The list is presized to the row count, so an empty table yields an empty list, not
          // null.
          final List<NCraveAd> _result = new ArrayList<NCraveAd>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NCraveAd _item;
            _item = new NCraveAd();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            _item.setUrl(_tmpUrl);
            final int _tmpTime;
            // display_time is read back as an int.
            _tmpTime = _cursor.getInt(_cursorIndexOfTime);
            _item.setTime(_tmpTime);
            final String _tmpJs;
            _tmpJs = _cursor.getString(_cursorIndexOfJs);
            _item.setJs(_tmpJs);
            final String _tmpUserAgent;
            _tmpUserAgent = _cursor.getString(_cursorIndexOfUserAgent);
            _item.setUserAgent(_tmpUserAgent);
            final String _tmpLayout;
            _tmpLayout = _cursor.getString(_cursorIndexOfLayout);
            _item.setLayout(_tmpLayout);
            final String _tmpAc;
            _tmpAc = _cursor.getString(_cursorIndexOfAc);
            _item.setAc(_tmpAc);
            final String _tmpCallback;
            _tmpCallback = _cursor.getString(_cursorIndexOfCallback);
            _item.setCallback(_tmpCallback);
            final boolean _tmpEnableThirdPartyCookies;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEnableThirdPartyCookies);
            // Any nonzero stored value maps to true: 1 gives true and 0 gives false.
            _tmpEnableThirdPartyCookies = _tmp != 0;
            _item.setEnableThirdPartyCookies(_tmpEnableThirdPartyCookies);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when mapping a row throws.
          _cursor.close();
        }
      }

      // Returns the pooled query statement once this computable object is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
