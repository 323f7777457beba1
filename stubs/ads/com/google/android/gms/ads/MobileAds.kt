// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: there is nothing to initialize.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    fun initialize(context: Context) {}
}
