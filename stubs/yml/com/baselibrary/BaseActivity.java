// Stand-in for the maker's base library yml.com.baselibrary (MVP base classes), which no registry serves:
// written from the optimizer's calls only.
package yml.com.baselibrary;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the library's activities.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
