/*
 * Keeps the user's score on the shared npsModel and submits that model through one of two remote
 * repository calls; setScore writes into the same model that save later sends.
 */
package br.com.fs.nps.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import br.com.fs.nps.NpsModel
import br.com.fs.nps.respository.NpsRepositoryRemote
import br.com.fs.nps.respository.NpsState

import javax.inject.Inject

class NpsViewModel @Inject constructor(
    val npsModel: NpsModel,
    private val remoteRepository: NpsRepositoryRemote,
    val token: String,
    val landingLogin: Boolean ) : ViewModel() {


    val scoreLiveData = MutableLiveData<Int>()

    fun setScore(score : Int){
        npsModel.score=score
        scoreLiveData.value=score
    }


    /**
     * The carrier is used only on the isBff path, together with token and landingLogin; the other
     * path sends the model alone.
     */
    fun save(carrier: String) : LiveData<NpsState>{
        return if (npsModel.isBff){
            remoteRepository.submitNPSBFF(token, npsModel, landingLogin, carrier)

        } else {
            remoteRepository.save(npsModel)
        }
    }

}
