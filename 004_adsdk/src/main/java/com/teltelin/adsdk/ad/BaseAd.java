/*
 * Abstract base for an ad entry that holds a priority, an AdSource and a test-mode flag. Both
 * fields and flag travel through a Parcel in a fixed order, and subclasses report status through
 * the protected listener.
 */
package com.teltelin.adsdk.ad;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseAd implements Parcelable {

    private int priority;

    private AdSource source;
    private boolean isTestMode = false;

    public boolean isTestMode() {
        return isTestMode;
    }

    public void setTestMode(boolean testMode) {
        isTestMode = testMode;
    }

    public AdSource getSource() {
        return source;
    }

    public void setSource(AdSource source) {
        this.source = source;
    }

    protected AdUpdateListener listener;


    public void setListener(AdUpdateListener listener) {
        this.listener = listener;
    }

    protected BaseAd() {
    }

    /**
     * Fields must be read in the same order writeToParcel writes them: priority, then source, then
     * the test flag stored as an int.
     */
    protected BaseAd(Parcel in) {
        priority = in.readInt();
        source = (AdSource) in.readSerializable();
        // Any nonzero int restores true, matching the 1 or 0 written below.
        isTestMode = in.readInt() != 0;
    }


    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(priority);
        parcel.writeSerializable(source);
        parcel.writeInt(isTestMode ? 1 : 0);
    }

    public interface AdUpdateListener {
        void notifyStatus(AdSource source, int result);
    }
}
