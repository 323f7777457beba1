/*
 * Hosts the calculator in a single fragment container and keeps at most one interstitial ad
 * loaded. onCreate starts the ads SDK, places CalcFragment only on a fresh start, and begins the
 * first ad load, whose callback stores the ad in interstitialAd. showInterstitial uses up that ad,
 * and after it shows or fails to show it clears the field and starts the next load, so callers
 * never wait on a load.
 */
package zennetro.ethanolblendcalculator_e85stations

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import zennetro.ethanolblendcalculator_e85.R
import zennetro.ethanolblendcalculator_e85stations.calculation.CalcFragment

class MainActivity : AppCompatActivity() {
    /**
     * Null until a load succeeds, and null again once the ad has shown or failed to show;
     * showInterstitial checks it to choose between showing the ad and calling onClose at once.
     */
    private var interstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        MobileAds.initialize(this)
        // On recreation the fragment manager restores CalcFragment by itself, and replacing it
        // here again would put a new form over the restored one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, CalcFragment())
                .commit()
        }
        // Runs on every creation, including recreation, because an ad loaded by an earlier
        // instance is gone with that instance's field.
        loadInterstitial()
    }

    private fun loadInterstitial() {
        InterstitialAd.load(
            this,
            "ca-app-pub-0000000000000000/0000000000",
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                // Only success is handled, so interstitialAd stays null after a failed load and
                // showInterstitial then skips straight to onClose.
                override fun onAdLoaded(ad: InterstitialAd) {
                    super.onAdLoaded(ad)
                    interstitialAd = ad
                }
            }
        )
    }

    /**
     * onClose runs exactly once: immediately when no ad is loaded, otherwise when the loaded ad is
     * shown or fails to show.
     */
    fun showInterstitial(onClose: () -> Unit) {
        if (interstitialAd == null) {
            onClose()
            return
        }
        // The callback is set before each show so that it captures the onClose passed to this
        // particular call.
        interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                // The field is cleared before onClose runs, so a showInterstitial call made from
                // inside onClose finds no ad instead of reusing this one.
                interstitialAd = null
                onClose()
                loadInterstitial()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                // An ad that fails to show is dropped as well, so it is not tried again.
                interstitialAd = null
                onClose()
                loadInterstitial()
            }
        }
        interstitialAd?.show(this)
    }
}
