/*
 * Exposes saved ads from the repository as observable data that loads only once a request key is
 * set; the key's text is never passed on, and only whether it is null matters.
 */
package com.teltelin.adsdk.ui.activities;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;

import com.teltelin.adsdk.repository.ncrave.NCraveAdRepository;
import com.teltelin.adsdk.utils.AbsentLiveData;
import com.teltelin.adsdk.vo.NCraveAd;
import com.teltelin.adsdk.vo.Resource;

import java.util.List;
import java.util.Objects;

public class TeltelinAdViewModel extends MyViewModel {

    private MutableLiveData<String> getAd = new MutableLiveData<>();
    private LiveData<Resource<List<NCraveAd>>> ads;

    public TeltelinAdViewModel(Application app) {
        super(app);
        NCraveAdRepository repository = NCraveAdRepository.create(app);
        // Each new key value swaps the observed source: a null key gives AbsentLiveData, anything
        // else the repository's saved-ad stream.
        ads = Transformations.switchMap(getAd, getAd -> {
            if (getAd == null) {
                return AbsentLiveData.create();
            } else {
                return repository.getSavedAd();
            }
        });

    }

    public void setGetSavedAdRequest(String getAd) {
        // An equal key is skipped, since re-setting it would re-run the switchMap and query again.
        if (Objects.equals(this.getAd.getValue(), getAd)) {
            return;
        }
        // LiveData requires setValue on the main thread.
        this.getAd.setValue(getAd);
    }


    public LiveData<Resource<List<NCraveAd>>> getAds() {
        return ads;
    }

}
