/*
 * Stand-in for the Google Mobile Ads SDK: callbacks of an interstitial. Every method does nothing
 * by default, so that subclasses override only the ones they need.
 */
package com.google.android.gms.ads;

public class AdListener {

    public AdListener() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
