// Stand-in for the maker's base library yml.com.baselibrary (MVP base classes), which no registry serves:
// written from the optimizer's calls only.
package yml.com.baselibrary;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of an interactor: knows its presenter and turns an event into an RxJava observer whose
 * subscriptions end when the presenter lets the interactor go.
 */
public abstract class BaseInteractor<T> {

    private BasePresenterContract mPresenterContract;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    void setPresenterContract(BasePresenterContract presenterContract) {
        mPresenterContract = presenterContract;
    }

    public BasePresenterContract getPresenterContract() {
        return mPresenterContract;
    }

    public SingleObserver<T> getSingleSubscriber(final RxSingleObserverEvent<T> event) {
        return new SingleObserver<T>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mDisposables.add(disposable);
            }

            @Override
            public void onSuccess(T value) {
                event.onSuccess(value);
            }

            @Override
            public void onError(Throwable throwable) {
                event.onError(throwable);
            }
        };
    }

    void unsubscribe() {
        mDisposables.clear();
        mPresenterContract = null;
    }
}
