// Stand-in for the maker's base library yml.com.baselibrary (MVP base classes), which no registry serves:
// written from the optimizer's calls only.
package yml.com.baselibrary;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base of the library's fragments. Subclasses find their views and set their listeners when
 * their view exists.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract void initViewsAndInstances(View view);

    protected abstract void setupViewListeners();
}
