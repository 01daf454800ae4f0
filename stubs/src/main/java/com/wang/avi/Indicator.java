/*
 * Stand-in for com.wang.avi's Indicator, which no registry here serves.
 * Written for the Teltelin Ad SDK: it keeps the colour that the loader is given.
 */
package com.wang.avi;

public class Indicator {

    private int mColor = 0xFF757575;

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }
}
