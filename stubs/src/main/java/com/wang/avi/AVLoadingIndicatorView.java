/*
 * Stand-in for com.wang.avi's AVLoadingIndicatorView, which no registry here serves.
 * Written for the Teltelin Ad SDK: a plain View whose indicator keeps the colour it is given.
 */
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    private final Indicator mIndicator = new Indicator();

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Indicator getIndicator() {
        return mIndicator;
    }
}
