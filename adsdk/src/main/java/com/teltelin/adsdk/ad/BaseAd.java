package com.teltelin.adsdk.ad;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseAd implements Parcelable {

    private int priority;
    private AdSource source;

    public boolean isTestMode() {
        return isTestMode;
    }

    public void setTestMode(boolean testMode) {
        isTestMode = testMode;
    }

    private boolean isTestMode = false;

    public void setListener(AdUpdateListener listener)
    {
        this.listener = listener;
    }

    /**
     * The interface Ad update listener.
     */
    public interface AdUpdateListener
    {
        /**
         * Notify status.
         *
         * @param source the source
         * @param status the status
         */
        void notifyStatus(AdSource source,int status);
    }
    /**
     * Gets Source Type.
     *
     * @return the source
     */
    public AdSource getSource() {
        return source;
    }

    /**
     * Sets Source Type.
     *
     * @param source the source
     */
    public void setSource(AdSource source) {
        this.source = source;
    }

    /**
     * Instantiates a new Base ad.
     */
    protected BaseAd() {

    }
    /**
     * The Listener.
     */
    protected AdUpdateListener listener;

    protected BaseAd(Parcel in) {
        priority = in.readInt();
        source = (AdSource)in.readSerializable();
        isTestMode = in.readInt() != 0;
    }

    /**
     * Gets priority.
     *
     * @return the priority
     */
    public int getPriority() {
        return priority;
    }

    /**
     * Sets priority.
     *
     * @param priority the priority
     */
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
}
