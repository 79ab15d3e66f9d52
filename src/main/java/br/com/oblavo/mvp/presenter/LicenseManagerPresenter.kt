/*
 * Runs the license screen's operations (read all licenses, consume, delete, update and share)
 * against a view that is held only through a weak reference. Each public entry point (get, post,
 * delete, put, shareLicense) does the same things in order. It checks that the reference exists,
 * calls onRequestSubmit, checks that the user is authenticated, asks LoginProvider for a fresh
 * token and writes it into the request. It then sends the request either to the LiveData-returning
 * interactor, when FlavorsUtil.isBff is set, or to a Retrofit call enqueued on mApi or
 * mAgregadorApi. Every result callback re-reads the view and stays silent if it has been
 * collected. Successful reads and setDeviceAdmin store the license data under READ_ALL_LICENSE in
 * apiCache.
 */
package br.com.oblavo.mvp.presenter

import androidx.lifecycle.Observer

import br.com.fs.core.cache.ApiCache
import br.com.fs.core.utils.GsonProvider
import br.com.fs.core.utils.Logger
import br.com.fs.fslogin.login.provider.LoginProvider
import br.com.fs.fslogin.login.provider.callback.LoginFirebaseSignoutResponse
import br.com.fs.fslogin.login.provider.callback.LoginFirebaseTokenResponse
import br.com.oblavo.analytics.AppAnalytics
import br.com.oblavo.bff.getLincenseInfo.LicenseB2BInteractorImpl
import br.com.oblavo.mvp.views.AbstractView
import br.com.oblavo.mvp.views.LicenseManagerView
import br.com.oblavo.pref.AppPref
import br.com.oblavo.rest.api.AgregadorApi
import br.com.oblavo.rest.api.FsRestCallback
import br.com.oblavo.rest.api.LicenseApi
import br.com.oblavo.rest.request.LicenseShareRequest
import br.com.oblavo.rest.response.FsResponse
import br.com.oblavo.rest.response.FsResponseError
import br.com.oblavo.rest.response.RestResponse
import br.com.oblavo.rest.response.fs.CreateLicenseResponse
import br.com.oblavo.rest.response.fs.License
import br.com.oblavo.rest.response.fs.LicenseResponse
import br.com.oblavo.rest.response.fs.LicenseResponseData
import br.com.oblavo.utils.CollectionUtils
import br.com.oblavo.utils.FirebaseLoginUtils
import br.com.oblavo.utils.FlavorsUtil

import java.lang.ref.WeakReference
import java.util.Collections

import org.greenrobot.eventbus.EventBus

import retrofit2.Call

/**
 * Presenter for license management. mView may be null, and then each entry point only logs an
 * error. The referent may also be collected while a request is in flight, which is why every
 * callback checks mView?.get() before reporting.
 */
