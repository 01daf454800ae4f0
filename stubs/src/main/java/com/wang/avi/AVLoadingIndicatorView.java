/*
 * Stand-in for com.wang.avi's AVLoadingIndicatorView, which no registry here serves.
 * Written for the Teltelin Ad SDK: a plain View that shows its indicator as one solid circle in the
 * colour that the indicator keeps.
 */
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    private final Indicator mIndicator = new Indicator();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Indicator getIndicator() {
        return mIndicator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(mIndicator.getColor());
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, mPaint);
    }
}
