// Stand-in for the maker's base library yml.com.baselibrary (MVP base classes), which no registry serves:
// written from the optimizer's calls only.
package yml.com.baselibrary;

/**
 * Base of a presenter: holds its view while subscribed and links its interactor back to itself.
 *
 * @param <V> the view
 * @param <T> the result type of its interactor
 */
public abstract class BasePresenter<V extends BaseView, T> implements BasePresenterContract {

    private V mViewContract;
    private BaseInteractor<T> mInteractor;

    /**
     * Attaches the view and subscribes the interactor.
     */
    public void subscribeView(V viewContract) {
        mViewContract = viewContract;
        subscribeInteractor();
    }

    public void unsubscribeView(V viewContract) {
        if (mViewContract == viewContract) {
            mViewContract = null;
        }
        if (mInteractor != null) {
            mInteractor.unsubscribe();
            mInteractor = null;
        }
    }

    public boolean wasSubscribed(V viewContract) {
        return viewContract != null && mViewContract == viewContract;
    }

    public V getViewContract() {
        return mViewContract;
    }

    public void subscribeInteractor(BaseInteractor<T> interactor, BasePresenterContract presenterContract) {
        mInteractor = interactor;
        interactor.setPresenterContract(presenterContract);
    }
}
