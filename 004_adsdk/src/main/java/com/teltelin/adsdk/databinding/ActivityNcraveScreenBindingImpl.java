/*
 * Concrete binding for the `activity_ncrave_screen` layout. The constructor has `mapBindings`
 * collect the layout's views into a five-slot array. Slot 0 is the root `LinearLayout`, and slots
 * 1 to 4 are the views listed in `sViewsWithIds`; the constructor casts each slot to its view
 * type. A `long` dirty flag, guarded by `synchronized(this)`, tracks whether a rebind is pending.
 * `executeBindings` clears that flag, and `setMAd` only stores the ad.
 */
package com.teltelin.adsdk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teltelin.adsdk.BR;
import com.teltelin.adsdk.R;
import com.teltelin.adsdk.vo.NCraveAd;

public class ActivityNcraveScreenBindingImpl extends ActivityNcraveScreenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. These indexes must match the casts
        // in the private constructor, or a view lands in the wrong field or fails its cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ncrave_timer, 1);
        sViewsWithIds.put(R.id.web_view_container, 2);
        sViewsWithIds.put(R.id.nCrave_WebView, 3);
        sViewsWithIds.put(R.id.web_view_progress_bar, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityNcraveScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover the root plus the four id-mapped views. `sIncludes` is null because the
        // layout includes no other layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityNcraveScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.webkit.WebView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[4]
            );
        // Slot 0 is the layout's root, which is not listed in `sViewsWithIds`.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the whole flag word, under the same lock that `executeBindings` uses to read
        // and clear it.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit remains. `executeBindings` resets the flags to 0, after which this
     * returns false until the next `invalidateAll`.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only the `BR.mAd` id and returns false for any other id, so callers can tell the
     * variable was not taken.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.mAd == variableId) {
            setMAd((com.teltelin.adsdk.vo.NCraveAd) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the ad only. It neither changes the dirty flags nor requests a rebind.
     */
    @Override
    public void setMAd(@Nullable com.teltelin.adsdk.vo.NCraveAd MAd) {
        this.mMAd = MAd;
    }

    /**
     * Returns false because the binding observes no fields; the constructor passes a local field
     * count of 0.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and clears the dirty flags under the lock, so a concurrent `invalidateAll` is either
     * fully seen or left for the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
