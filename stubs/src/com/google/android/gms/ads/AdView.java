/*
 * Stand-in for the Google Mobile Ads SDK: a banner view. The stand-in ad service serves no
 * pictures, so the banner is a plain view group that shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.ViewGroup;

public class AdView extends ViewGroup {

    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads always succeed and there is nothing to draw, so a load leaves the view as it is. */
    public void loadAd(AdRequest adRequest) {
    }

    /** Empty: wraps to no size, so it takes no room from the views around it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
