/*
 * Base screen for the SDK: during creation it applies a no-action-bar theme, then prepares a view
 * model factory and the shared ad manager for subclasses to use.
 */
package com.teltelin.adsdk.ui.activities;

import android.arch.lifecycle.LifecycleRegistry;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.teltelin.adsdk.TeltelinAdManager;
import com.teltelin.adsdk.R;

public class BaseActivity extends AppCompatActivity {

    /**
     * getLifecycle returns this registry instead of the superclass lifecycle, so observers
     * register here.
     */
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    /**
     * Both fields stay null until onCreate runs.
     */
    MyViewModel.Factory viewModelFactory;
    TeltelinAdManager mAdManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies when the superclass builds the
        // window.
        setTheme(R.style.AdSdkNoActionBarTheme);
        super.onCreate(savedInstanceState);

        viewModelFactory = new MyViewModel.Factory(getApplication());
        mAdManager = TeltelinAdManager.getInstance();
    }

    @Override
    public LifecycleRegistry getLifecycle() {
        return lifecycleRegistry;
    }

}
