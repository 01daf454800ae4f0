package com.teltelin.adsdk.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class ApiUtils {

    /**
     * @param value the value
     * @return a LiveData holding the value
     */
    public static <T> LiveData<T> successCall(T value) {
        return new MutableLiveData<>(value);
    }
}
