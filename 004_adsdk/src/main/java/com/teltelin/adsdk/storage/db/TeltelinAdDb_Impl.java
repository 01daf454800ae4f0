/*
 * Concrete database behind TeltelinAdDb. Its open helper creates the NCraveAd table and the
 * room_master_table holding a schema hash, checks that hash and the actual table layout when the
 * file is opened, and lets registered callbacks run on create and open. An invalidation tracker
 * watches NCraveAd so observers of the table are told about writes, and the DAO is created lazily
 * and shared by all callers.
 */
package com.teltelin.adsdk.storage.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class TeltelinAdDb_Impl extends TeltelinAdDb {
  /**
   * volatile lets the unsynchronized first check in nCraveAdDao see a fully published instance.
   */
  private volatile NCraveAdDao _nCraveAdDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares the hash passed at the end of this call with the one stored in
    // room_master_table to detect a schema that does not match this code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate() {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // adID is the primary key, which the DAO's REPLACE insert relies on; only display_time and
        // enableThirdPartyCookies reject NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NCraveAd` (`adID` TEXT, `ad_url` TEXT, `display_time` INTEGER NOT NULL, `js` TEXT, `user_agent` TEXT, `layout` TEXT, `ac` TEXT, `callback` TEXT, `enableThirdPartyCookies` INTEGER NOT NULL, PRIMARY KEY(`adID`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps exactly one hash row however often this
        // runs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d78d5f0064e0472ce118aff8e55744f8\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only NCraveAd is dropped; room_master_table stays and is rewritten when the tables are
        // created again.
        _db.execSQL("DROP TABLE IF EXISTS `NCraveAd`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialised, because the tracker works on the
        // open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected layout: adID has primary-key position 1 and every other column 0; the not-null
        // flags match the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsNCraveAd = new HashMap<String, TableInfo.Column>(9);
        _columnsNCraveAd.put("adID", new TableInfo.Column("adID", "TEXT", false, 1));
        _columnsNCraveAd.put("ad_url", new TableInfo.Column("ad_url", "TEXT", false, 0));
        _columnsNCraveAd.put("display_time", new TableInfo.Column("display_time", "INTEGER", true, 0));
        _columnsNCraveAd.put("js", new TableInfo.Column("js", "TEXT", false, 0));
        _columnsNCraveAd.put("user_agent", new TableInfo.Column("user_agent", "TEXT", false, 0));
        _columnsNCraveAd.put("layout", new TableInfo.Column("layout", "TEXT", false, 0));
        _columnsNCraveAd.put("ac", new TableInfo.Column("ac", "TEXT", false, 0));
        _columnsNCraveAd.put("callback", new TableInfo.Column("callback", "TEXT", false, 0));
        _columnsNCraveAd.put("enableThirdPartyCookies", new TableInfo.Column("enableThirdPartyCookies", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNCraveAd = new HashSet<TableInfo.ForeignKey>(0);
        final TableInfo _infoNCraveAd = new TableInfo("NCraveAd", _columnsNCraveAd, _foreignKeysNCraveAd);
        final TableInfo _existingNCraveAd = TableInfo.read(_db, "NCraveAd");
        // Any difference, such as a missing column or a changed type, stops the open and reports
        // both layouts.
        if (! _infoNCraveAd.equals(_existingNCraveAd)) {
          throw new IllegalStateException("Migration didn't properly handle NCraveAd(com.teltelin.adsdk.vo.NCraveAd).\n"
                  + " Expected:\n" + _infoNCraveAd + "\n"
                  + " Found:\n" + _existingNCraveAd);
        }
      }
    }, "d78d5f0064e0472ce118aff8e55744f8");
    // Version 1 here must equal the version declared on TeltelinAdDb.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .version(1)
            .callback(_openCallback)
            .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only NCraveAd is tracked, so a LiveData from retrieve re-queries after inserts or deletes on
    // that table.
    return new InvalidationTracker(this, "NCraveAd");
  }

  @Override
  public NCraveAdDao nCraveAdDao() {
    // Double-checked locking: the lock is taken only while no DAO exists yet, and the second check
    // inside stops two threads from each creating one.
    if (_nCraveAdDao != null) {
      return _nCraveAdDao;
    } else {
      synchronized(this) {
        if(_nCraveAdDao == null) {
          _nCraveAdDao = new NCraveAdDao_Impl(this);
        }
        return _nCraveAdDao;
      }
    }
  }
}
