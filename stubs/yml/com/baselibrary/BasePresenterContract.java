// Stand-in for the maker's base library yml.com.baselibrary (MVP base classes), which no registry serves:
// written from the optimizer's calls only.
package yml.com.baselibrary;

/**
 * What an interactor may call back on its presenter.
 */
public interface BasePresenterContract {

    void subscribeInteractor();

    void onError(Throwable throwable);

    void onNetworkError(Throwable throwable);
}
