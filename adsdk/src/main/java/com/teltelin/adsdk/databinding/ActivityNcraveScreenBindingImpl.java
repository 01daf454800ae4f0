/*
 * Finds the six views of the ncrave screen layout by id and passes them to the parent constructor.
 * The root LinearLayout is kept in its own field. Pending work is tracked in a long of dirty bits
 * that is read and written under synchronized(this). setVariable routes the BR.mAd id to setMAd.
 * executeBindings only snapshots and clears the dirty bits, so the ad value is stored but never
 * copied into any view.
 */
package com.teltelin.adsdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltelin.adsdk.BR;
import com.teltelin.adsdk.R;
import com.teltelin.adsdk.vo.NCraveAd;

public class ActivityNcraveScreenBindingImpl extends ActivityNcraveScreenBinding  {


    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.left_icon, 1);
        sViewsWithIds.put(R.id.ncrave_timer, 2);
        sViewsWithIds.put(R.id.play_pause_btn, 3);
        sViewsWithIds.put(R.id.web_view_container, 4);
        sViewsWithIds.put(R.id.nCrave_WebView, 5);
        sViewsWithIds.put(R.id.web_view_progress_bar, 6);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityNcraveScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 is the root in slot 0 plus the six slots listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityNcraveScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (WebView) bindings[5]
            , (TextView) bindings[2]
            , (ImageView) bindings[3]
            , (FrameLayout) bindings[4]
            , (ProgressBar) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears any tag on the root layout.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so a first bind pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 instead of OR-ing it in, so any earlier flags are replaced.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag counts as pending until executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller the variable is not in this layout. A
        // variable that is not an NCraveAd throws ClassCastException at the cast.
        if (BR.mAd == variableId) {
            setMAd((NCraveAd) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMAd(@Nullable NCraveAd mAd) {
        // Only stores the value. No dirty bit is set and no rebind is requested.
        this.mMAd = mAd;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable local fields were registered (the count is 0), so every change is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Takes the flags and resets them in one locked step, so a concurrent invalidateAll is
            // not lost.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;
}
