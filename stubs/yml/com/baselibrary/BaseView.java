// Stand-in for the maker's base library yml.com.baselibrary (MVP base classes), which no registry serves:
// written from the optimizer's calls only.
package yml.com.baselibrary;

/**
 * What every view of a presenter shows: progress and failures.
 */
public interface BaseView {

    void showProgress();

    void cancelProgress();

    void networkError();

    void serverError();
}
