/*
 * Declares the binding type for the activity_main_screen layout, which exposes its loading
 * indicator view. Static inflate overloads build a new view hierarchy and bind overloads attach to
 * an existing one. The shorter overloads pass DataBindingUtil's default component to the longer
 * ones, which delegate to ViewDataBinding's inflateInternal or bind with this layout id.
 */
package com.teltelin.adsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teltelin.adsdk.R;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class ActivityMainScreenBinding extends ViewDataBinding {
    @NonNull
    public final AVLoadingIndicatorView loader;

    /**
     * Passes the root and the count of observed fields up to ViewDataBinding, and keeps the loader
     * view that the subclass resolved from the hierarchy.
     */
    protected ActivityMainScreenBinding(Object _bindingComponent, View _root,
            int _localFieldCount, AVLoadingIndicatorView loader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loader = loader;
    }

    @NonNull
    public static ActivityMainScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityMainScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The attachToRoot flag follows LayoutInflater rules: when it is true, the new root is
        // added to the given parent.
        return ViewDataBinding.<ActivityMainScreenBinding>inflateInternal(inflater, R.layout.activity_main_screen, root, attachToRoot, component);
    }



    @NonNull
    public static ActivityMainScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityMainScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent and a false flag give a detached hierarchy, so layout attributes on the
        // XML root are not resolved against any parent.
        return ViewDataBinding.<ActivityMainScreenBinding>inflateInternal(inflater,
            R.layout.activity_main_screen, null, false, component);
    }

    public static ActivityMainScreenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMainScreenBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from activity_main_screen.
        return (ActivityMainScreenBinding)bind(component, view, R.layout.activity_main_screen);
    }



}
