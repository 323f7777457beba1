/*
 * Shows the blend input form, fills four of its fields from CalculationSharedHelper, and on a
 * button press parses six fields, caches four of them, computes a ResultModel through
 * CalcHelper.calculateMixture and opens CalcResultFragment. The result screen opens only from the
 * MainActivity.showInterstitial callback, so an ad, when one is loaded, appears between the
 * calculation and the result. Current fuel level and current mix are never cached, so those two
 * fields start empty each time the view is created.
 */
package zennetro.ethanolblendcalculator_e85stations.calculation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.transition.Explode
import androidx.transition.Fade
import com.google.android.material.textfield.TextInputEditText
import zennetro.ethanolblendcalculator_e85.R
import zennetro.ethanolblendcalculator_e85stations.MainActivity
import zennetro.ethanolblendcalculator_e85stations.helpers.CalcHelper
import zennetro.ethanolblendcalculator_e85stations.helpers.ResultModel

class CalcFragment : Fragment() {
    /**
     * Lazy because requireContext throws while the fragment is detached; the first access is in
     * onViewCreated, when a context exists.
     */
    private val cacheHelper by lazy {
        CalculationSharedHelper(requireContext())
    }

    /**
     * Transitions are set in the constructor so that they already apply the first time the
     * fragment enters or leaves.
     */
    init {
        enterTransition = Fade(Fade.IN)
        exitTransition = Explode()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_calc, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Preload cached values
        view.findViewById<TextInputEditText>(R.id.calcGasEthanolPercentage).setText(
            cacheHelper.getCachedGasolineEthanolPercentage().toString())
        // The cached numbers are written back as Float or Int text, so a stored 85f shows as
        // "85.0" while the target mix shows as "30".
        view.findViewById<TextInputEditText>(R.id.calcE85EthanolPercentage).setText(
            cacheHelper.getCachedE85EthanolPercentage().toString())
        view.findViewById<TextInputEditText>(R.id.calcTargetMix).setText(
            cacheHelper.getCachedTargetMix().toString())
        // getCachedTankSize returns null when no size is stored, which leaves the field empty
        // instead of showing "0.0".
        view.findViewById<TextInputEditText>(R.id.calcTankSize).setText(
            cacheHelper.getCachedTankSize())
        view.findViewById<Button>(R.id.calcButton).setOnClickListener {
            calc()
        }
    }

    private fun calc() {
        // The view is null once it has been destroyed, and in that case the click does nothing.
        val calcView = view ?: return
        val tankSize =
            calcView.findViewById<TextInputEditText>(R.id.calcTankSize).text.toString().toFloatOrNull()
        val gasEthanolPercentage =
            calcView.findViewById<TextInputEditText>(R.id.calcGasEthanolPercentage).text.toString().toFloatOrNull()
        val e85EthanolPercentage =
            calcView.findViewById<TextInputEditText>(R.id.calcE85EthanolPercentage).text.toString().toFloatOrNull()
        // Target mix, fuel level and current mix are parsed as Int, so an entry such as "30.5"
        // yields null here, while the tank size and both percentages accept decimals.
        val targetMix =
            calcView.findViewById<TextInputEditText>(R.id.calcTargetMix).text.toString().toIntOrNull()
        val currentFuelLevel =
            calcView.findViewById<TextInputEditText>(R.id.calcCurrentFuelLevel).text.toString().toIntOrNull()
        val currentFuelMix =
            calcView.findViewById<TextInputEditText>(R.id.calcCurrentMix).text.toString().toIntOrNull()
        // An empty or non-numeric entry in any field stops the calculation before anything is
        // cached.
        if (tankSize == null || gasEthanolPercentage == null ||
            e85EthanolPercentage == null || targetMix == null ||
            currentFuelLevel == null || currentFuelMix == null) {
            Toast.makeText(context, "Please fill all fields", Toast.LENGTH_SHORT).show()
            return
        }
        // The values are cached before the calculation and before the ad, so they are kept even if
        // the user leaves while the ad is shown.
        cacheHelper.cacheTankSize(tankSize)
        cacheHelper.cacheGasolineEthanolPercentage(gasEthanolPercentage)
        cacheHelper.cacheE85EthanolPercentage(e85EthanolPercentage)
        cacheHelper.cacheTargetMix(targetMix)
        // The arguments are passed by position, so their order is bound to the parameter order of
        // calculateMixture.
        val calcResult = CalcHelper.calculateMixture(
            currentFuelLevel,
            targetMix,
            currentFuelMix,
            tankSize,
            e85EthanolPercentage,
            gasEthanolPercentage
        )
        (activity as? MainActivity)?.showInterstitial {
            // Runs once, from the showInterstitial callback; if the host is not a MainActivity,
            // the safe cast skips the whole call and no result opens.
            openResult(calcResult)
        }
    }

    /**
     * addToBackStack lets Back, and the result screen's back button, return to this form after
     * replace has swapped it out.
     */
    private fun openResult(calcResult: ResultModel) {
        activity?.supportFragmentManager?.beginTransaction()
            ?.replace(R.id.fragmentContainer, CalcResultFragment.getInstance(calcResult))
            ?.addToBackStack(null)
            ?.commit()
    }
}
