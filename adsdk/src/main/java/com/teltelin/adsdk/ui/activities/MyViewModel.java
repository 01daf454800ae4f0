/*
 * Provides a minimal AndroidViewModel that holds the Application, plus a factory that passes the
 * same Application to whichever view model is requested.
 */
package com.teltelin.adsdk.ui.activities;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class MyViewModel extends AndroidViewModel{

    public MyViewModel(Application application) {
        super(application);
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        @NonNull
        private final Application mApplication;

        public Factory(@NonNull Application application) {
            mApplication = application;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Only an exact MainAdsViewModel class match gets that type. Any other requested class
            // receives a plain MyViewModel, cast unchecked to T.
            if (modelClass == MainAdsViewModel.class) {
                return (T) new MainAdsViewModel(mApplication);
            } else{
                return (T) new MyViewModel(mApplication);
            }
        }
    }

}
