/*
 * Holds typed references to the six views in the activity_ncrave_screen layout, plus one bindable
 * NCraveAd variable that subclasses store through setMAd. The static inflate methods build a new
 * view tree from that layout. The bind methods wrap a view that already exists. Every overload
 * without a component passes DataBindingUtil.getDefaultComponent() to the deprecated overload that
 * takes one.
 */
package com.teltelin.adsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teltelin.adsdk.R;
import com.teltelin.adsdk.vo.NCraveAd;

public abstract class ActivityNcraveScreenBinding extends ViewDataBinding {
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final WebView nCraveWebView;
    @NonNull
    public final TextView ncraveTimer;
    @NonNull
    public final ImageView playPauseBtn;
    @NonNull
    public final FrameLayout webViewContainer;
    @NonNull
    public final ProgressBar webViewProgressBar;
    @Bindable
    protected NCraveAd mMAd;

    /**
     * Takes views that were already found in the inflated tree and stores each one in a final
     * field, so they never change for the life of the binding. _localFieldCount is passed on to
     * ViewDataBinding.
     */
    protected ActivityNcraveScreenBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView leftIcon, WebView nCraveWebView, TextView ncraveTimer,
            ImageView playPauseBtn, FrameLayout webViewContainer, ProgressBar webViewProgressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftIcon = leftIcon;
        this.nCraveWebView = nCraveWebView;
        this.ncraveTimer = ncraveTimer;
        this.playPauseBtn = playPauseBtn;
        this.webViewContainer = webViewContainer;
        this.webViewProgressBar = webViewProgressBar;
    }

    public abstract void setMAd(@Nullable NCraveAd mAd);

    @Nullable
    public NCraveAd getMAd() {
        return mMAd;
    }

    @NonNull
    public static ActivityNcraveScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root may be null. When attachToRoot is true, the inflated tree is added to root. When it
        // is false, root is only used for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityNcraveScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Always inflates R.layout.activity_ncrave_screen, whatever root is passed.
        return ViewDataBinding.<ActivityNcraveScreenBinding>inflateInternal(inflater, R.layout.activity_ncrave_screen, root, attachToRoot, component);
    }




    @NonNull
    public static ActivityNcraveScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityNcraveScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Uses a null root and false for attachToRoot. The returned tree is detached, so the
        // caller must add binding.getRoot() to a parent.
        return ViewDataBinding.<ActivityNcraveScreenBinding>inflateInternal(inflater,
            R.layout.activity_ncrave_screen, null, false, component);
    }

    public static ActivityNcraveScreenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityNcraveScreenBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of an activity_ncrave_screen layout.
        return (ActivityNcraveScreenBinding)bind(component, view, R.layout.activity_ncrave_screen);
    }



}
