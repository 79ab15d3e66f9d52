/*
 * Saves the device name and the user name to preferences, sets a flag marking each one as entered,
 * and then posts true so that observers proceed.
 */
package br.com.oblavo.ui.onboarding.fragments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import br.com.oblavo.pref.AppPref
import javax.inject.Inject

class LoadingViewModel @Inject constructor(val mPref: AppPref): ViewModel() {

    var liveData = MutableLiveData<Boolean>()

    fun sendDetails(name: String, deviceName: String) {
        mPref.setBoolPreference("device_entered", true)
        mPref.setPreference("device_name", deviceName)
        mPref.setBoolPreference("name_entered", true)
        mPref.setPreference("user_name", name)
        // postValue hands the value to the main thread, so sendDetails can be called from any
        // thread.
        liveData.postValue(true)
    }
}
