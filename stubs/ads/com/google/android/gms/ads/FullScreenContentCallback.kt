// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: told when an ad was shown or failed to show.
package com.google.android.gms.ads

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}
