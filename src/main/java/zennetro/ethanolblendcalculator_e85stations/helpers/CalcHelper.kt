package zennetro.ethanolblendcalculator_e85stations.helpers

import android.util.Log

object CalcHelper {

    /**
     * Calculates how much E85 and pump gas to add to reach a target fuel mixture.
     *
     * @param currentFillLevel Current fill level of the tank (in percentage).
     * @param targetMix Target fuel mixture (in percentage) (e.g. 85).
     * @param currentMix Current fuel mixture (in percentage) (e.g. 10).
     * @param tankSize Size of the tank (e.g. 12.0f).
     * @param e85EthanolContent Ethanol content of E85 fuel (in percentage) (e.g. 85.0f).
     * @param pumpEthanolContent Ethanol content of regular pump gas (in percentage) (e.g. 10.0f).
     * @return ResultModel containing the amounts of E85 and pump gas needed, and the resulting mixture percentage.
     */
    fun calculateMixture(
        currentFillLevel: Int,
        targetMix: Int,
        currentMix: Int,
        tankSize: Float,
        e85EthanolContent: Float,
        pumpEthanolContent: Float
    ): ResultModel {
        var gallons = currentFillLevel / 100f * tankSize
        var mix = currentMix.toFloat()
        var e85 = 0f
        var pump = 0f
        val increment = .001f  // volume added per iteration

        while (tankSize - gallons > 0) {
            val fill = if (mix < targetMix) e85EthanolContent else pumpEthanolContent
            if (mix < targetMix) e85 += increment else pump += increment
            mix = (mix * gallons + fill * increment) / (gallons + increment)
            gallons += increment
        }
        return ResultModel(e85, pump, mix)
    }

    private fun log(data: Any) {
        Log.d("e85_", data.toString())
    }
}
