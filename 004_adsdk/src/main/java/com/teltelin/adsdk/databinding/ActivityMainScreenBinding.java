/*
 * Gives typed access to the `activity_main_screen` layout and exposes its `loader` indicator view.
 * The static `inflate` and `bind` overloads differ only in root, attach flag and binding
 * component. The shorter forms fill in `DataBindingUtil.getDefaultComponent()` and delegate to the
 * full forms, which call `DataBindingUtil` with this layout's resource id and cast the result.
 */
package com.teltelin.adsdk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltelin.adsdk.R;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class ActivityMainScreenBinding extends ViewDataBinding {
  @NonNull
  public final AVLoadingIndicatorView loader;

  /**
   * Receives the already-located loader view from a subclass, which finds it in the inflated
   * layout.
   */
  protected ActivityMainScreenBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AVLoadingIndicatorView loader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loader = loader;
  }

  @NonNull
  public static ActivityMainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so this matches calling the four-argument form with
    // `DataBindingUtil.getDefaultComponent()`.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (ActivityMainScreenBinding)DataBindingUtil.<ActivityMainScreenBinding>inflate(inflater, R.layout.activity_main_screen, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with a null parent and `attachToRoot` false, so the caller adds the returned root
    // view to a container itself.
    return (ActivityMainScreenBinding)DataBindingUtil.<ActivityMainScreenBinding>inflate(inflater, R.layout.activity_main_screen, null, false, component);
  }

  public static ActivityMainScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMainScreenBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from `activity_main_screen` instead of inflating a new one.
    return (ActivityMainScreenBinding)bind(component, view, R.layout.activity_main_screen);
  }
}
