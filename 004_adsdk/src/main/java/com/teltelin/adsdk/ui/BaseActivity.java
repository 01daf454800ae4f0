/*
 * Applies the SDK's no-action-bar theme, builds a view-model factory from the application, and
 * returns its own lifecycle registry as the activity's lifecycle.
 */
package com.teltelin.adsdk.ui;

import android.arch.lifecycle.LifecycleRegistry;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.teltelin.adsdk.R;

public class BaseActivity extends AppCompatActivity {

    MyViewModel.Factory viewModelFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate, so it is in place before the window and
        // content views are created.
        setTheme(R.style.AdSdkNoActionBarTheme);
        super.onCreate(savedInstanceState);
        viewModelFactory = new MyViewModel.Factory(getApplication());
    }

    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @Override
    public LifecycleRegistry getLifecycle() {
        return lifecycleRegistry;
    }
}
