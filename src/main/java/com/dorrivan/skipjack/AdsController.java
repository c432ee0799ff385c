package com.dorrivan.skipjack;

/**
 * Ads that the game asks the platform to show.
 */
public interface AdsController {
    public void showBannerAd();
    public void hideBannerAd();
    public void showInterstitialAd(Runnable then);
    public void showChartBoostInterstitialAdd();
}
