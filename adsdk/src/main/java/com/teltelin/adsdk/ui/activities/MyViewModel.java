package com.teltelin.adsdk.ui.activities;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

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
            if (modelClass == MainAdsViewModel.class) {
                return (T) new MainAdsViewModel(mApplication);
            } else if(modelClass == NCraveViewModel.class) {
                return (T) new NCraveViewModel(mApplication);
            } else{
                return (T) new MyViewModel(mApplication);
            }
        }
    }

}
