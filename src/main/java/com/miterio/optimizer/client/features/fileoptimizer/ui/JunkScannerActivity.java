/*
 * Runs two scans through JunkCleanerPresenter, app caches and external junk, and shows the results
 * as expandable groups with a header total. The presenter calls back into this view:
 * prepareAdapterList builds the groups, updateCacheList refreshes their children, and each scan's
 * completion or error counts mPendingScans down. Only when both scans have ended are the groups
 * picked and the clean button enabled. Cleaning splits the picked files by group id into app-cache
 * and external lists, opens the animation screen and asks the presenter to delete them; the result
 * is broadcast to that screen, and its completion finishes this activity.
 */
package com.miterio.optimizer.client.features.fileoptimizer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.animation.AnimationActivity;
import com.miterio.optimizer.client.animation.AnimationSupportActivity;
import com.miterio.optimizer.client.base.ItemClickListener;
import com.miterio.optimizer.client.features.fileoptimizer.JunkCleanerContract;
import com.miterio.optimizer.client.features.fileoptimizer.JunkCleanerPresenter;
import com.miterio.optimizer.client.features.getmorespace.GetMoreSpaceItemBase;
import com.miterio.optimizer.client.utils.AppConstants;
import com.miterio.optimizer.file.model.JunkInfo;
import com.miterio.optimizer.file.model.JunkResult;
import com.miterio.optimizer.utils.CleanUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Junk cleaner: scans the app caches and the junk files (.apk, .tmp/.temp, .log), lists them by
 * group with everything found picked, and deletes what stays picked while the cleaning animation
 * (type 1000) plays.
 */
