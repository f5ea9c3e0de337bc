// Stand-in for Google Mobile Ads' AdView (the ads SDK is not served here and no ad service is
// rebuilt): an empty view that never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    /** Takes no height, as no ad ever fills it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** No ad is ever served. */
    public void loadAd(AdRequest request) {
    }
}
