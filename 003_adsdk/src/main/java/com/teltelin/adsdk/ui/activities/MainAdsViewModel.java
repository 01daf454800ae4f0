/*
 * Holds the two-stage ad request state. Each setter pushes a request into a MutableLiveData.
 * switchMap turns the latest token request into a repository token refresh and the latest ad
 * request into a repository ad fetch. Observers of getToken and getAd therefore follow the most
 * recent request, and a null request yields AbsentLiveData instead of a repository call.
 */
package com.teltelin.adsdk.ui.activities;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;

import com.teltelin.adsdk.repository.ncrave.NCraveAdRepository;
import com.teltelin.adsdk.repository.ncrave.NCraveAdRequest;
import com.teltelin.adsdk.repository.ncrave.NCraveTokenRequest;
import com.teltelin.adsdk.utils.AbsentLiveData;
import com.teltelin.adsdk.vo.NCraveAd;
import com.teltelin.adsdk.vo.Resource;

import java.util.List;
import java.util.Objects;

public class MainAdsViewModel extends MyViewModel {

    private MutableLiveData<NCraveTokenRequest> tokenRequest = new MutableLiveData<>();
    private MutableLiveData<NCraveAdRequest> adRequest = new MutableLiveData<>();

    private LiveData<Resource<String>> token;
    private LiveData<Resource<List<NCraveAd>>> ad;

    @SuppressWarnings("ConstantConditions")
    public MainAdsViewModel(Application application) {
        super(application);

        // Both switchMap functions share this one repository.
        NCraveAdRepository repository = NCraveAdRepository.create(application);
        token = Transformations.switchMap(tokenRequest, request -> {
            if (request == null) {
                return AbsentLiveData.create();
            }
            return repository.refreshToken(request);
        });
        ad = Transformations.switchMap(adRequest, request -> {
            if (request == null) {
                return AbsentLiveData.create();
            }
            return repository.getAd(request);
        });
    }

    public void setTokenRequest(NCraveTokenRequest newTokenRequest) {
        // no need to do anything if user requested to view same content as currently
        if (Objects.equals(tokenRequest.getValue(), newTokenRequest)) {
            return;
        }
        tokenRequest.setValue(newTokenRequest);
    }

    public void setAdRequest(NCraveAdRequest newAdRequest) {
        // no need to do anything if user requested to view same content as currently
        if (Objects.equals(adRequest.getValue(), newAdRequest)) {
            return;
        }
        adRequest.setValue(newAdRequest);
    }

    LiveData<Resource<String>> getToken() {
        return token;
    }

    LiveData<Resource<List<NCraveAd>>> getAd() {
        return ad;
    }

    void retry() {
        if (tokenRequest.getValue() != null) {
            // setValue dispatches even an unchanged value, so switchMap runs refreshToken again
            // for the current request, bypassing the equality check in setTokenRequest.
            tokenRequest.setValue(tokenRequest.getValue());
        }
    }
}
