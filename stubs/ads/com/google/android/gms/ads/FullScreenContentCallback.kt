// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: told when an ad was shown.
package com.google.android.gms.ads

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
}
