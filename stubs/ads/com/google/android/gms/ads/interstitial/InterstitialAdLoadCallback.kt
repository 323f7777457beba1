// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: told when an ad was loaded.
package com.google.android.gms.ads.interstitial

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(ad: InterstitialAd) {}
}
