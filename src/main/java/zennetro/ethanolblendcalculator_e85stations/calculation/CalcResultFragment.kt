/*
 * Displays one ResultModel taken from the fragment's arguments: the amount of E85 to add, the
 * amount of pump gas to add and the resulting ethanol mix. Instances come from getInstance, which
 * puts the result in the arguments bundle so that it is still there after the fragment is
 * recreated.
 */
package zennetro.ethanolblendcalculator_e85stations.calculation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.transition.Explode
import androidx.transition.Fade
import com.google.android.material.textview.MaterialTextView
import zennetro.ethanolblendcalculator_e85.R
import zennetro.ethanolblendcalculator_e85stations.helpers.ResultModel

class CalcResultFragment : Fragment() {
    /**
     * The result is read again from the bundle on every access, and the value is null if the
     * arguments are missing or hold no ResultModel under ARG_RESULT.
     */
    private val result: ResultModel?
        get() = arguments?.getSerializable(ARG_RESULT) as? ResultModel

    init {
        enterTransition = Explode()
        exitTransition = Fade(Fade.OUT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_calc_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // String.format uses the default locale, so 12.345 becomes "12.35 g/L" and may use a comma
        // in some locales.
        view.findViewById<TextView>(R.id.resE85Add).text = String.format("%.2f g/L", result?.e85ToAdd)
        view.findViewById<TextView>(R.id.resPumpGasAdd).text = String.format("%.2f g/L", result?.pumpGasToAdd)
        // For a resultingMix of 30.46, this shows "30.5% Ethanol (E30)", because the first format
        // keeps one decimal and the second rounds to a whole number.
        view.findViewById<MaterialTextView>(R.id.resMix).text =
            "${String.format("%.1f", result?.resultingMix)}% Ethanol (E${String.format("%.0f", result?.resultingMix)})"
        view.findViewById<Button>(R.id.resBackButton).setOnClickListener {
            // This pops the back-stack entry added by CalcFragment.openResult, which returns the
            // user to the input form.
            activity?.onBackPressed()
        }
    }

    companion object {
        private const val ARG_RESULT = "arg_result"

        fun getInstance(result: ResultModel): CalcResultFragment {
            return CalcResultFragment().apply {
                arguments = bundleOf(ARG_RESULT to result)
            }
        }
    }
}
