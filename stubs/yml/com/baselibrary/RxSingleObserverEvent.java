// Stand-in for the maker's base library yml.com.baselibrary (MVP base classes), which no registry serves:
// written from the optimizer's calls only.
package yml.com.baselibrary;

/**
 * The outcome of a single-value call.
 */
public abstract class RxSingleObserverEvent<T> {

    public abstract void onSuccess(T value);

    public abstract void onError(Throwable throwable);
}