class LicenseManagerPresenter(
    private val mApi: LicenseApi,
    private val mAgregadorApi: AgregadorApi,
    private val mView: WeakReference<LicenseManagerView>?,
    private val mEventBus: EventBus,
    private val mAppPref: AppPref,
    private val appAnalytics: AppAnalytics,
    private val apiCache: ApiCache<*>): AbstractPresenter<LicenseManagerRequest>() {

    /**
     * One interactor instance is shared by all BFF-path methods. Each of its calls returns an
     * observable value that is watched with observeForever, so delivery does not depend on a
     * lifecycle owner.
     */
    val licenceInteractor = LicenseB2BInteractorImpl()

    /**
     * Returns the same weak reference that every callback in this class dereferences. It can be
     * null.
     */
    override fun getView(): WeakReference<out AbstractView>? {
        return mView
    }

    /**
     * Loads every license for the user. When FirebaseLoginUtils reports no authenticated user,
     * onRequestSubmit has already fired but this method makes no completion or failure call.
     */
    override fun get(licenseManagerRequest: LicenseManagerRequest) {

        if(mView != null) {
            // The parameter type is non-null, so this safe call always runs its block. Inside it,
            // `it` is the same request object.
            licenseManagerRequest?.also {
                if(mView.get() != null) {
                    mView?.get()?.onRequestSubmit()
                }
                if(FirebaseLoginUtils.currentUserAuthenticated(mEventBus)) {
                    // The token arrives asynchronously. It must be stored on the request before
                    // dispatch, because both read paths send authorizationToken.
                    LoginProvider.getTokenForCurrentUser(true, object :LoginFirebaseTokenResponse {
                        override fun tokenSuccess(token: String, refreshToken: String) {
                            licenseManagerRequest.authorizationToken = token
                            // Only the read flow skips dispatch when the view is already gone. The
                            // post, delete and put flows dispatch anyway and check the view only
                            // when the result arrives.
                            if (mView?.get() != null) {
                                if(FlavorsUtil.isBff) {
                                    getReadAllLicensesBFF(it)
                                } else {
                                    getReadAllLicenses(it)
                                }
                            }
                        }

                        // On a token failure the view receives INVALID_TOKEN_CODE (-1) as the
                        // failure code. onRequestComplete then gets whatever token the request
                        // already held, which was not replaced on this path.
                        override fun tokenError(message: String, code: Int) {
                            if (mView?.get() != null) {
                                mView?.get()?.onReadAllFailure(INVALID_TOKEN_CODE)
                                mView?.get()?.onRequestComplete(licenseManagerRequest.authorizationToken)
                            }
                        }
                    })
                }

            }
        } else {
            Logger.error(TAG,"Invalid view for LicenseManagerFragment")
        }
    }

    /**
     * Retrofit path for reading licenses. The "landing_login" preference is read at call time, so
     * a change before the call takes effect on the next request.
     */
    private fun getReadAllLicenses(licenseManagerRequest: LicenseManagerRequest) {
        mApi.readAllLicense(
                licenseManagerRequest.basicAuth,
                licenseManagerRequest.version,
                licenseManagerRequest.carrier,
                licenseManagerRequest.authorizationToken,
                mAppPref.getBoolPreference("landing_login")
        ).enqueue(RestResponse(object : FsRestCallback<LicenseResponse> {
            override fun onFsApiResponse(call: Call<LicenseResponse>, response: LicenseResponse) {

                if (mView?.get() != null) {
                    // The cache is written before the view is told, so anything that reads
                    // READ_ALL_LICENSE from the success callback already sees this response.
                    apiCache.put(ApiCache.ApiName.READ_ALL_LICENSE, response.data!!)
                    mView?.get()?.onReadAllSuccess(response.data)
                    mView?.get()?.onRequestComplete(licenseManagerRequest.authorizationToken)
                }
            }

            // Failure order is onRequestError with the status text, then onReadAllFailure with the
            // numeric code, then onRequestComplete. Logging happens only while the view still
            // exists.
            override fun onFsApiFailure(call: Call<LicenseResponse>, t: FsResponseError) {
                if (mView?.get() != null) {
                    mView?.get()?.onRequestError(t.status)
                    mView?.get()?.onReadAllFailure(t.code)
                    mView?.get()?.onRequestComplete(licenseManagerRequest.authorizationToken)
                    Logger.error(TAG, t.status, t.throwable)
                }
            }
        }))
    }

    /**
     * BFF path for reading licenses. The interactor's observable may emit more than once, and each
     * emission repeats the cache write and the view calls below.
     */
    private fun getReadAllLicensesBFF(licenseManagerRequest: LicenseManagerRequest) {
        licenceInteractor.getLicenseInfo(licenseManagerRequest, mAppPref.getBoolPreference("landing_login")).observeForever(object: Observer<LicenseResponseData?> {
            override fun onChanged(data: LicenseResponseData?) {
                if (mView?.get() != null) {
                    // A null emission ends the request with onRequestComplete only. Neither
                    // onReadAllSuccess nor onReadAllFailure is called, and nothing is cached.
                    if (data != null) {
                        apiCache.put(ApiCache.ApiName.READ_ALL_LICENSE, data)
                        mView?.get()?.onReadAllSuccess(data)
                        mView?.get()?.onRequestComplete(licenseManagerRequest.authorizationToken)
                    } else {
                        mView?.get()?.onRequestComplete(licenseManagerRequest.authorizationToken)
                    }
                }
            }

        })
    }

    /**
     * Consumes (creates) a license for this device, following the same token-then-dispatch order
     * as get.
     */
    override fun post(licenseManagerRequest: LicenseManagerRequest) {
        if (mView != null) {
            licenseManagerRequest?.also {
                if (mView.get() != null) {
                    mView?.get()?.onRequestSubmit()
                }
            // An unauthenticated user gets onRequestSubmit but no completion callback from this
            // method.
            if(FirebaseLoginUtils.currentUserAuthenticated(mEventBus)) {
                LoginProvider.getTokenForCurrentUser(true, object : LoginFirebaseTokenResponse {
                    override fun tokenSuccess(token: String, refreshToken: String) {
                        licenseManagerRequest.authorizationToken = token
                        // Unlike get, the view is not checked here before dispatch. Only the
                        // result callbacks check it.
                        if (FlavorsUtil.isBff) {
                            consumeLicenseBFF(it)
                        } else {
                            consumeLicense(it)
                        }
                    }

                    override fun tokenError(message: String, code: Int) {
                        if (mView?.get() != null) {
                            // A token failure is recorded in analytics as "error internal" before
                            // the view hears about it. The view then receives the error, the
                            // completion and onCreateFailure(-1), in that order.
                            appAnalytics.logFsEvent(ANALYTICS_CATEGORY, ANALYTICS_ACTION_CONSUME, ANALYTICS_ERROR_INTERNAL)
                            mView?.get()?.onRequestError(INVALID_TOKEN)
                            mView?.get()?.onRequestComplete(licenseManagerRequest.authorizationToken)
                            mView?.get()?.onCreateFailure(INVALID_TOKEN_CODE)
                        }
                    }
                }
                )
            } }
        } else {
            Logger.error(TAG, INVALIDATE_MESSAGE)
        }
    }
    /**
     * BFF consume. Success is decided only by the absence of a throwable, so a null emission also
     * takes the success branch and passes null data to onCreateSuccess.
     */
    fun consumeLicenseBFF(licenseManagerRequest: LicenseManagerRequest) {
        licenceInteractor.consumeLicense(licenseManagerRequest, mAppPref.getBoolPreference("landing_login")).observeForever(object : Observer<CreateLicenseResponse?> {
            override fun onChanged(response: CreateLicenseResponse?) {
                if (mView?.get() != null) {
                    if (response?.throwable  == null ) {
                        appAnalytics.logFsEvent(ANALYTICS_CATEGORY, ANALYTICS_ACTION_CONSUME, ANALYTICS_LABEL_SUCCESS)
                        // On this path, completion is reported before the create result. The read
                        // flow uses the opposite order.
                        mView?.get()?.onRequestComplete(licenseManagerRequest.authorizationToken)
                        mView?.get()?.onCreateSuccess(response?.data)
                    }  else {
                        // The error label is the prefix joined with the code. For example, code
                        // 409 gives the label "error 409".
                        appAnalytics.logFsEvent(ANALYTICS_CATEGORY, ANALYTICS_ACTION_CONSUME, ANALYTICS_LABEL_ERROR+response?.code)
                        mView?.get()?.onRequestError(response?.status)
                        mView?.get()?.onRequestComplete(licenseManagerRequest.authorizationToken)
                        // The code is asserted non-null with !!, so the error branch expects the
                        // interactor to set code whenever it sets throwable.
                        mView?.get()?.onCreateFailure(response?.code!!)
                        Logger.error(TAG, response?.status, response?.throwable)
                    }
                }
            }
        })
    }
    /**
     * Retrofit consume. It sends the user and device identity (name, device name and id, OS type
     * and version, push id) together with the fresh token.
     */
    fun consumeLicense(licenseManagerRequest: LicenseManagerRequest) {
        mApi.createLicense(
            licenseManagerRequest.basicAuth,
            licenseManagerRequest.version,
            licenseManagerRequest.carrier,
            licenseManagerRequest.authorizationToken,
            licenseManagerRequest.userName,
            licenseManagerRequest.deviceName,
            licenseManagerRequest.deviceId,
            licenseManagerRequest.osType,
            licenseManagerRequest.osVersion,
            licenseManagerRequest.pushId,
            mAppPref.getBoolPreference("landing_login")
        ).enqueue(RestResponse(object : FsRestCallback<CreateLicenseResponse> {
            // Analytics is logged first, then completion, then onCreateSuccess with the response
            // data, which may be null.
            override fun onFsApiResponse(call: Call<CreateLicenseResponse>, response: CreateLicenseResponse) {
                if (mView?.get() != null) {
                    appAnalytics.logFsEvent(ANALYTICS_CATEGORY, ANALYTICS_ACTION_CONSUME, ANALYTICS_LABEL_SUCCESS)
                    mView?.get()?.onRequestComplete(licenseManagerRequest.authorizationToken)
                    mView?.get()?.onCreateSuccess(response.data)
                }
            }

            // The code is used both in the analytics label (for example "error 500") and in
            // onCreateFailure, so both report the same value.
            override fun onFsApiFailure(call: Call<CreateLicenseResponse>, t: FsResponseError) {
                if (mView?.get() != null) {
                    appAnalytics.logFsEvent(ANALYTICS_CATEGORY, ANALYTICS_ACTION_CONSUME, ANALYTICS_LABEL_ERROR+t.code)
                    mView?.get()?.onRequestError(t.status)
                    mView?.get()?.onRequestComplete(licenseManagerRequest.authorizationToken)
                    mView?.get()?.onCreateFailure(t.code)
                    Logger.error(TAG, t.status, t.throwable)
                }
            }
        }))
    }

    /**
     * Deletes the license whose licenseId is set on the request, following the same
     * authenticated-token flow.
     */
    override fun delete(licenseManagerRequest: LicenseManagerRequest) {
        if (mView != null) {
            licenseManagerRequest?.also {
                if (mView.get() != null) {
                    mView?.get()?.onRequestSubmit()
                }
                if(FirebaseLoginUtils.currentUserAuthenticated(mEventBus)) {
                    LoginProvider.getTokenForCurrentUser(true, object : LoginFirebaseTokenResponse {
                        override fun tokenSuccess(token: String, refreshToken: String) {
                            licenseManagerRequest.authorizationToken = token
                            if (FlavorsUtil.isBff) {
                                deleteLicenseBFF(it)
                            } else {
                                deleteLicense(it)
                            }
                        }

                        // Unlike the other token-failure handlers, this one has no view check.
                        // Each call is null-safe instead, and analytics is logged even when the
                        // view is gone.
                        override fun tokenError(message: String, code: Int) {
                            appAnalytics.logFsEvent(ANALYTICS_CATEGORY, ANALYTICS_ACTION_DELETE, ANALYTICS_ERROR_INTERNAL)
                            mView?.get()?.onRequestError(INVALID_TOKEN)
                            // On this path onDeleteFailure comes before onRequestComplete, which
                            // is the reverse of the order used by the other token-failure
                            // handlers.
                            mView?.get()?.onDeleteFailure(INVALID_TOKEN_CODE)
                            mView?.get()?.onRequestComplete(licenseManagerRequest.authorizationToken)
                        }
                    })
                }
            }
        } else {
            Logger.error(TAG, INVALIDATE_MESSAGE)
        }
    }
    /**
     * BFF delete. As with consume, any emission without a throwable, including null, is treated as
     * success.
     */
    fun deleteLicenseBFF(licenseManagerRequest: LicenseManagerRequest) {
                licenceInteractor.deleteLicense(licenseManagerRequest, mAppPref.getBoolPreference("landing_login")).observeForever(object : Observer <LicenseResponse?>{
                    override fun onChanged(response: LicenseResponse?) {
                        if(mView?.get() != null) {
                            if(response?.throwable ==  null) {
                                // Delete outcomes are tracked in analytics under
                                // ANALYTICS_ACTION_DELETE, with the same success and "error
                                // <code>" labels used for consume.
                                appAnalytics.logFsEvent(ANALYTICS_CATEGORY, ANALYTICS_ACTION_DELETE, ANALYTICS_LABEL_SUCCESS)
                                mView?.get()?.onRequestComplete(licenseManagerRequest.authorizationToken)
                                mView?.get()?.onDeleteSuccess(response?.data)
                            } else {
                                appAnalytics.logFsEvent(ANALYTICS_CATEGORY, ANALYTICS_ACTION_DELETE, ANALYTICS_LABEL_ERROR+response?.code)
                                // The !! here depends on the enclosing check that the view was not
                                // null a moment earlier on the same thread.
                                mView?.get()!!.onRequestError(response?.status)
                                mView?.get()?.onRequestComplete(licenseManagerRequest.authorizationToken)
                                // The failure code is asserted non-null, as in the consume path.
                                mView?.get()?.onDeleteFailure(response?.code!!)
                                Logger.error(TAG, response?.status, response?.throwable)
                            }
                        }
                    }

                })
            }
    /**
     * Retrofit delete. licenseId identifies which license to remove. No device fields are sent.
     */
    fun deleteLicense(licenseManagerRequest: LicenseManagerRequest) {
        mApi.deleteLicense(
                licenseManagerRequest.basicAuth,
                licenseManagerRequest.version,
                licenseManagerRequest.carrier,
                licenseManagerRequest.licenseId,
                licenseManagerRequest.authorizationToken,
                mAppPref.getBoolPreference("landing_login")
        ).enqueue(RestResponse(object : FsRestCallback<LicenseResponse> {
            // On success, completion is reported before onDeleteSuccess receives the response
            // data.
            override fun onFsApiResponse(call: Call<LicenseResponse>, response: LicenseResponse) {
                if (mView?.get() != null) {
                    appAnalytics.logFsEvent(ANALYTICS_CATEGORY, ANALYTICS_ACTION_DELETE, ANALYTICS_LABEL_SUCCESS)
                    mView?.get()?.onRequestComplete(licenseManagerRequest.authorizationToken)
                    mView?.get()?.onDeleteSuccess(response.data)
                }
            }

            // The failure path passes t.code both to analytics and to onDeleteFailure.
            override fun onFsApiFailure(call: Call<LicenseResponse>, t: FsResponseError) {
                if (mView?.get() != null) {
                    appAnalytics.logFsEvent(ANALYTICS_CATEGORY, ANALYTICS_ACTION_DELETE, ANALYTICS_LABEL_ERROR+t.code)
                    mView?.get()?.onRequestError(t.status)
                    mView?.get()?.onRequestComplete(licenseManagerRequest.authorizationToken)
                    mView?.get()?.onDeleteFailure(t.code)
                    Logger.error(TAG, t.status, t.throwable)
                }
            }
        }))
    }
    /**
     * Updates an existing license, identified by licenseId. The update flow logs no analytics
     * events.
     */
    override fun put(licenseManagerRequest: LicenseManagerRequest) {
        if (mView != null) {
            licenseManagerRequest?.also {
                if (mView.get() != null) {
                    mView?.get()?.onRequestSubmit()
                }
                // An unauthenticated user gets onRequestSubmit but no completion callback from
                // this method.
                if(FirebaseLoginUtils.currentUserAuthenticated(mEventBus)) {
                    LoginProvider.getTokenForCurrentUser(true, object : LoginFirebaseTokenResponse {
                        override fun tokenSuccess(token: String, refreshToken: String) {
                            licenseManagerRequest.authorizationToken = token
                            if (FlavorsUtil.isBff) {
                                updateLicenseBFF(it)
                            } else {
                                updateLicense(it)

                            }
                        }

                        // A token failure reports INVALID_TOKEN, then completion, then
                        // onUpdateFailure(-1).
                        override fun tokenError(message: String, code: Int) {
                            if (mView?.get() != null) {
                                mView?.get()?.onRequestError(INVALID_TOKEN)
                                mView?.get()?.onRequestComplete(licenseManagerRequest.authorizationToken)
                                mView?.get()?.onUpdateFailure(INVALID_TOKEN_CODE)
                            }
                        }
                        })

                }
            }
        } else {
            Logger.error(TAG, INVALIDATE_MESSAGE)
        }
    }
    /**
     * BFF update. A throwable-free emission, including null, goes to onUpdateSuccess with possibly
     * null data.
     */
    fun updateLicenseBFF(licenseManagerRequest: LicenseManagerRequest) {
        licenceInteractor.updateLicense(licenseManagerRequest, mAppPref.getBoolPreference("landing_login")).observeForever(object:Observer<LicenseResponse?> {
            override fun onChanged(response: LicenseResponse?) {
                if (mView?.get() != null) {
                    if(response?.throwable  == null) {
                        mView?.get()?.onRequestComplete(licenseManagerRequest.authorizationToken)
                        mView?.get()?.onUpdateSuccess(response?.data)
                    } else {
                        mView?.get()!!.onRequestError(response?.status)
                        mView?.get()?.onRequestComplete(licenseManagerRequest.authorizationToken)
                        // This branch needs a non-null code on error responses, because of the !!
                        // on response?.code.
                        mView?.get()!!.onUpdateFailure(response?.code!!)
                        Logger.error(TAG, response?.status, response?.throwable)
                    }
                }
            }

        })
    }
    /**
     * Retrofit update. It sends licenseId plus the editable fields (user name, device name, push
     * id), but no OS details.
     */
    fun updateLicense(licenseManagerRequest: LicenseManagerRequest) {
        mApi.updateLicense(
            licenseManagerRequest.basicAuth,
            licenseManagerRequest.version,
            licenseManagerRequest.carrier,
            licenseManagerRequest.licenseId,
            licenseManagerRequest.authorizationToken,
            licenseManagerRequest.userName,
            licenseManagerRequest.deviceName,
            licenseManagerRequest.pushId,
            mAppPref.getBoolPreference("landing_login")
        ).enqueue(RestResponse(object : FsRestCallback<LicenseResponse> {
            // Completion is reported first, then onUpdateSuccess with the response data.
            override fun onFsApiResponse(call: Call<LicenseResponse>, response: LicenseResponse) {
                if (mView?.get() != null) {
                    mView?.get()?.onRequestComplete(licenseManagerRequest.authorizationToken)
                    mView?.get()?.onUpdateSuccess(response.data)
                }
            }

            // Error status first, then completion, then onUpdateFailure with the numeric code,
            // then a log entry.
            override fun onFsApiFailure(call: Call<LicenseResponse>, t: FsResponseError) {
                if (mView?.get() != null) {
                    mView?.get()?.onRequestError(t.status)
                    mView?.get()?.onRequestComplete(licenseManagerRequest.authorizationToken)
                    mView?.get()?.onUpdateFailure(t.code)
                    Logger.error(TAG, t.status, t.throwable)
                }
            }
        }))
    }

    /**
     * Marks the caller's own license as admin inside the license list and caches the result.
     * Nothing is cached when the data is null, the list is null or the list is empty.
     */
    fun setDeviceAdmin(myLicense: License, licenseResponseData: LicenseResponseData?) {

        // Logs the whole license object as JSON through the shared Gson instance.
        Logger.debug(TAG, "My license details: ${GsonProvider.getInstance().gson.toJson(myLicense)}")
        var mLicenseResponseData = licenseResponseData

        // toMutableList copies the list but not the License objects. Sorting the copy leaves the
        // caller's list order unchanged, but setting isAdmin changes objects that both lists
        // share.
        mLicenseResponseData?.licenseDataList?.toMutableList()?.also {
            if(!CollectionUtils.isEmpty(it)){

                //binary search needs the list sorted by device id
                Collections.sort(it, License.DeviceIdComparator())

                // Both the sort and the search use DeviceIdComparator, so a match means equal
                // device ids. For example, ids [c, a, b] sort to [a, b, c], and searching for b
                // returns 1.
                var binarySearch: Int = Collections.binarySearch(it, myLicense, License.DeviceIdComparator())
                val data = LicenseResponseData()

                // Collections.binarySearch returns -(insertion point) - 1 when nothing matches,
                // which is always negative. For example, searching for d in [a, b, c] gives -4 and
                // skips this branch.
                if(binarySearch > -1) {
                    Logger.debug(TAG,"We have our license listed lets mark it as admin so that we cannot delete it")
                    it.get(binarySearch).also { aLicense->
                        aLicense.isAdmin = true
                        // This writes back the same instance that was just changed, so the list
                        // entry already carries isAdmin = true.
                        it.set(binarySearch, aLicense)
                    }

                    //lets set up our new Object
                    data.active = mLicenseResponseData!!.active
                    data.refreshToken = mLicenseResponseData!!.refreshToken
                    data.licenseQuantity = mLicenseResponseData!!.licenseQuantity
                    // The list is re-sorted by name for display, which undoes the device-id order
                    // that was needed only for the search.
                    Collections.sort(it, License.NameComparator())
                    data.licenseDataList = it
                    mLicenseResponseData = data
                }
                // When no license matches, the original data object is cached unchanged, and its
                // list keeps its original order.
                apiCache.put(ApiCache.ApiName.READ_ALL_LICENSE, mLicenseResponseData)
            }
        }
    }

    /**
     * Signs out only when LoginProvider reports a logged-in user. Success needs no action here,
     * and failures are only logged.
     */
    fun signOut(){
        if(LoginProvider.isUserLogged()) {
            LoginProvider.signOutCurrentUser(object : LoginFirebaseSignoutResponse {
                override fun signoutSuccess() {

                }

                override fun signoutError(message: String) {
                    Logger.error(TAG, "Signout Error $message")
                }
            })
        }
    }
    /**
     * Shares a license using the same token-then-dispatch order. The token is stored on the share
     * request, and the non-BFF path goes through mAgregadorApi instead of mApi.
     */
    fun shareLicense(licenseShareRequest: LicenseShareRequest) {
        if (mView != null) {
                licenseShareRequest?.also {
                    if (mView.get() != null) {
                        mView?.get()?.onRequestSubmit()
                    }
                    if(FirebaseLoginUtils.currentUserAuthenticated(mEventBus)) {
                        LoginProvider.getTokenForCurrentUser(true, object : LoginFirebaseTokenResponse {
                            override fun tokenSuccess(token: String, refreshToken: String) {
                                licenseShareRequest.authorizationToken = token
                                if (FlavorsUtil.isBff) {
                                    shareLicenseBFF(it)
                                } else {
                                    shareLicenseOld(it)
                                }
                            }
                            // A token failure calls onShareFailure with no code. Share callbacks
                            // never receive a numeric code.
                            override fun tokenError(message: String, code: Int) {
                                if (mView?.get() != null) {
                                    mView?.get()?.onRequestError(INVALID_TOKEN)
                                    mView?.get()?.onRequestComplete(licenseShareRequest.authorizationToken)
                                    mView?.get()?.onShareFailure()
                                }
                            }
                        })
                    }

                }




        } else {
            // This message differs from INVALIDATE_MESSAGE, which names a different fragment.
            Logger.error(TAG,"Invalid view for LicenseManagerShareFragment")
        }
    }
    /**
     * BFF share. Having no throwable is not enough for success: the response code must also equal
     * RESPONSE_SUCCESS.
     */
    fun shareLicenseBFF(licenseShareRequest: LicenseShareRequest) {
        licenceInteractor.shareLicense(licenseShareRequest, mAppPref.getBoolPreference("landing_login")).observeForever(object :Observer<FsResponse?>{
            override fun onChanged(response: FsResponse?) {
                if (mView?.get() != null) {
                    if (response?.throwable  == null) {
                        mView?.get()?.onRequestComplete(licenseShareRequest.authorizationToken)
                        // Completion has already been reported at this point. A code such as 400
                        // in a throwable-free response still leads to onShareFailure.
                        if (response!!.code == RESPONSE_SUCCESS) {
                            mView?.get()?.onShareSuccess()
                        } else {
                            mView?.get()?.onShareFailure()
                        }
                    } else {
                        mView?.get()?.onRequestError(response?.status)
                        mView?.get()?.onRequestComplete(licenseShareRequest?.authorizationToken)
                        mView?.get()?.onShareFailure()
                        Logger.error(TAG, response?.status, response?.throwable)
                    }
                }
            }
        })
    }
    /**
     * Non-BFF share. The header value is built as "Bearer " followed by the token, and the whole
     * request object is passed to the call along with version and carrier.
     */
    fun shareLicenseOld(licenseShareRequest: LicenseShareRequest) {
        mAgregadorApi
            .shareLicense("Bearer ".plus(licenseShareRequest.authorizationToken),
                licenseShareRequest.version,
                licenseShareRequest.carrier,
                licenseShareRequest,
                mAppPref.getBoolPreference("landing_login"))
            .enqueue(RestResponse(object : FsRestCallback<FsResponse> {
                // A response that reaches this callback is not automatically a success. Only code
                // 200 calls onShareSuccess, and any other code calls onShareFailure.
                override fun onFsApiResponse(call: Call<FsResponse>, response: FsResponse) {
                    if (mView?.get() != null) {
                        mView?.get()?.onRequestComplete(licenseShareRequest.authorizationToken)
                        if (response.code == RESPONSE_SUCCESS) {
                            mView?.get()?.onShareSuccess()
                        } else {
                            mView?.get()?.onShareFailure()
                        }
                    }
                }

                // On a transport or API failure, the error status goes to the view, then
                // completion, then onShareFailure, then a log entry.
                override fun onFsApiFailure(call: Call<FsResponse>, t: FsResponseError) {
                    if (mView?.get() != null) {
                        mView?.get()?.onRequestError(t.status)
                        mView?.get()?.onRequestComplete(licenseShareRequest.authorizationToken)
                        mView?.get()?.onShareFailure()
                        Logger.error(TAG, t.status, t.throwable)
                    }
                }
            }))
    }

    /**
     * Constants shared by every flow. INVALID_TOKEN_CODE (-1) is the failure code sent when no
     * token could be obtained.
     */
    companion object {
        private const val INVALIDATE_MESSAGE = "Invalid view for LicenseManagerDetailsFragment"
        private const val INVALID_TOKEN = "Invalid Token"
        private const val INVALID_TOKEN_CODE = -1
        /**
         * Compared with FsResponse.code in both share paths to decide between onShareSuccess and
         * onShareFailure.
         */
        private const val RESPONSE_SUCCESS = 200

        /**
         * The analytics category and action names group consume and delete events. The error label
         * ends with a space so that a code can be appended directly.
         */
        private val ANALYTICS_CATEGORY = "login services"
        private val ANALYTICS_ACTION_CONSUME = "license manager consume"
        private val ANALYTICS_ACTION_DELETE = "license manager delete"
        private val ANALYTICS_LABEL_SUCCESS = "success"
        private val ANALYTICS_LABEL_ERROR = "error "
        private val ANALYTICS_ERROR_INTERNAL = "error internal"
        /**
         * The log tag is taken from the class's simple name.
         */
        val TAG: String = LicenseManagerPresenter::class.java.simpleName
    }
}
