package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad events: only the close that the launcher listens to.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
