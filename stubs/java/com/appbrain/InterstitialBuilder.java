package com.appbrain;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for AppBrain's interstitial: it shows nothing and counts as closed at once, after
 * which the activity given to setFinishOnExit is finished.
 */
public class InterstitialBuilder {
    private AdId adId;
    private Activity finishOnExit;

    public static InterstitialBuilder create() {
        return new InterstitialBuilder();
    }

    public InterstitialBuilder setAdId(AdId adId) {
        this.adId = adId;
        return this;
    }

    public InterstitialBuilder setFinishOnExit(Activity activity) {
        finishOnExit = activity;
        return this;
    }

    public boolean show(Context context) {
        Log.i("AppBrain", "interstitial shown, placement " + adId);
        if (finishOnExit != null) {
            finishOnExit.finish();
        }
        return true;
    }
}
