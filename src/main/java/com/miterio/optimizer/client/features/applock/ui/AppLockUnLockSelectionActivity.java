/*
 * Shows every installed launcher app with a check box that locks or unlocks it. onCreate starts
 * the lock type set-up for a result if no lock is enabled yet, and onActivityResult finishes this
 * screen unless that set-up returns RESULT_OK. The app list is built from AppUtil and marked with
 * AppLocker's set of locked packages. Each toggle then goes through setAppLocked, which changes
 * the item, saves AppLocker and starts the lock service. The settings button opens the same type
 * selection screen with LOCK_SETTING as its extra.
 */
package com.miterio.optimizer.client.features.applock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miterio.optimizer.applock.AppLocker;
import com.miterio.optimizer.applock.InstalledAppInfo;
import com.miterio.optimizer.client.AbstractActivity;
import com.miterio.optimizer.client.AppNavigation;
import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.features.applock.presenter.LockTypeProvider;
import com.miterio.optimizer.client.utils.AndroidUtils;
import com.miterio.optimizer.utils.AppUtil;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Lists the launcher apps with a check box each; a checked app is locked. With no lock set yet it
 * first runs the lock set-up, and leaves if that is cancelled. Settings opens the lock settings.
 */
public final class AppLockUnLockSelectionActivity extends AbstractActivity {

    /**
     * This request code is how onActivityResult recognises the result of the lock set-up started
     * from onCreate.
     */
    static final int REQUEST_LOCK_SETUP = 700;

    private RecyclerView mAppsList;
    private View mSettings;
    private AppLocker mAppLocker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAppLocker = getOptimizer().getAppLocker();
        setContentView(R.layout.activity_app_lock_unlock_selection);
        // A fresh provider reads the shared enabled flag. The list is still filled below, so it is
        // already in place if the set-up returns OK.
        if (!new LockTypeProvider(this).isLockEnabled()) {
            startActivityForResult(new Intent(this, AppLockTypeSelectionActivity.class), REQUEST_LOCK_SETUP);
        }
        showApps();
    }

    @Override
    protected void initViews() {
        mAppsList = findViewById(R.id.rv_lock_apps);
        mSettings = findViewById(R.id.btn_lock_settings);
        mAppsList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void setupViewListeners() {
        mSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AppLockUnLockSelectionActivity.this, AppLockTypeSelectionActivity.class)
                        .putExtra(Intent.EXTRA_TEXT, AppNavigation.LOCK_SETTING));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled set-up, or one with any other result, closes this screen, so apps are never
        // locked while no PIN or pattern is set.
        if (requestCode == REQUEST_LOCK_SETUP && resultCode != RESULT_OK) {
            finish();
        }
    }

    private void showApps() {
        List<InstalledAppInfo> apps = AppUtil.getAllInstalledApps(this);
        Set<String> locked = mAppLocker.getAllLockedApps();
        for (InstalledAppInfo app : apps) {
            // An app counts as locked when its package name is in AppLocker's set, for example a
            // package present in that set gets its check box ticked.
            app.setLocked(locked.contains(app.getPkgName()));
        }
        Collections.sort(apps);
        mAppsList.setAdapter(new AppsAdapter(apps));
    }

    /**
     * Locks or unlocks the app, saves the list and (re)starts the lock service.
     */
    void setAppLocked(InstalledAppInfo app, boolean locked) {
        app.setLocked(locked);
        // The change is saved right away and the service started on every toggle, so the lock
        // service always starts from the current list.
        mAppLocker.lockApp(app.getPkgName(), locked);
        mAppLocker.save();
        AndroidUtils.startAppLockerServer(getApplicationContext());
    }

    @Override
    public void onAnimationComplete() {
    }

    private final class AppsAdapter extends RecyclerView.Adapter<AppViewHolder> {

        private final List<InstalledAppInfo> mApps;

        AppsAdapter(List<InstalledAppInfo> apps) {
            mApps = apps;
        }

        @NonNull
        @Override
        public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AppViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_app_lock, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final AppViewHolder holder, int position) {
            final InstalledAppInfo app = mApps.get(position);
            holder.mIcon.setImageDrawable(app.getAppIcon());
            holder.mName.setText(app.getAppName());
            // The old listener is removed before setChecked. A recycled holder still holds the
            // listener of its previous app, and without this step, setting the checked state would
            // lock or unlock that other app.
            holder.mLocked.setOnCheckedChangeListener(null);
            holder.mLocked.setChecked(app.isLocked());
            holder.mLocked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The app captured here is the one bound at this position, so the toggle
                    // always changes the row's own app.
                    setAppLocked(app, isChecked);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mApps.size();
        }
    }

    /**
     * Holds the icon, name and check box of one row, looked up once when the row is inflated.
     */
    static final class AppViewHolder extends RecyclerView.ViewHolder {

        final ImageView mIcon;
        final TextView mName;
        final CheckBox mLocked;

        AppViewHolder(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.iv_app_icon);
            mName = itemView.findViewById(R.id.tv_app_name);
            mLocked = itemView.findViewById(R.id.cb_app_locked);
        }
    }
}
