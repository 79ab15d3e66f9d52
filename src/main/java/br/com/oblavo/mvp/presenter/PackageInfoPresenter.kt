/*
 * Loads the user's package and plan info after fetching a Firebase token, then notifies a weakly
 * held view. FlavorsUtil.isBff picks the path: the BFF interactor's LiveData or the Retrofit
 * AgregadorApi call. Each successful path stores the package in ApiCache under PACKAGE_INFO and
 * PACKAGE_PLAN, and the processed plan in AppCache as "app_cache:package_plan", before calling
 * onPackageInfoSuccess. Every view callback first checks that the weak reference still resolves.
 * One specific error message in a failed call is turned into a synthetic package instead of a
 * failure.
 */
package br.com.oblavo.mvp.presenter

import android.content.Context
import android.text.TextUtils

import androidx.lifecycle.Observer

import br.com.fs.core.cache.ApiCache
import br.com.fs.core.utils.Logger
import br.com.fs.fslogin.login.provider.LoginProvider
import br.com.fs.fslogin.login.provider.callback.LoginFirebaseTokenResponse
import br.com.oblavo.analytics.AppAnalytics
import br.com.oblavo.bff.getPackageInfo.PackageInfoInteractorImpl
import br.com.oblavo.bff.getPackageInfo.api.GetPackageBFFResult
import br.com.oblavo.bff.getPackageInfo.model.PackageInfoMapper
import br.com.oblavo.cache.AppCache
import br.com.oblavo.mvp.views.AbstractView
import br.com.oblavo.mvp.views.PackageInfoView
import br.com.oblavo.pref.AppPref
import br.com.oblavo.rest.api.AgregadorApi
import br.com.oblavo.rest.api.FsRestCallback
import br.com.oblavo.rest.request.PackageRequest
import br.com.oblavo.rest.response.FsResponseError
import br.com.oblavo.rest.response.RestResponse
import br.com.oblavo.rest.response.fs.GetPackagesResponse
import br.com.oblavo.rest.response.fs.PackageInfoData
import br.com.oblavo.utils.FirebaseLoginUtils
import br.com.oblavo.utils.FlavorsUtil
import br.com.oblavo.utils.PackagePlanUtils

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call

