/*
 * Declares the Room data access for NCraveAd rows: a varargs insert that replaces rows on
 * conflict, and a query that returns every row as observable LiveData.
 */
package com.teltelin.adsdk.storage.db;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.teltelin.adsdk.vo.NCraveAd;

import java.util.List;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

@Dao
public abstract class NCraveAdDao {

    @Insert(onConflict = REPLACE)
    public abstract void insert(NCraveAd... nCraveAds);

    @Query("SELECT * FROM NCraveAd")
    public abstract LiveData<List<NCraveAd>> retrieve();
}
