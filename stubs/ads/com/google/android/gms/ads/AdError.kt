// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: why an ad failed.
package com.google.android.gms.ads

class AdError(val message: String)
