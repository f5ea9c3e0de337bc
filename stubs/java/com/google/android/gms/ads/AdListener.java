// Stand-in for Google Mobile Ads' AdListener: since no ad is ever served, nothing calls it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
