/*
 * Manages the whitelist screen by copying FsGuard's exclusions into a local list that backs a
 * WhiteListAdapter, then keeping that list and FsGuard in step as URLs are added or deleted. The
 * add dialog opens from the add icon, or automatically with the URL prefilled when getInstance
 * received a non-empty URL. A row's more-icon opens a popup whose delete entry removes the URL
 * from FsGuard and from the list. Views are bound and dependencies injected in onViewCreated
 * before initView reads fsGuard.
 */
package br.com.oblavo.ui.safebrowsing;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.fs.guard.FsGuard;
import br.com.fs.guard.model.ExclusionUrl;
import br.com.oblavo.R;
import br.com.oblavo.ui.AbstractFragment;
import br.com.oblavo.ui.dialogs.FsDialog;
import br.com.oblavo.ui.dialogs.FsWhiteListDialog;
import br.com.oblavo.ui.listeners.OnDialogClickListener;
import br.com.oblavo.ui.listeners.OnItemClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public final class WhiteListFragment extends AbstractFragment implements OnItemClickListener<ExclusionUrl> {

    private static final String TAG = WhiteListFragment.class.getSimpleName();
    /**
     * Argument key for the URL to prefill; the entry is removed after a successful add so a
     * rebuilt view does not reopen the dialog.
     */
    private static final String URL = "white_list_url";

    @BindView(R.id.rv_white_list)
    RecyclerView mRecyclerView;

    private WhiteListAdapter<ExclusionUrl> mWhiteListAdapter;

    private List<ExclusionUrl> mUrlList;

    private String mBlockUrl;

    private Unbinder mUnbinder;

    private static final int ADD_URL = -1001;

    @Inject
    FsGuard fsGuard;


    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_white_list, container, false);
    }

    /**
     * Creates the fragment with a URL to prefill; a null or empty value gives the plain list with
     * no dialog.
     */
    public static WhiteListFragment getInstance(final String blockUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(URL, blockUrl);

        WhiteListFragment fragment = new WhiteListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mUnbinder = ButterKnife.bind(this, view);


        // Must run before initView, which reads fsGuard through setAdapter.
        if (getCurrentActivity() != null && getCurrentActivity() instanceof SafeBrowsingActivity) {
            ((SafeBrowsingActivity) getCurrentActivity()).getSafeBrowsingComponent().inject(this);
        }

        if (getArguments() != null) {
            mBlockUrl = getArguments().getString(URL);
        }

        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached while the bound RecyclerView field is still set; unbinding
        // afterwards nulls that field.
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    private void initView() {
        getCurrentActivity().changeToolbarTitle(R.string.text_whitelist);

        // Must precede setAdapter on the RecyclerView, because this call is what creates
        // mWhiteListAdapter.
        setAdapter();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mWhiteListAdapter);

        if (!TextUtils.isEmpty(mBlockUrl)) {
            // Show the add dialog prefilled with the given url

            final ExclusionUrl exclusionUrl = new ExclusionUrl(mBlockUrl);

            showAddDialog(getString(R.string.dialog_btn_text_add), exclusionUrl, ADD_URL);
        }
    }

    private void setAdapter() {
        // The list is a copy, so removing items from it leaves the collection FsGuard returned
        // untouched; each change below is therefore applied to both.
        this.mUrlList = new ArrayList<>(fsGuard.getAllExclusions());
        mWhiteListAdapter = new WhiteListAdapter<>(getContext(), mUrlList);
        mWhiteListAdapter.setOnItemClickListener(this);
    }

    private void showPopup(final View view, ExclusionUrl exclusionUrl, final int position) {
        // Wrapping the context applies R.style.PopupMenu to the popup.
        ContextThemeWrapper ctw = new ContextThemeWrapper( getContext(), R.style.PopupMenu );
        PopupMenu popupMenu = new PopupMenu(ctw, view);
        popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only menu_delete is handled and consumed, and any other id returns false.
                switch (item.getItemId()) {

                    case R.id.menu_delete:
                        // Uses the position captured when the popup opened, not one re-read at
                        // this point.
                        deleteUrl(position);

                        return true;
                }
                return false;
            }
        });

        popupMenu.show();
    }

    /**
     * Delete url from whitelist
     *
     * @param position
     *      The position to delete
     */
    private void deleteUrl(final int position) {
        // The entry gets its list index before FsGuard removes it; then the same position leaves
        // the local list and the adapter is told of that single removal. For example, deleting
        // position 2 of 5 leaves 4 rows, with the later ones shifted up.
        ExclusionUrl exclusionUrl = mUrlList.get(position);
        exclusionUrl.setIndex(position);
        fsGuard.removeUrlFromExclusion(exclusionUrl);
        mUrlList.remove(position);
        mWhiteListAdapter.notifyItemRemoved(position);
    }

    /**
     * Shows the dialog in order to add a new whitelist url.
     */
    private void showAddDialog(@NonNull final String dialogTitle, @NonNull final ExclusionUrl exclusionUrl, final int code) {
        // The current list goes to the dialog so it can compare the entered URL with existing
        // ones; its action 1 means the URL already exists.
        final FsWhiteListDialog fsWhiteListDialog = new FsWhiteListDialog(getContext(), dialogTitle, exclusionUrl.getUrl(), mUrlList);

        fsWhiteListDialog.setDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onActionSelected(int actionId) {
                if (actionId == 1) {
                    showUrlAlreadyExistsDialog();
                }
            }

            @Override
            public void onActionSelected(final int pos, @Nullable final String url) {
                // pos 0 is the add action. The entered URL is appended at index mUrlList.size(),
                // so with 3 URLs the new one gets index 3; any other pos cancels the dialog.
                if(pos == 0) {
                    // Add case
                    exclusionUrl.setUrl(url);
                    final int idx = mUrlList.size();
                    addOrUpdateUrlToList(exclusionUrl, idx);
                    // Dropping the prefill argument stops initView from reopening the dialog for
                    // the same URL.
                    if (getArguments() != null) {
                        getArguments().remove(URL);
                    }
                } else {
                    fsWhiteListDialog.cancel();
                }
            }
        });
        fsWhiteListDialog.show();
    }

    private void showUrlAlreadyExistsDialog() {
        // No dialog is shown while the activity is missing or finishing.
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
            final FsDialog fsDialog = new FsDialog(getCurrentActivity(),
                    getString(R.string.error_url_exists_title),
                    getString(R.string.error_url_exists_description),
                    getString(R.string.title_ok));

            fsDialog.setCancelable(true);
            fsDialog.show();
        }
    }

    /**
     * Adds the url to the list with the given index
     * and also adds the url into the guard.
     *
     * @param exclusionUrl
     *      The {@link ExclusionUrl} the url to add.
     * @param position
     *      The index given to the url
     *      added to the list.
     */
    private void addOrUpdateUrlToList(final ExclusionUrl exclusionUrl, final int position) {
        // Posted to the RecyclerView's queue, so the add runs after the current dialog callback
        // returns rather than inside it.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                addUrlAndNotifyAdapter(position);
                // FsGuard receives the dialog's instance after the local list has already changed.
                fsGuard.addUrlToExclusion(exclusionUrl);
            }

            private void addUrlAndNotifyAdapter(final int index) {
                // A new ExclusionUrl with the URL and index goes into the list instead of the
                // dialog's instance; notifyDataSetChanged then redraws every row.
                mUrlList.add(new ExclusionUrl(exclusionUrl.getUrl(), index));
                mWhiteListAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.iv_add)
    public void addWhiteListUrl() {
        // A blank ExclusionUrl opens the dialog with no URL prefilled.
        ExclusionUrl exclusionUrl = new ExclusionUrl();
        showAddDialog(getString(R.string.dialog_btn_text_add), exclusionUrl, ADD_URL);
    }

    @Override
    public void onItemClicked(int position, ExclusionUrl item, View view) {
        // The popup anchors to the clicked view, the row's more-icon.
        showPopup(view, mUrlList.get(position), position);
    }
}
