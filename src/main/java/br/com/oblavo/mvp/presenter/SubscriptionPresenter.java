package br.com.oblavo.mvp.presenter;

import br.com.fs.core.utils.Logger;
import br.com.oblavo.mvp.views.AbstractView;
import br.com.oblavo.mvp.views.SubscriptionView;
import br.com.oblavo.rest.api.SubscriptionApi;
import br.com.oblavo.rest.request.SubscriptionRequest;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SubscriptionPresenter extends AbstractPresenter<SubscriptionRequest> {

    private static final String TAG = SubscriptionPresenter.class.getSimpleName();

    private final SubscriptionApi mApi;

    private final WeakReference<SubscriptionView> mView;

    /**
     * Constructor to {@link SubscriptionPresenter}
     *
     * @param api  the {@link SubscriptionApi}
     * @param view the {@link SubscriptionView}
     */
    public SubscriptionPresenter(SubscriptionApi api, WeakReference<SubscriptionView> view) {
        mApi = api;
        mView = view;
    }

    /**
     * This method does the get request
     *
     * @param requestModel the request model
     */
    @Override
    public void get(SubscriptionRequest requestModel) {

        mApi.subscribe(requestModel.getBasicAuth(),
                requestModel.getMsisdn(), requestModel.getLaId(), requestModel.getSmsCommand(), requestModel.getCarrier()).enqueue(new Callback<String>() {

            // Retrofit calls this for any HTTP response received, whatever its status code, so the
            // view is told of success in every such case.
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // If the view has been collected, the result is dropped and nothing is logged.
                if (mView.get() != null) {
                    mView.get().onRequestComplete(requestModel.getAuthorizationToken());
                    mView.get().onSubscriptionSuccess();
                    Logger.debug(SubscriptionPresenter.class.getSimpleName(), "subscription api success");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mView.get() != null) {
                    mView.get().onRequestComplete(requestModel.getAuthorizationToken());
                    mView.get().onSubscriptionFailure();
                    Logger.error(TAG, "failure", t);
                    Logger.debug(SubscriptionPresenter.class.getSimpleName(), "subscription api failure");
                }
            }
        });

    }

    /**
     * This method gets the view related to {@link SubscriptionPresenter}
     *
     * @return the {@link SubscriptionView}
     */
    @Override
    protected WeakReference<? extends AbstractView> getView() {
        return mView;
    }

    /**
     * This method indicates if the presenter has been destroyed to avoid memory leaks
     *
     * @return True is {@link #mView} is null and False if not
     */
    @Override
    public boolean isDestroyed() {
        // mView is final and set once, so this is true only when the presenter was built with a
        // null reference.
        return mView == null;
    }
}
