/*
 * Shows a safe-browsing summary screen. Once the view exists, it binds views with ButterKnife and
 * injects dependencies through the host SafeBrowsingActivity's component. It then fills in the
 * number of excluded domains and the enabled block categories, both read from FsGuard. Next it
 * builds a one-entry browser list, writes the description with that browser's name in bold, and
 * hands the list to a BrowserAdapter whose status label depends on FsGuard's accessibility check
 * and on whether the browser package is installed. Clicks on the whitelist and block-category rows
 * go to the activity as callback codes 201 and 202, and tapping a browser row opens its Play Store
 * page.
 */
package br.com.oblavo.ui.safebrowsing;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.fs.core.utils.AndroidUtils;
import br.com.fs.core.utils.Logger;
import br.com.fs.guard.FsGuard;
import br.com.fs.guard.model.BlockCategory;
import br.com.oblavo.R;
import br.com.oblavo.android.pm.BrowserInfoLoader;
import br.com.oblavo.ui.AbstractFragment;
import br.com.oblavo.ui.listeners.OnItemClickListener;
import br.com.oblavo.ui.models.Browser;
import br.com.oblavo.ui.support.views.GothamTextView;
import br.com.oblavo.utils.CollectionUtils;
import br.com.oblavo.utils.UiUtils;
import br.com.oblavo.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

public final class SafeBrowsingFragment extends AbstractFragment implements OnItemClickListener<String> {

    private static final String TAG = SafeBrowsingFragment.class.getSimpleName();

    @BindView(R.id.txt_sb_desc)
    GothamTextView mDescription;

    @BindView(R.id.txt_no_browser_installed)
    GothamTextView mNoInstalledBrowser;

    @BindView(R.id.txt_num_domain)
    GothamTextView mTxtNoDomains;

    @BindView(R.id.txt_block_category_items)
    GothamTextView mTxtBlockCategories;

    @BindView(R.id.rv_browser)
    RecyclerView mRvBrowser;

    /**
     * Backs the browser RecyclerView; created once in onCreate and refilled by setAdapter each
     * time the view is built, so after setAdapter it holds exactly one entry.
     */
    private List<Browser> mInstalledBrowsers;

    private Unbinder mUnbinder;

    @Inject
    BrowserInfoLoader mBrowserInfoLoader;

    @Inject
    FsGuard fsGuard;


    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than with the view so the same list instance outlives view
        // re-creation; setAdapter clears it before adding.
        mInstalledBrowsers = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_safe_browsing, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Logger.debug("SB", "View created");

        // Binding must come before any use of the @BindView fields below; the returned Unbinder is
        // released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
        mRvBrowser.setLayoutManager(new LinearLayoutManager(getContext()));

        // Injection has to happen here because fsGuard is read right after; the component is only
        // reachable when the host is a SafeBrowsingActivity.
        if (getCurrentActivity() != null && getCurrentActivity() instanceof SafeBrowsingActivity) {
            ((SafeBrowsingActivity)getCurrentActivity()).getSafeBrowsingComponent().inject(this);
        }

        if (getResources() != null) {
            int excludingDomains = fsGuard.getAllExclusions().size();
            // Zero gets its own string, and other counts pick a plural form by quantity; for
            // example 3 exclusions selects the form for 3 and passes 3 as its format argument.
            String excludingDomainsMessage =  excludingDomains == 0
                    ? getString(R.string.zero_domain) :
                    getResources().getQuantityString(R.plurals.no_domains, excludingDomains, excludingDomains);

            mTxtNoDomains.setText(excludingDomainsMessage);
        }

        Set<BlockCategory> blockedCategories = fsGuard.getAllBlockedCategories();

        List<String> blockedCategoriesList = new ArrayList<>();

        // Only categories flagged as enabled contribute their titles, in the set's iteration
        // order.
        for (BlockCategory category : blockedCategories) {
            if (category.isEnable()) {
                blockedCategoriesList.add(category.getTitle());
            }
        }

