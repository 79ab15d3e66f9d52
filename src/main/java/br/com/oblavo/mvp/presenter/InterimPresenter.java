/*
 * Chooses the subscription path for the interim view. When every dependency is present, the hero
 * flavor calls onHeroSubscription, and any other flavor builds a SubscriptionRequest from the
 * basic subscription value, the stored MSISDN preference and fixed arguments, then passes it to
 * onVivoSubscription.
 */
package br.com.oblavo.mvp.presenter;

import android.content.Context;

import br.com.oblavo.OblaVo;
import br.com.oblavo.mvp.views.AbstractView;
import br.com.oblavo.mvp.views.InterimView;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.rest.request.SubscriptionRequest;
import br.com.oblavo.utils.FlavorsUtil;

import java.lang.ref.WeakReference;

@dagger.Module
public class InterimPresenter extends AbstractPresenter<FsRequestModel> {

    /**
     * Held weakly so the view can be garbage-collected; calls are skipped once it is gone.
     */
    private final WeakReference<InterimView> mView;
    private final Context mContext;
    private final AppPref mAppPref;


    public InterimPresenter(Context context,
                            AppPref appPref,
                            WeakReference<InterimView> view) {
        mContext = context;
        mAppPref = appPref;
        mView = view;
    }

    @Override
    protected WeakReference<? extends AbstractView> getView() {
        return mView;
    }


    /**
     * Does nothing at all if the view, context or preferences are missing.
     */
    public void callSubscription() {
        if (mView != null &&
                mView.get() != null &&
                mContext != null &&
                mAppPref != null) {
            if(FlavorsUtil.Companion.isHero()){
                mView.get().onHeroSubscription();
            }else {
                // The MSISDN is read from the "user:msisdn" preference, and the other three string
                // arguments are fixed.
                SubscriptionRequest subscriptionRequest = new SubscriptionRequest(
                        OblaVo.getBasicSubscription(),
                        mAppPref.getPreference("user:msisdn"), "hero", "881",
                        "PROTEGE");
                mView.get().onVivoSubscription(subscriptionRequest);
            }
        }

    }


}
