/*
 * Shows the large files found on the device in four tabbed lists (all, media, documents, other)
 * and runs the delete flow for a given set of files. onCreate creates the presenter, and initViews
 * shows a spinner and asks the presenter to fetch. The other View methods bring results back:
 * populateFileContent builds one fragment per list and wires up the pager and tabs. deleteFiles
 * starts the cleaning animation and the deletion, and updateDeletedFileInfo totals the freed bytes
 * and broadcasts a completion message two seconds later. Every analytics call goes out under the
 * same event name with one property.
 */
package com.miterio.optimizer.client.features.getmorespace;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.analytics.AnalyticsManager;
import com.miterio.optimizer.client.animation.AnimationActivity;
import com.miterio.optimizer.client.animation.AnimationSupportActivity;
import com.miterio.optimizer.client.utils.AppConstants;
import com.miterio.optimizer.file.model.FileInfo;
import com.miterio.optimizer.file.model.FileInfoResult;
import com.miterio.optimizer.utils.CleanUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetMoreSpaceActivity extends AnimationSupportActivity implements GetMoreSpaceContract.View, View.OnClickListener {

    /**
     * Tab positions. Each value is both the key in mapGetMoreSpaceFragments and the pager index of
     * its page. The adapter lookup, the back-arrow switch and the tab order built in
     * prepareTabItems all rely on these values being 0 to 3 in this order.
     */
    private static final int GET_MORE_SPACE_ALL = 0;
    private static final int GET_MORE_SPACE_MEDIA = 1;
    private static final int GET_MORE_SPACE_DOCUMENTS = 2;
    private static final int GET_MORE_SPACE_OTHER = 3;
    private GetMoreSpaceContract.Presenter mPresenter;

    private TabLayout mTabLayoutGetMoreSpace;
    private ProgressBar mProgressBusy;
    private ViewPager mViewPagerGetMoreSpace;
    private HashMap<Integer, Fragment> mapGetMoreSpaceFragments = new HashMap<>(4);
    /**
     * Bytes freed by the last deletion. updateDeletedFileInfo sets it, and handleTaskCompletion
     * reads it later when its delayed run fires.
     */
    private long mFreeSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here because initViews calls fetchFileContent on it, so
        // mPresenter must be set before view setup runs.
        mPresenter = new GetMoreSpacePresenter(this, getOptimizer());
        setContentView(R.layout.activity_get_more_space);
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar_get_more_space);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.text_home_screen_get_more_space));
        }

        Map<String, Object> amplitudeProperties = new HashMap<>();
        amplitudeProperties.put("button_pressed", "click_clean_space");
        AnalyticsManager.getInstance(getApplication()).sendLogEvent(getString(R.string.event_name_more_space), amplitudeProperties);

        mViewPagerGetMoreSpace = findViewById(R.id.view_pager_get_more_space);
        mTabLayoutGetMoreSpace = findViewById(R.id.tab_layout_get_more_space);
        mProgressBusy = findViewById(R.id.progress_busy);
        // The spinner stays visible until populateFileContent hides it once the tabs are built.
        showBusyView(true);
        mPresenter.fetchFileContent();
    }

    @Override
    protected void setupViewListeners() {
    }

    @Override
    public void onAnimationComplete() {
        // The isFinishing check stops finish from being called again while the activity is already
        // closing.
        if (!this.isFinishing())
            finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // The current pager index decides which back-arrow event is logged; any index outside
            // 0 to 3 throws before the activity can finish.
            int activeTabPosition = mViewPagerGetMoreSpace.getCurrentItem();
            switch (activeTabPosition) {
                case GET_MORE_SPACE_ALL:
                    sendAmplitudeEvents(getString(R.string.key_optimizer_eng_more_space_all_back_arrow_click), true);
                    break;

                case GET_MORE_SPACE_DOCUMENTS:
                    sendAmplitudeEvents(getString(R.string.key_optimizer_eng_more_space_documents_back_arrow_click), true);
                    break;

                case GET_MORE_SPACE_OTHER:
                    sendAmplitudeEvents(getString(R.string.key_optimizer_eng_more_space_other_back_arrow_click), true);
                    break;

                case GET_MORE_SPACE_MEDIA:
                    sendAmplitudeEvents(getString(R.string.key_optimizer_eng_more_space_media_back_arrow_click), true);
                    break;

                default:
                    throw new UnsupportedOperationException("invalid tab");
            }
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private View getTabItem(int resId) {
        View tabView = getTabView();
        TextView title = tabView.findViewById(R.id.text_view_tab_item);
        title.setText(resId);
        title.setTextColor(ContextCompat.getColor(this, R.color.white));
        title.setAllCaps(true);
        // The content description repeats the tab title, so accessibility services read the same
        // text that is shown.
        tabView.setContentDescription(getString(resId));
        return tabView;
    }

    private View getTabView() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // The view is inflated with no parent; the tab attaches it later through setCustomView.
        return layoutInflater.inflate(R.layout.item_get_more_space_tab, null);
    }

    @Override
    public void populateFileContent(Map<String, List<FileInfo>> fileContent) {
        // The four lists are read by fixed keys. Each total sent below is the sum of that list's
        // file sizes, in the units getSize returns.
        List<FileInfo> allList = fileContent.get("content_all");
        List<FileInfo> mediaList = fileContent.get("content_media");
        List<FileInfo> documentList = fileContent.get("content_document");
        List<FileInfo> otherList = fileContent.get("content_other");

        sendAmplitudeEvents(getString(R.string.key_optimizer_eng_more_space_all_page_view), getTotalSize(allList));
        sendAmplitudeEvents(getString(R.string.key_optimizer_eng_more_space_media_page_view), getTotalSize(mediaList));
        sendAmplitudeEvents(getString(R.string.key_optimizer_eng_more_space_documents_page_view), getTotalSize(documentList));
        sendAmplitudeEvents(getString(R.string.key_optimizer_eng_more_space_other_page_view), getTotalSize(otherList));

        // Each fragment gets its list wrapped in a FileInfoResult before the pager adapter
        // receives it.
        AbstractGetMoreSpaceFragment fragmentAll = new FragmentGetMoreSpaceAll();
        fillDataInFragment(fragmentAll, allList);

        AbstractGetMoreSpaceFragment fragmentMedia = new FragmentGetMoreSpaceMedia();
        fillDataInFragment(fragmentMedia, mediaList);

        AbstractGetMoreSpaceFragment fragmentDocuments = new FragmentGetMoreSpaceDocument();
        fillDataInFragment(fragmentDocuments, documentList);

        AbstractGetMoreSpaceFragment fragmentOthers = new FragmentGetMoreSpaceOther();
        fillDataInFragment(fragmentOthers, otherList);

        mapGetMoreSpaceFragments.put(GET_MORE_SPACE_ALL, fragmentAll);
        mapGetMoreSpaceFragments.put(GET_MORE_SPACE_MEDIA, fragmentMedia);
        mapGetMoreSpaceFragments.put(GET_MORE_SPACE_DOCUMENTS, fragmentDocuments);
        mapGetMoreSpaceFragments.put(GET_MORE_SPACE_OTHER, fragmentOthers);

        // The adapter holds this same map, so pager position n shows the fragment stored under key
        // n.
        GetMoreSpaceFragmentAdapter adapter = new GetMoreSpaceFragmentAdapter(getSupportFragmentManager(), mapGetMoreSpaceFragments);
        mViewPagerGetMoreSpace.setAdapter(adapter);
        // setupWithViewPager fills the tabs from the adapter. prepareTabItems then clears those
        // tabs and the tab listeners and adds four custom tabs, so initTabViews must run after it
        // to reconnect tab taps to the pager.
        mTabLayoutGetMoreSpace.setupWithViewPager(mViewPagerGetMoreSpace);
        prepareTabItems();
        initTabViews();
        showBusyView(false);
    }

    /**
     * The total is a long, so a sum beyond Integer.MAX_VALUE does not wrap. For example, two files
     * of 1.5 GB give a total of 3 GB.
     */
    private long getTotalSize(List<FileInfo> fileInfoList) {
        long totalSize = 0;
        for (FileInfo fileInfo : fileInfoList) {
            totalSize += fileInfo.getSize();
        }
        return totalSize;
    }

    private void fillDataInFragment(AbstractGetMoreSpaceFragment fragment, List<FileInfo> fileList) {
        FileInfoResult mediaFileList = new FileInfoResult(fileList);
        fragment.setMediaFileList(mediaFileList);
    }

    private void initTabViews() {
        mTabLayoutGetMoreSpace.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab's position equals the pager index because the tabs are added in the same
                // order as the map keys.
                mViewPagerGetMoreSpace.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void showBusyView(boolean show) {
        mProgressBusy.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void deleteFiles(FileInfoResult fileInfoResult) {
        // The animation screen starts before the delete request so that it is shown while the
        // files are removed.
        startAnimationActivity();
        mPresenter.deleteFileInfo(fileInfoResult);
    }

    private void startAnimationActivity() {
        Intent intent = new Intent(this, AnimationActivity.class);
        intent.putExtra("animation_type", AppConstants.Animation.GET_MORE_SPACE);
        startActivity(intent);
    }

    @Override
    public void updateDeletedFileInfo(FileInfoResult fileInfoResult) {
        // mFreeSize is reset first so that a null result reports nothing freed rather than an
        // earlier total. For example, deleted files of 300 MB and 200 MB give 500 MB.
        mFreeSize = 0;
        if (fileInfoResult != null) {
            for (FileInfo fileInfo: fileInfoResult.getFileList()) {
                mFreeSize += fileInfo.getSize();
            }
        }

        // handleTaskCompletion runs 2000 ms later on the pager's message queue and reads mFreeSize
        // at that point.
        mViewPagerGetMoreSpace.postDelayed(new Runnable() {
            @Override
            public void run() {
                handleTaskCompletion();
            }
        }, 2000);
        sendAmplitudeEvents(getString(R.string.key_optimizer_eng_more_space_progress_page_view), mFreeSize);
    }

    private void prepareTabItems() {
        // Clearing the listeners also removes the tab-to-pager listener that setupWithViewPager
        // installed, which is why initTabViews adds one back.
        mTabLayoutGetMoreSpace.clearOnTabSelectedListeners();
        mTabLayoutGetMoreSpace.removeAllTabs();

        mTabLayoutGetMoreSpace.addTab(mTabLayoutGetMoreSpace.newTab().setCustomView(getTabItem(R.string.all)));
        mTabLayoutGetMoreSpace.addTab(mTabLayoutGetMoreSpace.newTab().setCustomView(getTabItem(R.string.media)));
        mTabLayoutGetMoreSpace.addTab(mTabLayoutGetMoreSpace.newTab().setCustomView(getTabItem(R.string.documents)));
        mTabLayoutGetMoreSpace.addTab(mTabLayoutGetMoreSpace.newTab().setCustomView(getTabItem(R.string.others)));
        mTabLayoutGetMoreSpace.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabLayoutGetMoreSpace.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @Override
    public void onClick(View v) {
        // Only the back image finishes the activity; clicks on any other view are ignored.
        if (v.getId() == R.id.image_back_button) {
            finish();
        }
    }

    private void handleTaskCompletion() {
        Intent intent = new Intent("com.miterio.optimizer.client:Completed");
        // The message is mFreeSize as a short formatted size, then a space, then the cleaned
        // string. Local receivers registered for this action get it together with the
        // GET_MORE_SPACE task name.
        String freeSize = CleanUtil.formatShortFileSize(getApplicationContext(), mFreeSize);
        intent.putExtra("message", freeSize + " " + getString(R.string.cleaned));
        intent.putExtra("taskName", AppConstants.Animation.GET_MORE_SPACE);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        sendAmplitudeEvents(getString(R.string.key_optimizer_eng_more_space_confirmation_page_view), true);
    }

    private void sendAmplitudeEvents(String key, Object object) {
        // Each call sends its own event under the shared event name with a single property, so the
        // value can be a size total or simply true as a marker.
        Map<String, Object> amplitudeProperties = new HashMap<>();
        amplitudeProperties.put(key, object);
        AnalyticsManager.getInstance(getApplication()).sendLogEvent(getString(R.string.event_name_more_space), amplitudeProperties);
    }
}
