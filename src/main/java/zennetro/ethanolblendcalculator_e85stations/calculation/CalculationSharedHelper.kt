/*
 * Saves the last-used calculator inputs under one key each in the private preferences file
 * "e85_prefs", and each getter supplies a default when nothing has been stored yet. Writes go
 * through apply(), so later reads see the new value at once while the disk write happens
 * asynchronously.
 */
package zennetro.ethanolblendcalculator_e85stations.calculation

import android.content.Context
import android.content.SharedPreferences

class CalculationSharedHelper(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("e85_prefs", Context.MODE_PRIVATE)
    /**
     * These strings are the stored keys, so changing one makes earlier saved values unreachable
     * and brings the default back.
     */
    private val tankSizeName = "tankSizeName"
    private val gasolineEthanolPercentageName = "gasolineEthanolPercentageName"
    private val e85EthanolPercentageName = "e85EthanolPercentageName"
    private val targetMixName = "targetMixName"

    fun cacheGasolineEthanolPercentage(value: Float) {
        prefs.edit().putFloat(gasolineEthanolPercentageName, value).apply()
    }
    fun getCachedGasolineEthanolPercentage(): Float {
        // The defaults here and in the getters below are 10, 85 and 30, used on first launch.
        return prefs.getFloat(gasolineEthanolPercentageName, 10f)
    }
    fun cacheE85EthanolPercentage(value: Float) {
        prefs.edit().putFloat(e85EthanolPercentageName, value).apply()
    }
    fun getCachedE85EthanolPercentage(): Float {
        return prefs.getFloat(e85EthanolPercentageName, 85f)
    }
    fun cacheTankSize(value: Float) {
        prefs.edit().putFloat(tankSizeName, value).apply()
    }
    fun getCachedTankSize(): String? {
        // A value of 0f also means "not stored", so a saved size of 0 reads back as null, while a
        // saved 15.5 reads back as "15.5".
        val tankSize = prefs.getFloat(tankSizeName, 0f)
        return if (tankSize == 0f) null else tankSize.toString()
    }
    fun cacheTargetMix(value: Int) {
        prefs.edit().putInt(targetMixName, value).apply()
    }
    fun getCachedTargetMix(): Int {
        return prefs.getInt(targetMixName, 30)
    }
}
