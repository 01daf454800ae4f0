/*
 * Gives typed access to the `activity_ncrave_screen` layout. It exposes a web view, a timer text
 * view, the web view's container and a progress bar. It also holds one bindable variable, an
 * `NCraveAd`, whose setter a concrete subclass supplies. Callers get an instance from the static
 * `inflate` or `bind` methods, which use the default binding component unless one is passed.
 */
package com.teltelin.adsdk.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teltelin.adsdk.R;
import com.teltelin.adsdk.vo.NCraveAd;

public abstract class ActivityNcraveScreenBinding extends ViewDataBinding {
  @NonNull
  public final WebView nCraveWebView;

  @NonNull
  public final TextView ncraveTimer;

  @NonNull
  public final FrameLayout webViewContainer;

  @NonNull
  public final ProgressBar webViewProgressBar;

  /**
   * Holds the ad bound to this screen. `getMAd` returns it, and it stays null until `setMAd` or
   * `setVariable` assigns it.
   */
  @Bindable
  protected NCraveAd mMAd;

  /**
   * Receives the four views already found in the inflated layout. A subclass must pass them in
   * this parameter order.
   */
  protected ActivityNcraveScreenBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, WebView nCraveWebView, TextView ncraveTimer,
      FrameLayout webViewContainer, ProgressBar webViewProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nCraveWebView = nCraveWebView;
    this.ncraveTimer = ncraveTimer;
    this.webViewContainer = webViewContainer;
    this.webViewProgressBar = webViewProgressBar;
  }

  /**
   * Abstract so the generated subclass decides how assigning the ad affects pending bindings.
   */
  public abstract void setMAd(@Nullable NCraveAd mAd);

  @Nullable
  public NCraveAd getMAd() {
    return mMAd;
  }

  @NonNull
  public static ActivityNcraveScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNcraveScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (ActivityNcraveScreenBinding)DataBindingUtil.<ActivityNcraveScreenBinding>inflate(inflater, R.layout.activity_ncrave_screen, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNcraveScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNcraveScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, leaving the returned root to be added by the
    // caller.
    return (ActivityNcraveScreenBinding)DataBindingUtil.<ActivityNcraveScreenBinding>inflate(inflater, R.layout.activity_ncrave_screen, null, false, component);
  }

  public static ActivityNcraveScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityNcraveScreenBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds a view that was already inflated from `activity_ncrave_screen`.
    return (ActivityNcraveScreenBinding)bind(component, view, R.layout.activity_ncrave_screen);
  }
}
