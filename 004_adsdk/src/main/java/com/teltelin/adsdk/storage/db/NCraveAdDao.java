/*
 * Room data-access methods for the NCraveAd table: insert or replace rows, delete every row, and
 * observe all rows as LiveData.
 */
package com.teltelin.adsdk.storage.db;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.teltelin.adsdk.vo.NCraveAd;

import java.util.List;

@Dao
public abstract class NCraveAdDao {
    /**
     * A row whose adID already exists is overwritten instead of failing on the primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(NCraveAd... ad);

    @Query("DELETE FROM NCraveAd")
    public abstract void delete();

    @Query("SELECT * FROM NCraveAd")
    public abstract LiveData<List<NCraveAd>> retrieve();

}
