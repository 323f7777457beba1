/*
 * Robolectric tests that drive MainActivity only through its views, then check the shown fragment,
 * result texts, back stack, toasts, saved preferences and the interstitial ad. Each test starts
 * from a fresh set-up activity held in app. The activity getter reads app on every call, so the
 * helpers follow a relaunch. Each tap idles the main looper, so posted work such as the stub's ad
 * load has run before the next check.
 */
package zennetro.ethanolblendcalculator_e85stations

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import com.google.android.gms.ads.interstitial.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import zennetro.ethanolblendcalculator_e85.R
import zennetro.ethanolblendcalculator_e85stations.calculation.CalcFragment
import zennetro.ethanolblendcalculator_e85stations.calculation.CalcResultFragment

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * A var so a test can relaunch and see what the app saved.
     */
    private var app = launch()
    private val activity get() = app.get()

    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup()
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    private fun type(id: Int, text: String) = activity.findViewById<TextView>(id).setText(text)
    private fun shown() = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
    private fun backStack() = activity.supportFragmentManager.backStackEntryCount

    private fun tap(id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(getMainLooper()).idle()
    }

    /**
     * These inputs are 3 units in a 12-unit tank at 10%. Topping up 3.20 of E85 and 5.80 of pump
     * gas adds the missing 9. Ethanol is then 0.3 + 2.72 + 0.58 = 3.6 of 12, which is 30%.
     */
    private fun calculate() {
        type(R.id.calcTankSize, "12")
        type(R.id.calcCurrentFuelLevel, "25")
        type(R.id.calcCurrentMix, "10")
        tap(R.id.calcButton)
    }

    private fun assertResult() {
        assertTrue(shown() is CalcResultFragment)
        assertEquals("3.20 g/L", text(R.id.resE85Add))
        assertEquals("5.80 g/L", text(R.id.resPumpGasAdd))
        assertEquals("30.0% Ethanol (E30)", text(R.id.resMix))
    }

    private fun assertSettings(vararg expected: String) {
        // This order matches the arguments of assertSettings: tank size, gas %, E85 %, target.
        val fields = listOf(R.id.calcTankSize, R.id.calcGasEthanolPercentage, R.id.calcE85EthanolPercentage, R.id.calcTargetMix)
        assertEquals(expected.toList(), fields.map(::text))
    }

    @Test
    fun startShowsCalculatorWithDefaults() {
        assertTrue(shown() is CalcFragment)
        // The tank is empty on first start, while the percentages and target come filled in.
        assertSettings("", "10.0", "85.0", "30")
    }

    @Test
    fun calculateOpensResultOnce() {
        calculate()
        assertResult()
        assertEquals(1, backStack())
    }

    @Test
    fun badInputIsRefusedAndNothingSaved() {
        type(R.id.calcTankSize, "12")
        type(R.id.calcCurrentFuelLevel, "25")
        // Both taps are refused with a toast. The first lacks the current mix, and the second has
        // a decimal target.
        tap(R.id.calcButton)
        type(R.id.calcCurrentMix, "10")
        type(R.id.calcTargetMix, "30.5")
        tap(R.id.calcButton)
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals("Please fill all fields", ShadowToast.getTextOfLatestToast())
        assertTrue(shown() is CalcFragment)
        assertTrue(activity.getSharedPreferences("e85_prefs", 0).all.isEmpty())
    }

    @Test
    fun settingsAreRememberedAfterCalculation() {
        type(R.id.calcGasEthanolPercentage, "5")
        type(R.id.calcE85EthanolPercentage, "80")
        type(R.id.calcTargetMix, "40")
        calculate()
        // Saved values come back reformatted: tank "12" is shown as "12.0", and the target stays
        // whole.
        app = launch()
        assertSettings("12.0", "5.0", "80.0", "40")
    }

    @Test
    fun backReturnsToCalculatorWithInputs() {
        calculate()
        tap(R.id.resBackButton)
        assertTrue(shown() is CalcFragment)
        assertEquals("12", text(R.id.calcTankSize))
        assertEquals("10", text(R.id.calcCurrentMix))
    }

    @Test
    fun interstitialClosesOnceWithOrWithoutAdAndLoadsAnother() {
        var closes = 0
        // No ad has loaded yet, so each call must still run its callback.
        activity.showInterstitial { closes++ }
        activity.showInterstitial { closes++ }
        assertEquals(2, closes)
        shadowOf(getMainLooper()).idle()
        // The ad field is private and is read by reflection.
        val ad = MainActivity::class.java.getDeclaredField("interstitialAd").apply { isAccessible = true }
        assertNotNull(ad.get(activity))
        calculate()
        tap(R.id.resBackButton)
        tap(R.id.calcButton)
        assertResult()
        // An ad that was already shown fails to show: the result still opens and the ad is replaced.
        val usedAd = ad.get(activity) as InterstitialAd
        // Showing the ad here marks it as shown, so the next calculation hits the failed-to-show
        // path.
        usedAd.show(activity)
        tap(R.id.resBackButton)
        tap(R.id.calcButton)
        assertResult()
        assertNotSame(usedAd, ad.get(activity))
        assertNotNull(ad.get(activity))
    }

    @Test
    fun recreationKeepsTheShownScreen() {
        type(R.id.calcCurrentMix, "10")
        // Recreation keeps typed text and, after a calculation, the result screen.
        app.recreate()
        assertEquals("10", text(R.id.calcCurrentMix))
        calculate()
        app.recreate()
        assertResult()
    }
}
