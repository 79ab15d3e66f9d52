/*
 * Shows a loading screen during onboarding that stores a fixed name and a device name, then tells
 * the onboarding activity to move on. onCreate injects the factory through the activity's
 * component, obtains the view model and observes its LiveData. onViewCreated then calls
 * sendDetails, so the observer is registered before any value is posted. A true value calls
 * heroInformationSent on the activity.
 */
package br.com.oblavo.ui.onboarding.fragments

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import br.com.oblavo.R
import br.com.oblavo.ui.AbstractFragment
import br.com.oblavo.ui.onboarding.activities.OnBoardingActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class LoadingFragment : AbstractFragment() {

    @Inject
    lateinit var viewmodelFactory: LoadingVMFactory

    private lateinit var viewmodel: LoadingViewModel

    companion object {
        private const val DATE_FORMAT = "dd/MM/yyyy HH:mm"
        private const val  NAME = "android"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_hero_loading, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (currentActivity as OnBoardingActivity).onBoardingComponent.inject(this)

        // The view model is scoped to the activity, so it outlives this fragment and is shared
        // with any other fragment that requests it from the same activity.
        viewmodel = ViewModelProviders.of(
            activity as FragmentActivity,
            viewmodelFactory
        ).get(LoadingViewModel::class.java)

        viewmodel.liveData.observe(this, Observer {
            it?.let { proceed ->
                if (proceed)
                    (activity as OnBoardingActivity).heroInformationSent()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewmodel.sendDetails(NAME, getDeviceName())
    }

    /**
     * Joins Build.MODEL and the current time with a hyphen. For a model "X" the result is "X-"
     * followed by day/month/year and hours:minutes in the default locale.
     */
    private fun getDeviceName(): String {
        val formatter = SimpleDateFormat(DATE_FORMAT, Locale.getDefault())
        val dateObj = Date()
        return Build.MODEL + "-" + formatter.format(dateObj)
    }
}
