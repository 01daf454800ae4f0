package com.teltelin.adsdk.ui.activities;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.teltelin.adsdk.repository.ncrave.NCraveAdRepository;
import com.teltelin.adsdk.repository.ncrave.NCraveAdRequest;
import com.teltelin.adsdk.repository.ncrave.NCraveAdResponse;
import com.teltelin.adsdk.repository.ncrave.NCraveTokenRequest;
import com.teltelin.adsdk.utils.AbsentLiveData;
import com.teltelin.adsdk.vo.Resource;

import java.util.Objects;

/*
 * View model of 'MainAdsActivity', which retrieves the NCrave token and Ad
 * through 'NCraveAdRepository'.
 */

public class MainAdsViewModel extends MyViewModel {

    private LiveData<Resource<String>> token;
    private LiveData<Resource<NCraveAdResponse>> ad;

    private NCraveAdRepository mRepo;

    private MutableLiveData<NCraveTokenRequest> tokenRequest = new MutableLiveData<>();
    private MutableLiveData<NCraveAdRequest> adRequest = new MutableLiveData<>();

    /*
     * Created through the ViewModel provider with the view model factory,
     * e.g. ViewModelProviders.of(this, viewModelFactory).get(MainAdsViewModel.class);
     */
    public MainAdsViewModel(Application application) {
        super(application);
        mRepo = NCraveAdRepository.create(application);

        /*
         Both requests are switched: every time a request changes, the LiveData
         from mRepo.refreshToken() or mRepo.getAd() is observed instead.
         */
        token = Transformations.switchMap(tokenRequest, request -> {
            if (request == null) {
                return AbsentLiveData.create(); // Simple LiveData that holds NULL
            } else {
                return mRepo.refreshToken(request);
            }
        });

        ad = Transformations.switchMap(adRequest, request -> {
            if (request == null) {
                return AbsentLiveData.create();
            } else {
                return mRepo.getAd(request);
            }
        });
    }

    /**
     * @param sslEnabled
     * @see NCraveAdRepository#updateRetrofit(boolean, boolean, String, String)
     */
    void updateRetrofit(boolean sslEnabled, boolean liveUrl, String userAgent, String testUrl) {
        mRepo.updateRetrofit(sslEnabled, liveUrl, userAgent, testUrl);
    }

    /**
     * Set the token request (NCraveTokenRequest), which retrieves token
     * required to show Ad from NCrave.
     *
     * @param tokenRequest
     */
    void setTokenRequest(NCraveTokenRequest tokenRequest) {
        if (Objects.equals(this.tokenRequest.getValue(), tokenRequest)) {
            return;
        }
        this.tokenRequest.setValue(tokenRequest);
    }

    /**
     * Set the Ad request (NCraveAdRequest), which retrieves an Ad from NCrave.
     *
     * @param adRequest
     */
    void setAdRequest(NCraveAdRequest adRequest) {
        if (Objects.equals(this.adRequest.getValue(), adRequest)) {
            return;
        }
        this.adRequest.setValue(adRequest);
    }

    // Returns our token from the NCrave repository
    LiveData<Resource<String>> getToken() {
        return token;
    }

    // Returns our AdResponse from the NCrave repository
    LiveData<Resource<NCraveAdResponse>> getAd() {
        return ad;
    }

    /**
     * Re-sends the current token request.
     */
    void retry() {
        if (tokenRequest.getValue() != null) {
            tokenRequest.setValue(tokenRequest.getValue());
        }
    }
}