public class JunkScannerActivity extends AnimationSupportActivity implements JunkCleanerContract.View,
        View.OnClickListener, ItemClickListener<GetMoreSpaceItemBase> {

    /**
     * The picked files of the group with this id go to clearJunk as app cache; every other group's
     * picked files go as external junk.
     */
    private static final int APP_CACHE_GROUP = 0;

    private JunkCleanerPresenter mPresenter;
    private TextView mTxtJunkSize;
    private TextView mTxtStatus;
    private TextView mTxtEmpty;
    private ProgressBar mProgressBar;
    private RecyclerView mRvJunk;
    private Button mBtnClean;

    private final List<JunkInfoItemTitle> mTitles = new ArrayList<>();
    private final List<GetMoreSpaceItemBase> mRows = new ArrayList<>();
    private JunkItemsAdapter mAdapter;
    /**
     * One per scan started in onCreate; onScanEnded finishes the screen and cancelProgress hides
     * the bar only once this reaches 0.
     */
    private int mPendingScans;
    /**
     * The picked size, summed when cleaning starts and read later to build the completion message.
     */
    private long mCleanedSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk_scanner);
        // Subscribed before initAdapterList and the scans, so their callbacks have a view to
        // reach.
        mPresenter = new JunkCleanerPresenter(getOptimizer().getFileOptimizer());
        mPresenter.subscribeView(this);
        mPresenter.initAdapterList();
        // Set before either scan starts, so even a scan that ends at once counts down from 2.
        mPendingScans = 2;
        mPresenter.getApplicationsCache();
        mPresenter.getExternalCache();
    }

    @Override
    protected void onDestroy() {
        // Checked first so unsubscribeView is only called for a view that is still subscribed.
        if (mPresenter.wasSubscribed(this)) {
            mPresenter.unsubscribeView(this);
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar_junk_scanner);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.text_home_screen_clean_junk_files));
        }
        mTxtJunkSize = findViewById(R.id.tv_junk_size);
        mTxtStatus = findViewById(R.id.tv_junk_status);
        mTxtEmpty = findViewById(R.id.tv_empty_junk);
        mProgressBar = findViewById(R.id.progress_junk_scan);
        mRvJunk = findViewById(R.id.rv_junk_scanner);
        mBtnClean = findViewById(R.id.btn_clean_junk);
        mAdapter = new JunkItemsAdapter(mRows, this);
        mRvJunk.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRvJunk.setAdapter(mAdapter);
        // Stays disabled until both scans have ended with something found.
        mBtnClean.setEnabled(false);
    }

    @Override
    protected void setupViewListeners() {
        mBtnClean.setOnClickListener(this);
    }

    @Override
    public void onAnimationComplete() {
        // The animation screen's completion ends this activity unless it is already finishing.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void prepareAdapterList(Map<Integer, List<JunkInfoItem>> junkItemsMap) {
        mTitles.clear();
        // keys and names are parallel arrays: names[i] is the string resource for the group with
        // id keys[i]. A key absent from the map gives a group with null children.
        int[] keys = mPresenter.getJunkCategoryKeys();
        int[] names = mPresenter.getJunkCategoryNames();
        for (int i = 0; i < keys.length; i++) {
            JunkInfoItemTitle title = new JunkInfoItemTitle();
            title.setId(keys[i]);
            title.setTitleName(getString(names[i]));
            title.setChildFiles(junkItemsMap.get(keys[i]));
            mTitles.add(title);
        }
        refreshRows();
    }

    @Override
    public void updateCacheList(Map<Integer, List<JunkInfoItem>> cacheAppMap) {
        for (JunkInfoItemTitle title : mTitles) {
            // Children are matched by group id; a group whose id is not in the map gets null
            // children.
            title.setChildFiles(cacheAppMap.get(title.getId()));
        }
        refreshRows();
    }

    /**
     * The rows: each group title, then, if expanded, its items and the expanded items' children.
     */
    private void refreshRows() {
        // The flat row list is rebuilt from the current expand state, since expanding or
        // collapsing changes which rows exist.
        mRows.clear();
        long total = 0;
        for (JunkInfoItemTitle title : mTitles) {
            mRows.add(title);
            // The header total counts every group, whether expanded or not.
            total += title.getGroupSize();
            if (title.isExpanded() && title.getChildFiles() != null) {
                for (JunkInfoItem item : title.getChildFiles()) {
                    mRows.add(item);
                    if (item.isExpanded() && item.getChildFiles() != null) {
                        mRows.addAll(item.getChildFiles());
                    }
                }
            }
        }
        mTxtJunkSize.setText(CleanUtil.formatShortFileSize(this, total));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClicked(View view, int position, GetMoreSpaceItemBase data, String action) {
        // Every click rebuilds the rows and the total, since a click may have expanded, collapsed
        // or changed a pick; position and action are not used.
        refreshRows();
    }

    @Override
    public void onProgressUpdate(JunkResult results) {
        // Progress names show only while a scan is pending; after both scans end, the status stays
        // blank.
        if (mPendingScans > 0 && results != null && results.getProgressInfo() != null) {
            mTxtStatus.setText(results.getProgressInfo().getName());
        }
    }

    @Override
    public void onGetApplicationsCacheStart() {
        showProgress();
    }

    @Override
    public void onGetApplicationsCacheComplete(JunkResult results) {
        onScanEnded();
    }

    @Override
    public void onGetApplicationsCacheError(String message) {
        onScanEnded();
    }

    @Override
    public void onGetExternalCacheStart() {
        showProgress();
    }

    @Override
    public void onGetExternalCacheError(String msg) {
        onScanEnded();
    }

    @Override
    public void onGetExternalCacheComplete(JunkResult results) {
        onScanEnded();
    }

    /**
     * Once both scans have ended everything found is picked, or the screen says nothing was found.
     */
    private void onScanEnded() {
        // Each of the four end callbacks, whether complete or error, calls this once, so an error
        // in one scan still lets the other one finish the screen.
        mPendingScans--;
        if (mPendingScans > 0) {
            return;
        }
        long total = 0;
        for (JunkInfoItemTitle title : mTitles) {
            // Every group is picked once scanning is done.
            title.setGroupChecked(true);
            total += title.getGroupSize();
        }
        refreshRows();
        cancelProgress();
        mTxtStatus.setText("");
        // Example: groups of 0 and 3 MB give a total above 0 and enable cleaning; if every group
        // is 0, the button is hidden for good and the none-found message shows.
        if (total > 0) {
            mBtnClean.setEnabled(true);
            mTxtEmpty.setVisibility(View.GONE);
        } else {
            mBtnClean.setVisibility(View.GONE);
            mTxtEmpty.setText(R.string.msg_no_junk_found);
            mTxtEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_clean_junk) {
            cleanJunk();
        }
    }

    private void cleanJunk() {
        List<JunkInfo> appCache = new ArrayList<>();
        List<JunkInfo> externalJunk = new ArrayList<>();
        mCleanedSize = 0;
        for (JunkInfoItemTitle title : mTitles) {
            // Each group's picked size is added up before the file lists are built.
            mCleanedSize += title.getGroupSelectedFileSize();
            if (title.getId() == APP_CACHE_GROUP) {
                appCache.addAll(title.getSelectedChildFiles());
            } else {
                externalJunk.addAll(title.getSelectedChildFiles());
            }
        }
        // If the user unpicked everything, a message shows instead of a clean; the button stays
        // enabled so they can pick files and retry.
        if (appCache.isEmpty() && externalJunk.isEmpty()) {
            mTxtEmpty.setText(R.string.msg_no_junk_selected);
            mTxtEmpty.setVisibility(View.VISIBLE);
            return;
        }
        // Disabled before the animation starts, so a second tap cannot send a second clear.
        mBtnClean.setEnabled(false);
        Intent intent = new Intent(this, AnimationActivity.class);
        intent.putExtra("animation_type", AppConstants.Animation.JUNK_SCANNER);
        startActivity(intent);
        mPresenter.clearJunk(appCache, externalJunk);
    }

    /**
     * Tells the cleaning animation, after a pause that lets it start, how much was cleaned.
     */
    @Override
    public void onClearJunkComplete() {
        mRvJunk.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent("com.miterio.optimizer.client:Completed");
                // The message is the short-formatted picked size followed by the cleaned string;
                // taskName tells the animation screen which task ended.
                intent.putExtra("message", CleanUtil.formatShortFileSize(getApplicationContext(), mCleanedSize)
                        + " " + getString(R.string.cleaned));
                intent.putExtra("taskName", AppConstants.Animation.JUNK_SCANNER);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            }
        }, 2000);
    }

    @Override
    public void onClearJunkError(final String message) {
        mRvJunk.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Takes the same delayed path as completion, with the Failed action and the
                // presenter's message passed through.
                Intent intent = new Intent("com.miterio.optimizer.client:Failed");
                intent.putExtra("message", message);
                intent.putExtra("taskName", AppConstants.Animation.JUNK_SCANNER);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            }
        }, 2000);
    }

    @Override
    public void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void cancelProgress() {
        // Hides the bar only when no scan is pending, so the first scan to end does not hide the
        // progress of the second.
        if (mPendingScans <= 0) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void networkError() {
    }

    @Override
    public void serverError() {
    }
}
