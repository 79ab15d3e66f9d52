/*
 * Shows a settings screen with a PIN row and a pattern row. It marks the active lock type with a
 * check icon and gives each row a popup menu whose items send numeric event codes to the host
 * activity. On view creation it binds the views, wires the listeners and reads the lock state from
 * LockTypeProvider. Each menu pick reports to the host and then calls refresh, which re-reads that
 * state and reapplies the check icons and menu item visibility. User actions are also logged
 * through AnalyticsManager.
 */
package com.miterio.optimizer.client.features.applock.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import com.miterio.optimizer.client.AbstractActivity;
import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.analytics.AnalyticsManager;
import com.miterio.optimizer.client.features.applock.presenter.LockTypeProvider;
import com.miterio.optimizer.client.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import yml.com.baselibrary.BaseFragment;

public final class LockTypeSettingsFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = LockTypeSettingsFragment.class.getSimpleName();
    /**
     * Rebuilt on every tap of the PIN menu icon and null until the first tap, which is why the
     * visibility helpers check it for null.
     */
    private PopupMenu mPinLockMenu;
    private PopupMenu mPatternLockMenu;
    /**
     * Set only when the attached context is an AbstractActivity and cleared in onDetach, so it can
     * be null outside attachment.
     */
    private AbstractActivity mActivity;
    private LockTypeProvider mLockTypeProvider;
    private ImageView mIvPatternSetting;
    private ImageView mIvPinSetting;
    private RelativeLayout mPatternLock;
    private RelativeLayout mPinLock;
    private Toolbar mToolbar;
    private ImageView mIvPinCheck;
    private ImageView mIvPatternCheck;
    /**
     * Snapshot of the provider's lock type taken in updateView. hideMenuItems and the menu click
     * handler read this copy rather than the provider, so it is only as fresh as the last
     * updateView call.
     */
    private int mCurrentLockType;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AbstractActivity) {
            mActivity = (AbstractActivity) context;
        }
    }

    @Override
    protected void initViewsAndInstances(View view) {
        mLockTypeProvider = new LockTypeProvider(getContext());
        mPinLock = view.findViewById(R.id.rv_pin_lock);
        mPatternLock = view.findViewById(R.id.rv_pattern);
        mIvPinSetting = view.findViewById(R.id.iv_pin_lock_menu_view);
        mIvPatternSetting = view.findViewById(R.id.iv_pattern_lock_menu_view);
        mIvPinCheck = view.findViewById(R.id.iv_pin_check);
        mIvPatternCheck = view.findViewById(R.id.iv_pattern_check);
        mToolbar = view.findViewById(R.id.toolbar_app_lock_type);
        // Records one page-view event, with value true, each time the view is created.
        logUIEvents(getString(R.string.key_optimizer_applock_settings_page_view), true);

    }

    /**
     * Sends a single-entry map of key to value under the app lock event name. It does nothing
     * while the fragment has no activity, because the analytics instance is obtained from that
     * activity's application.
     */
    private void logUIEvents(String key, Object value) {
        if (getActivity() != null) {
            Map<String, Object> map = new HashMap<>();
            map.put(key, value);
            AnalyticsManager.getInstance(getActivity().getApplication()).sendLogEvent(getString(R.string.event_name_optimizer_applock), map);
        }
    }

    @Override
    protected void setupViewListeners() {
        mPinLock.setOnClickListener(this);
        mPatternLock.setOnClickListener(this);
        mIvPinSetting.setOnClickListener(this);
        mIvPatternSetting.setOnClickListener(this);
        // The back arrow logs a click and then delegates to the host's back handling; once the
        // fragment is detached, the tap is only logged.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logUIEvents(getString(R.string.key_optimizer_applock_settings_confirm_pin_reset_back_arrow_click), true);
                if (mActivity != null) {
                    mActivity.onBackPressed();
                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here: the listeners need the views bound in initViewsAndInstances, and
        // updateView needs the provider created there.
        initViewsAndInstances(view);
        setupViewListeners();
        updateView();
    }


    /**
     * Shows the check on the active type only when the lock is enabled. With the lock disabled
     * both checks are hidden, and an enabled lock of any other type leaves both checks as they
     * were.
     */
    private void updateView() {
        mCurrentLockType = mLockTypeProvider.getCurrentLockType();
        if (mLockTypeProvider.isLockEnabled()) {
            if (mLockTypeProvider.getCurrentLockType() == LockTypeProvider.LOCK_TYPE_PIN) {
                setPinViewSelected();
            } else if (mLockTypeProvider.getCurrentLockType() == LockTypeProvider.LOCK_TYPE_PATTERN) {
                setPatternViewSelected();
            }
        } else {
            mIvPatternCheck.setVisibility(View.INVISIBLE);
            mIvPinCheck.setVisibility(View.INVISIBLE);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lock_type_settings, container, false);
    }

    @Override
    public void onDetach() {
        mActivity = null;
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        // Only the two menu icons are handled here. Taps on the two rows, which also use this
        // listener, fall to the default branch and are only logged.
        switch (view.getId()) {
            case R.id.iv_pin_lock_menu_view:
                if (getContext() != null) {
                    // A fresh popup using the popup menu style is built on each tap, and
                    // hideMenuItems trims its items against the current lock state before it is
                    // shown.
                    Context wrapper = new ContextThemeWrapper(view.getContext(), R.style.AppTheme_PopupMenuStyle);
                    mPinLockMenu = new PopupMenu(wrapper, view);
                    mPinLockMenu.inflate(R.menu.pin_lock_setting_menu);
                    hideMenuItems();
                    setMenuItemClickListener(mPinLockMenu);
                    mPinLockMenu.show();
                    logOnNavigationEvent(getString(R.string.pin_lock));
                }
                break;
            case R.id.iv_pattern_lock_menu_view:
                if (getContext() != null) {
                    Context wrapper = new ContextThemeWrapper(view.getContext(), R.style.AppTheme_PopupMenuStyle);
                    mPatternLockMenu = new PopupMenu(wrapper, view);
                    mPatternLockMenu.inflate(R.menu.pattern_lock_setting_menu);
                    hideMenuItems();
                    setMenuItemClickListener(mPatternLockMenu);
                    mPatternLockMenu.show();
                    logOnNavigationEvent(getString(R.string.applock_pattern_lock));
                }
                break;
            default:
                Logger.d(TAG, "Default case");
                break;
        }

    }

    private void logOnNavigationEvent(String ref) {
        logUIEvents(getString(R.string.key_optimizer_applock_settings_link_click), ref);
    }

    /**
     * Chooses which items are visible. With the lock enabled and type PATTERN, the pattern menu
     * shows reset and deactivate and hides activate, while the PIN menu hides reset and
     * deactivate. PIN is the mirror case. A disabled lock, or an enabled lock of another type,
     * falls back to setDefaultMenuItems.
     */
    private void hideMenuItems() {
        if (mLockTypeProvider.isLockEnabled()) {
            if (mCurrentLockType == LockTypeProvider.LOCK_TYPE_PATTERN) {
                enablePatternMenuItems();
            } else if (mCurrentLockType == LockTypeProvider.LOCK_TYPE_PIN) {
                enablePinMenuItems();
            } else {
                setDefaultMenuItems();
            }
        } else {
            setDefaultMenuItems();
        }

    }

    /**
     * The activate item on the PIN menu is not touched, so it keeps whatever visibility it already
     * has.
     */
    private void enablePatternMenuItems() {
        if (mPatternLockMenu != null) {
            mPatternLockMenu.getMenu().findItem(R.id.pattern_reset).setVisible(true);
            mPatternLockMenu.getMenu().findItem(R.id.pattern_deactivate_lock).setVisible(true);
            mPatternLockMenu.getMenu().findItem(R.id.pattern_activate_lock).setVisible(false);
        }

        if (mPinLockMenu != null) {
            mPinLockMenu.getMenu().findItem(R.id.pin_reset).setVisible(false);
            mPinLockMenu.getMenu().findItem(R.id.pin_deactivate_lock).setVisible(false);

        }
    }

    private void enablePinMenuItems() {

        if (mPinLockMenu != null) {
            mPinLockMenu.getMenu().findItem(R.id.pin_reset).setVisible(true);
            mPinLockMenu.getMenu().findItem(R.id.pin_deactivate_lock).setVisible(true);
            mPinLockMenu.getMenu().findItem(R.id.pin_activate_lock).setVisible(false);
        }

        if (mPatternLockMenu != null) {
            mPatternLockMenu.getMenu().findItem(R.id.pattern_reset).setVisible(false);
            mPatternLockMenu.getMenu().findItem(R.id.pattern_deactivate_lock).setVisible(false);
        }
    }

    /**
     * Hides reset and deactivate on both menus but leaves the activate items alone. It also clears
     * both check icons, so it changes the screen as well as the menus.
     */
    private void setDefaultMenuItems() {

        if (mPinLockMenu != null) {
            mPinLockMenu.getMenu().findItem(R.id.pin_reset).setVisible(false);
            mPinLockMenu.getMenu().findItem(R.id.pin_deactivate_lock).setVisible(false);
        }

        if (mPatternLockMenu != null) {
            mPatternLockMenu.getMenu().findItem(R.id.pattern_reset).setVisible(false);
            mPatternLockMenu.getMenu().findItem(R.id.pattern_deactivate_lock).setVisible(false);

        }
        mIvPatternCheck.setVisibility(View.INVISIBLE);
        mIvPinCheck.setVisibility(View.INVISIBLE);
    }

    private void setPatternViewSelected() {
        mIvPatternCheck.setVisibility(View.VISIBLE);
        mIvPinCheck.setVisibility(View.INVISIBLE);
    }

    private void setPinViewSelected() {
        mIvPinCheck.setVisibility(View.VISIBLE);
        mIvPatternCheck.setVisibility(View.INVISIBLE);
    }

    /**
     * Maps each menu item to a host event code. Activate sends one code when the cached type is
     * LOCK_TYPE_NONE and another code otherwise; for example, PIN activate with no lock sends 601,
     * and with a pattern lock it sends 608.
     */
    private void setMenuItemClickListener(PopupMenu menuView) {
        menuView.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                // Reset and deactivate use a separate code per lock type: 610 and 611 for reset,
                // 612 and 613 for deactivate.
                if (itemId == R.id.pin_reset) {
                    logMenuItemClickListener(getString(R.string.applock_reset));
                    mActivity.onActivityCallback(610, null);

                } else if (itemId == R.id.pin_activate_lock) {
                    logMenuItemClickListener(getString(R.string.applock_setting_activate_lock));
                    if (mCurrentLockType == LockTypeProvider.LOCK_TYPE_NONE) {
                        mActivity.onActivityCallback(601, null);
                    } else {
                        mActivity.onActivityCallback(608, null);
                    }

                } else if (itemId == R.id.pattern_reset) {
                    logMenuItemClickListener(getString(R.string.applock_reset));
                    mActivity.onActivityCallback(611, null);
                } else if (itemId == R.id.pin_deactivate_lock) {
                    logMenuItemClickListener(getString(R.string.applock_setting_deactivate_lock));
                    mActivity.onActivityCallback(612, null);

                } else if (itemId == R.id.pattern_deactivate_lock) {
                    logMenuItemClickListener(getString(R.string.applock_setting_deactivate_lock));
                    mActivity.onActivityCallback(613, null);

                } else if (itemId == R.id.pattern_activate_lock) {
                    logMenuItemClickListener(getString(R.string.applock_setting_activate_lock));
                    if (mCurrentLockType == LockTypeProvider.LOCK_TYPE_NONE) {
                        mActivity.onActivityCallback(602, null);
                    } else {
                        mActivity.onActivityCallback(607, null);
                    }

                } else {
                    Logger.i(TAG, "Unknown action");
                }
                // Runs for every item, known or not, so the screen re-reads the provider right
                // after the host callback returns.
                refresh();
                return true;
            }
        });
    }

    private void logMenuItemClickListener(String ref) {
        logUIEvents(getString(R.string.key_optimizer_applock_settings_lock_type_nav_click), ref);
    }

    /**
     * updateView must come first, because hideMenuItems reads the mCurrentLockType value that
     * updateView stores.
     */
    public void refresh() {
        updateView();
        hideMenuItems();
    }
}