class PackageInfoPresenter(
    private val mContext: Context,
    private val mPref: AppPref,
    private val mApi: AgregadorApi,
    private val mView: WeakReference<PackageInfoView>?,
    private val mEventBus: EventBus,
    private val appAnalytics: AppAnalytics,
    private val apiCache: ApiCache<*>
) :
    AbstractPresenter<PackageRequest>() {

    /**
     * A single interactor serves the presenter, but each getPackageBFF call attaches a new
     * observer to the LiveData it returns.
     */
    private val packageInfoInteractor = PackageInfoInteractorImpl()

    override fun getView(): WeakReference<out AbstractView>? {
        return mView
    }

    override fun get(request: PackageRequest) {
        // Nothing happens, with no view callback at all, unless the view is alive and
        // FirebaseLoginUtils reports an authenticated user.
        if(mView?.get() != null && FirebaseLoginUtils.currentUserAuthenticated(mEventBus)){
            LoginProvider.getTokenForCurrentUser(true, object : LoginFirebaseTokenResponse {
                override fun tokenSuccess(token: String, userId: String) {
                    // The token is stored on the request so the Bearer header and the later
                    // onRequestComplete calls carry it.
                    request.authorizationToken = token
                    // The token arrives asynchronously, so the view is checked again before the
                    // request goes out.
                    if (mView?.get() != null) {
                        if(FlavorsUtil.isBff){
                            getPackageBFF(request)
                        } else {
                            getPackageInfo(request)
                        }
                    }
                }

                override fun tokenError(s: String, i: Int) {
                    if (mView?.get() != null){
                        appAnalytics.logFsEvent(
                            ANALYTICS_CATEGORY, ANALYTICS_ACTION,
                            ANALYTICS_ERROR_INTERNAL
                        )
                        // The token that is passed here is whatever the request already held,
                        // since no new token was obtained.
                        mView.get()?.onRequestComplete(request.authorizationToken)
                        mView.get()?.onPackageInfoFailure()
                    }

                }
            })
        }
    }

    fun getPackageBFF(request: PackageRequest) {

        // observeForever has no lifecycle owner, so onChanged runs for every emission whether or
        // not the view is still shown; that is why each view call goes through the weak reference.
        packageInfoInteractor.getPackageInfo(request,
            mPref.getBoolPreference("landing_login")).observeForever(
            object : Observer<GetPackageBFFResult>{

                override fun onChanged(result: GetPackageBFFResult?) {
                    // A non-null result logs success even when getPackageInfoResponse is null; in
                    // that case success stays false and the view gets onPackageInfoFailure before
                    // onRequestComplete.
                    if (result != null) {
                        appAnalytics.logFsEvent(
                            ANALYTICS_CATEGORY, ANALYTICS_ACTION,
                            ANALYTICS_LABEL_SUCCESS
                        )
                        var success = false
                        val data = result.getPackageInfoResponse
                        if (data != null) {

                            // PackageInfoMapper.mapper(data) is invoked separately for each cache
                            // entry and for the view callback.
                            apiCache.put(
                                ApiCache.ApiName.PACKAGE_INFO,
                                PackageInfoMapper.mapper(data)
                            )
                            apiCache.put(
                                ApiCache.ApiName.PACKAGE_PLAN,
                                PackagePlanUtils.processPackageInfoData(mContext, PackageInfoMapper.mapper(data))
                            )

                            AppCache.getInstance().put(
                                "app_cache:package_plan", PackagePlanUtils
                                    .processPackageInfoData(mContext, PackageInfoMapper.mapper(data))
                            )

                            mView?.get()?.onPackageInfoSuccess(PackageInfoMapper.mapper(data))
                            success = true

                        }
                        if (!success) {
                            if (mView != null && mView.get() != null) {
                                mView.get()?.onPackageInfoFailure()
                            }
                        }
                        if (mView != null && mView.get() != null) {
                            mView.get()?.onRequestComplete(request.authorizationToken)
                        }
                    } else {
                        // A null result logs the label "error null" and calls
                        // onPackageInfoFailure, but not onRequestComplete.
                        appAnalytics.logFsEvent(
                            ANALYTICS_CATEGORY, ANALYTICS_ACTION,
                            ANALYTICS_LABEL_ERROR + result
                        )
                        if (mView != null && mView.get() != null) {
                            mView.get()?.onPackageInfoFailure()
                        }
                    }
                }
            }
        )
    }

    fun getPackageInfo(request: PackageRequest) {
        // The token gets the "Bearer " prefix here; version, carrier and the "landing_login"
        // preference go along as the other arguments.
        val call = mApi.getPackageInfo(
            "Bearer " + request.authorizationToken,
            request.version, request.carrier,
            mPref.getBoolPreference("landing_login")
        )

        call.enqueue(RestResponse(object : FsRestCallback<GetPackagesResponse> {

            override fun onFsApiResponse(call: Call<GetPackagesResponse>, response: GetPackagesResponse) {

                // Success requires non-null data and a status equal to "success" ignoring case, so
                // a status such as "SUCCESS" also passes.
                if (response.data != null && !TextUtils.isEmpty(response.status)
                    && response.status.equals("success", ignoreCase = true)
                ) {
                    appAnalytics.logFsEvent(
                        ANALYTICS_CATEGORY, ANALYTICS_ACTION,
                        ANALYTICS_LABEL_SUCCESS
                    )
                    // A null packagePromotion is replaced by an empty string before the data is
                    // cached or shown.
                    response.data.packagePromotion = if (response.data.packagePromotion != null) response.data.packagePromotion else ""
                    val userMsisdn = mPref.getPreference("user:msisdn")

                    // Força o trial para números do México (52) sem dias restantes
                    if (mPref.getBoolPreference("app_went_background") &&
                        "hero".equals("hero", ignoreCase = true) &&
                        response.data.daysLeft != null &&
                        response.data.daysLeft == 0 &&
                        !TextUtils.isEmpty(userMsisdn) &&
                        userMsisdn!!.length > 2
                    ) {
                        // The earlier length check of more than 2 keeps substring(0, 3) in range;
                        // for example "5211…" matches on code2dig "52" and "+5211…" on code3dig
                        // "+52". A match calls onForceTrial and returns, skipping both caches and
                        // onRequestComplete.
                        val code2dig = userMsisdn.substring(0, 2)
                        val code3dig = userMsisdn.substring(0, 3)
                        if (code2dig.equals("52", ignoreCase = true) || code3dig.equals("+52", ignoreCase = true)) {
                            if (mView != null && mView.get() != null) {
                                mView.get()?.onForceTrial()
                            }
                            return
                        }
                    }

                    // PACKAGE_INFO holds the raw response data, while both plan entries hold
                    // separate results of PackagePlanUtils.processPackageInfoData.
                    apiCache.put(
                        ApiCache.ApiName.PACKAGE_INFO,
                        response.data
                    )
                    apiCache.put(
                        ApiCache.ApiName.PACKAGE_PLAN,
                        PackagePlanUtils.processPackageInfoData(mContext, response.data)
                    )

                    AppCache.getInstance().put(
                        "app_cache:package_plan", PackagePlanUtils
                            .processPackageInfoData(mContext, response.data)
                    )

                    if (mView != null && mView.get() != null) {
                        mView.get()?.onPackageInfoSuccess(response.data)
                    }

                    if (mView != null && mView.get() != null) {
                        mView.get()?.onRequestComplete(request.authorizationToken)
                    }
                } else {
                    // On a non-success body, PACKAGE_INFO is cleared and the view receives
                    // onPackageInfoSuccess(null) rather than a failure callback; onRequestComplete
                    // is not called.
                    appAnalytics.logFsEvent(
                        ANALYTICS_CATEGORY, ANALYTICS_ACTION,
                        ANALYTICS_LABEL_ERROR + response.code
                    )
                    apiCache.put(
                        ApiCache.ApiName.PACKAGE_INFO, null
                    )
                    if (mView != null && mView.get() != null) {
                        mView.get()?.onPackageInfoSuccess(null)
                    }
                }
            }

            override fun onFsApiFailure(call: Call<GetPackagesResponse>, t: FsResponseError) {
                appAnalytics.logFsEvent(
                    ANALYTICS_CATEGORY, ANALYTICS_ACTION,
                    ANALYTICS_LABEL_ERROR + t.code
                )
                if (mView?.get() != null) {
                    // A throwable with a message is handed to mockPackageInfo; without one, the
                    // cache is cleared and the view gets error, completion and failure in that
                    // order.
                    if (t.throwable.message != null) {
                        mockPackageInfo(t)
                    } else {
                        apiCache.put(
                            ApiCache.ApiName.PACKAGE_INFO, null
                        )
                        mView?.get()?.onRequestError(t.status)
                        mView?.get()?.onRequestComplete(request.authorizationToken)
                        mView?.get()?.onPackageInfoFailure()
                        Logger.error(TAG, t.status, t.throwable)
                    }
                }
            }
        }))
    }

    /**
     * Parses the throwable message as JSON. A missing "data" key or a non-JSON message throws
     * JSONException, which is caught and printed. Only an exact match with USER_CANCELED_INAPP
     * builds a package whose promotion is "inapp try". That package is stored in PACKAGE_INFO and
     * AppCache, but not in PACKAGE_PLAN, followed by onPackageInfoSuccess and onRequestComplete
     * with an empty token. Any other case leaves the view without a callback.
     */
    private fun mockPackageInfo(result: FsResponseError) {
        try {
            val jsonObject = JSONObject(result.throwable.message)
            if (jsonObject.getString("data") == USER_CANCELED_INAPP) {
                var packageData = PackageInfoData()
                packageData.setPackagePromotion("inapp try")
                apiCache.put(ApiCache.ApiName.PACKAGE_INFO, packageData)
                AppCache.getInstance().put(
                    "app_cache:package_plan", PackagePlanUtils
                        .processPackageInfoData(mContext, packageData)
                )
                if(mView != null && mView.get() != null) {
                    mView.get()?.onPackageInfoSuccess(packageData)
                }
                if(mView != null && mView.get() != null) {
                    mView.get()?.onRequestComplete("")
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Category, action and labels feed appAnalytics.logFsEvent; ANALYTICS_LABEL_ERROR ends in a
     * space so a code or result can be appended to it.
     */
    companion object {

        private val TAG = PackageInfoPresenter::class.java.simpleName
        private const val ANALYTICS_ACTION = "package info"
        private const val ANALYTICS_CATEGORY = "login service"
        private const val ANALYTICS_ERROR_INTERNAL = "error internal"
        private const val ANALYTICS_LABEL_ERROR = "error "
        private const val ANALYTICS_LABEL_SUCCESS = "success"
        /**
         * This text is compared with the "data" field of the JSON error message in
         * mockPackageInfo.
         */
        private const val USER_CANCELED_INAPP = "local variable 'package_promotion_type' referenced before assignment"
    }
}