        if (CollectionUtils.isEmpty(blockedCategoriesList)) {
            mTxtBlockCategories.setText(getString(R.string.block_category_none));
        } else {
            int size = blockedCategoriesList.size();
            // At most five titles are listed, and the rest become a count. For example, 8 enabled
            // titles show the first five joined by ", " followed by block_category_more formatted
            // with 3.
            if (size > 5)  {
                List<String> subList = blockedCategoriesList.subList(0, 5);
                String blockedCategoriesListString = TextUtils.join(", ", subList);
                String message = String.format(Locale.getDefault(), getString(R.string.block_category_more), (size - subList.size()));
                mTxtBlockCategories.setText(blockedCategoriesListString + message);
            } else {
                mTxtBlockCategories.setText(TextUtils.join(", ", blockedCategoriesList));
            }
        }



        setAdapter();

    }

    @Override
    public void onDestroyView() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    private void setAdapter() {

        // Clearing first keeps the list at a single entry when the view is created again for the
        // same fragment instance.
        if (mInstalledBrowsers != null && !mInstalledBrowsers.isEmpty()) {
            mInstalledBrowsers.clear();
        }

        mInstalledBrowsers.add(setBrowser());

        // The name is padded with a leading space and a trailing ". " so it sits between the two
        // description strings, and the bold span covers exactly that padded text.
        String browserString = " " + mInstalledBrowsers.get(0).getName() + ". ";
        String sbMessage = getString(R.string.text_safe_browsing_desc_1);
        String sbMessageSuffix = getString(R.string.text_safe_browsing_desc_2);

        SpannableStringBuilder stringText = new SpannableStringBuilder(browserString);
        stringText.setSpan(new StyleSpan(Typeface.BOLD), 0, browserString.length(), 0);

        // setText followed by two appends yields prefix, bold name, suffix; the order of these
        // three calls fixes the sentence order.
        mDescription.setText(sbMessage);
        mDescription.append(stringText);
        mDescription.append(sbMessageSuffix);

        // The enabled label needs both FsGuard's accessibility setting and the package named by
        // text_browser_package_name to be installed; if either check fails, the not-installed
        // label is used.
        int statusText = fsGuard.isAccessibilitySettingsOn() &&
                AndroidUtils.isAppInstalled(getContext(), getString(R.string.text_browser_package_name)) ?
                R.string.text_sb_enabled : R.string.text_sb_not_installed;

        BrowserAdapter adapter = new BrowserAdapter(getContext(), getString(statusText), mInstalledBrowsers);
        adapter.setOnItemClickedListener(this);
        mRvBrowser.setAdapter(adapter);

        // The list is always non-empty at this point, so the list is shown and the no-browser
        // message hidden.
        mRvBrowser.setVisibility(View.VISIBLE);
        mNoInstalledBrowser.setVisibility(View.GONE);
    }

    /**
     * Builds the single Browser entry from string resources and the ic_chrome_browser drawable;
     * its package name is the same one checked for the status label.
     */
    private Browser setBrowser() {
        return new Browser(getString(R.string.text_browser_name),
                UiUtils.getDrawable(getContext(),
                        R.drawable.ic_chrome_browser), getString(R.string.text_browser_package_name), true);
    }

    @OnClick(R.id.lyt_whitelist)
    public void onWhiteList() {
        // 201 and 202 are the codes the host's onActivityCallback receives; nothing happens while
        // no current activity is available.
        if (getCurrentActivity() != null) {
            getCurrentActivity().onActivityCallback(201, null);
        }
    }

    @OnClick(R.id.lyt_blockcategory)
    public void onBlockCategory() {
        if (getCurrentActivity() != null) {
            getCurrentActivity().onActivityCallback(202, null);
        }
    }

    @Override
    public void onItemClicked(final int position, @Nullable final String packageName, final View view) {
        // Empty package names are ignored so no Play Store redirect is attempted without a target.
        if (packageName != null && !TextUtils.isEmpty(packageName)) {
            Utils.redirectToPlayStore(getContext(), packageName);
        }
    }
}
