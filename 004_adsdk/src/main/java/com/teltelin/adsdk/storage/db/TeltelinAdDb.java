/*
 * Room database with only the NCraveAd table at schema version 1, exposing its single DAO.
 */
package com.teltelin.adsdk.storage.db;

import android.app.Application;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;

import com.teltelin.adsdk.vo.NCraveAd;

@Database(entities = NCraveAd.class, version = 1)
public abstract class TeltelinAdDb extends RoomDatabase {

    public abstract NCraveAdDao nCraveAdDao();

    /**
     * Each call builds a separate instance over the same database file named TeltelinAdDb.
     */
    public static TeltelinAdDb create(Application application) {
        return Room.databaseBuilder(application, TeltelinAdDb.class, "TeltelinAdDb").build();
    }
}
