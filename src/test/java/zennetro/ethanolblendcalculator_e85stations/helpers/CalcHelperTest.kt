package zennetro.ethanolblendcalculator_e85stations.helpers

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CalcHelperTest {
    @Test
    fun mixtureRules() {
        // A target that E85 can't reach: all E85, no pump gas, the mix stays below the target.
        CalcHelper.calculateMixture(25, 90, 10, 12f, 85f, 10f).run {
            assertEquals(9f, e85ToAdd, 0.01f)
            assertEquals(0f, pumpGasToAdd)
            assertTrue(resultingMix < 90)
        }
        // A target below the current mix: pump gas only.
        CalcHelper.calculateMixture(75, 30, 50, 12f, 85f, 10f).run {
            assertEquals(0f, e85ToAdd)
            assertEquals(3f, pumpGasToAdd, 0.01f)
        }
        // A full tank: nothing added, the mix unchanged.
        assertEquals(ResultModel(0f, 0f, 10f), CalcHelper.calculateMixture(100, 30, 10, 12f, 85f, 10f))
    }
}
