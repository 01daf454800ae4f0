package com.teltelin.adsdk.utils;

import androidx.lifecycle.LiveData;

/**
 * A LiveData holding null.
 *
 * @param <T> the type of the value
 */
public class AbsentLiveData<T> extends LiveData<T> {

    private AbsentLiveData() {
        super(null);
    }

    public static <T> LiveData<T> create() {
        return new AbsentLiveData<>();
    }
}
