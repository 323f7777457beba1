/*
 * Carries the output of one fill calculation; Serializable so it can be stored in a Bundle or
 * Intent.
 */
package zennetro.ethanolblendcalculator_e85stations.helpers

import java.io.Serializable

/**
 * The two volumes use the tank size's unit, and resultingMix is the ethanol percentage.
 */
data class ResultModel(val e85ToAdd: Float, val pumpGasToAdd: Float, val resultingMix: Float): Serializable
