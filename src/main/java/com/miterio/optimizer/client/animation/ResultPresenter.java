/*
 * Builds the list of follow-up options shown on a result screen and picks an app to promote.
 * prepareData chooses one of two fixed option lists by the option type code, builds each
 * ResultOption through getOptimizerResultAction and hands the list to the attached view; the
 * longer list also logs an analytics event. The network connectivity manager is kept in a field,
 * set by prepareData or setNetworkOptimizer, and drives the Wi-Fi and hotspot warning offered for
 * type 1003. Promotion checks a fixed, ordered pair of packages against the installed apps and
 * offers the first one that is missing.
 */
package com.miterio.optimizer.client.animation;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.miterio.optimizer.Config;
import com.miterio.optimizer.Optimizer;
import com.miterio.optimizer.OptimizerProvider;
import com.miterio.optimizer.applock.InstalledAppInfo;
import com.miterio.optimizer.battery.NetworkConnectivityManager;
import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.analytics.AnalyticsManager;
import com.miterio.optimizer.client.features.common.ResultOption;
import com.miterio.optimizer.client.utils.AndroidUtils;
import com.miterio.optimizer.client.utils.PreferenceUtils;
import com.miterio.optimizer.utils.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yml.com.baselibrary.BasePresenter;

public class ResultPresenter extends BasePresenter<ResultContract.View, Boolean> implements ResultContract.Presenter {

    /**
     * Null until prepareData finds a battery optimizer or setNetworkOptimizer is called; while it
     * is null, Wi-Fi and hotspot both read as off and no warning is built.
     */
    private NetworkConnectivityManager mNetworkConnectivityManager;

    @Override
    public void subscribeInteractor() {

    }

    @Override
    public void onNetworkError(Throwable t) {

    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void prepareData(Optimizer optimizer, int optionType) {
        Config config = optimizer.getConfig();
        // If the optimizer has no battery optimizer, the field keeps whatever value it already
        // had, including one passed to setNetworkOptimizer earlier.
        if (optimizer.getBatteryOptimizer() != null) {
            mNetworkConnectivityManager = optimizer.getBatteryOptimizer().getNetworkConnectivityManager();
        }
        // Types 1000, 1002, 1003 and 1007 get the list with the network warning and the live CPU
        // temperature; 1001 and 1004 to 1006 get the shorter list; any other value throws.
        switch (optionType) {
            case 1000:
            case 1002:
            case 1003:
            case 1007:
                prepareGroupTwoData(config, optionType);
                break;
            case 1001:
            case 1004:
            case 1005:
            case 1006:
                // This branch passes only the application context, so the group-one list never
                // reads the connectivity manager or the CPU temperature.
                prepareGroupOneData(config.getApplication().getApplicationContext());
                break;
            default:
                throw new UnsupportedOperationException("Not supporting specified type:" + optionType);

        }
    }

    /**
     * Reads the current connection stats on each call rather than caching them.
     */
    public boolean isWifiOn() {
        boolean isWifiEnabled = false;
        if (mNetworkConnectivityManager != null) {
            isWifiEnabled = mNetworkConnectivityManager.getConnectionStats().isWiFi();
        }
        return isWifiEnabled;
    }

    public boolean isHotspotOn() {
        boolean isHotspotEnabled = false;
        if (mNetworkConnectivityManager != null) {
            isHotspotEnabled = mNetworkConnectivityManager.getConnectionStats().isHotspotEnabled();
        }
        return isHotspotEnabled;
    }

    /**
     * Returns null for any type other than 1003, or when no connectivity manager is set.
     */
    public ResultOption getManualBatteryOptimizationOptions(Context context, int optionType, List<ResultOption> resultOptionsList) {
        ResultOption networkWarningOption = null;
        /**
         * Warns the user on the battery saver result when Wi-Fi (Android Q and above) or the hotspot is on.
         */
        if(optionType == 1003 && mNetworkConnectivityManager != null){

            String warningMsg = null;
            // Wi-Fi is tested first and only on Android Q and above, so with both Wi-Fi and
            // hotspot on the Wi-Fi message wins; below Q only the hotspot can trigger a warning.
            if( AndroidUtils.isQ() && isWifiOn()){
                //wifi is ON
                warningMsg = context.getString(R.string.battery_saver_wifi);
            }else if(isHotspotOn()){
                //hotspot is ON
                warningMsg = context.getString(R.string.battery_saver_mobile_hotspot);
            }

            if(warningMsg != null){
                String status = context.getString(R.string.switch_status_on);
                // The warning becomes an option whose action and title are the message and whose
                // description is the "on" status string; the method returns null when neither
                // check applies.
                networkWarningOption = getOptimizerResultAction(warningMsg, status, R.drawable.ic_battery_saver, 9);
            }
        }

        return networkWarningOption;
    }


    private void prepareGroupTwoData(Config config, int optionType) {
        Context context = config.getApplication().getApplicationContext();
        // A null context skips everything, so neither the view nor analytics receives anything.
        if (context != null) {
            List<ResultOption> resultOptionsList = new ArrayList<>();
            /**
             * Manual battery optimization options are only offered from Oreo onwards.
             */
            if(AndroidUtils.isOreo()) {
                // Added first, so when present the warning heads the list.
                ResultOption manualOptimizerOption = getManualBatteryOptimizationOptions(context, optionType, resultOptionsList);
                if(manualOptimizerOption != null){
                    resultOptionsList.add(manualOptimizerOption);
                }
            }
            resultOptionsList.add(getOptimizerResultAction(context.getString(R.string.text_optimize),
                    context.getString(R.string.text_ram_boost_desc), R.drawable.icn_boost_ram, 7));
            resultOptionsList.add(getOptimizerResultAction(context.getString(R.string.text_home_screen_more_space),
                    context.getString(R.string.home_screen_get_space_description), R.drawable.ic_more_space, 2));
            // The app-lock entry is left out once app lock is enabled.
            if (!isAppLockEnabled(context)) {
                resultOptionsList.add(getOptimizerResultAction(context.getString(R.string.text_home_screen_app_lock),
                        context.getString(R.string.home_screen_applock_description), R.drawable.ic_app_lock, 5));
            }
            resultOptionsList.add(getOptimizerResultAction(context.getString(R.string.text_home_screen_battery_saver),
                    context.getString(R.string.home_screen_battery_description_result), R.drawable.ic_battery_saver, 1));
            // A temperature strictly above 37.0 selects the heated description: 38.5 gives heated,
            // while 37.0 gives normal.
            resultOptionsList.add(getOptimizerResultAction(context.getString(R.string.text_home_screen_cpu_cooler),
                    getCurrentCpuTemperature(config) > 37.0f ? config.getApplication().getApplicationContext().getString(R.string.home_screen_cpu_temp_heated)
                            : config.getApplication().getApplicationContext().getString(R.string.home_screen_cpu_temp_normal), R.drawable.ic_cpu_cooling, 3));
            resultOptionsList.add(getOptimizerResultAction(context.getString(R.string.text_home_screen_game_boost),
                    context.getString(R.string.home_screen_game_boost_description), R.drawable.ic_game_boost, 4));
            // The view is updated before the analytics event is built and sent.
            updateView(resultOptionsList);
            Map<String, Object> map = new HashMap<>();
            map.put(context.getString(R.string.key_optimizer_eng_reeng_ram_optimizer_more_options_page_view),
                    context.getString(R.string.text_ram_boost_desc));
            map.put(context.getString(R.string.key_optimizer_eng_reeng_ram_optimizer_more_options_page_view),
                    context.getString(R.string.home_screen_get_space_description));
            map.put(context.getString(R.string.key_optimizer_eng_reeng_ram_optimizer_more_options_page_view),
                    context.getString(R.string.home_screen_applock_description));
            map.put(context.getString(R.string.key_optimizer_eng_reeng_ram_optimizer_more_options_page_view),
                    context.getString(R.string.home_screen_battery_description));
            map.put(context.getString(R.string.key_optimizer_eng_reeng_ram_optimizer_more_options_page_view),
                    context.getString(R.string.home_screen_cpu_temp_normal));
            map.put(context.getString(R.string.key_optimizer_eng_reeng_ram_optimizer_more_options_page_view),
                    context.getString(R.string.home_screen_game_boost_description));
            AnalyticsManager.getInstance((Application) context.getApplicationContext())
                    .sendLogEvent(context.getString(R.string.event_name_ram_optimizer), map);
        }
    }

    private float getCurrentCpuTemperature(Config config) {
        // Reads the temperature through the OptimizerProvider instance for the application, not
        // through the Optimizer passed to prepareData.
        return OptimizerProvider.getInstance(config.getApplication()).getBatteryOptimizer().getBatteryMonitor().getCpuTemperature();
    }

    private void prepareGroupOneData(Context context) {
        if (context != null) {
            List<ResultOption> resultOptionsList = new ArrayList<>();
            // Holds the same entries as the group-two list minus the RAM boost and the warning,
            // led by junk cleaning and in a different order; the CPU entry always uses the
            // normal-temperature text.
            resultOptionsList.add(getOptimizerResultAction(context.getString(R.string.text_home_screen_clean_junk_files),
                    context.getString(R.string.home_screen_junk_description), R.drawable.ic_junk, 0));

            if (!isAppLockEnabled(context)) {
                resultOptionsList.add(getOptimizerResultAction(context.getString(R.string.text_home_screen_app_lock),
                        context.getString(R.string.home_screen_applock_description), R.drawable.ic_app_lock, 5));
            }
            resultOptionsList.add(getOptimizerResultAction(context.getString(R.string.text_home_screen_battery_saver),
                    context.getString(R.string.home_screen_battery_description_result), R.drawable.ic_battery_saver, 1));
            resultOptionsList.add(getOptimizerResultAction(context.getString(R.string.text_home_screen_more_space),
                    context.getString(R.string.home_screen_get_space_description), R.drawable.ic_more_space, 2));
            resultOptionsList.add(getOptimizerResultAction(context.getString(R.string.text_home_screen_cpu_cooler),
                    context.getString(R.string.home_screen_cpu_temp_normal), R.drawable.ic_cpu_cooling, 3));
            resultOptionsList.add(getOptimizerResultAction(context.getString(R.string.text_home_screen_game_boost),
                    context.getString(R.string.home_screen_game_boost_description), R.drawable.ic_game_boost, 4));

            updateView(resultOptionsList);
        }
    }

    private boolean isAppLockEnabled(Context context) {
        boolean isAppLockEnabled = false;
        if (context != null) {
            // A null context or an absent preference counts as disabled, so the app-lock option is
            // then offered.
            isAppLockEnabled = PreferenceUtils.getInstance(context).readPreference("lock:enable", false);
        }
        return isAppLockEnabled;
    }

    private void updateView(List<ResultOption> resultOptionsList) {
        // With no view attached, the list is dropped and nothing retries later.
        if (getViewContract() != null) {
            getViewContract().populateData(resultOptionsList);
        }
    }

    private ResultOption getOptimizerResultAction(String optionName, String optionDesc, int optionImage, int optionType) {
        // The short form uses the option name as both the action label and the title.
        return getOptimizerResultAction(optionName, optionName, optionDesc, optionImage, optionType);
    }

    /**
     * The long form lets the action label differ from the title; the source name is left unset on
     * every option built here.
     */
    private ResultOption getOptimizerResultAction(String optionAction, String optionName, String optionDesc, int optionImage, int optionType) {
        ResultOption resultOption = new ResultOption();
        resultOption.setOptionAction(optionAction);
        resultOption.setOptionTitle(optionName);
        resultOption.setOptionDesc(optionDesc);
        resultOption.setOptionImage(optionImage);
        resultOption.setOptionType(optionType);
        return resultOption;
    }

    @Override
    public List<AppInfo> getFSAppPackageNames(Context context) {
        List<AppInfo> appInfoList = new ArrayList<>();
        /**
         * The order of package names and application names has to be the same in order to map them together.
         */
        if (context != null) {
            // Index i of packageNames pairs with index i of appNames, and this order also sets
            // promotion priority in getPromotionAppDetails.
            String[] packageNames = {context.getString(R.string.package_cloud), context.getString(R.string.package_parental)};
            String[] appNames = {context.getString(R.string.package_cloud_app_name), context.getString(R.string.package_parental_app_name)};
            for (int i = 0; i < packageNames.length; i++) {
                AppInfo appInfo = new AppInfo(packageNames[i], appNames[i]);
                appInfoList.add(appInfo);
            }
        }
        // Empty for a null context.
        return appInfoList;
    }

    @Override
    public ResultOption getPromotionAppDetails(Context context) {
        ResultOption resultOption = null;
        if (context != null) {
            // The installed-app list is fetched once and then scanned for each candidate.
            List<InstalledAppInfo> appInfoList = AppUtil.getAllInstalledApps(context);
            List<AppInfo> appInfos = getFSAppPackageNames(context);
            AppInfo resultAppInfo = null;
            // The first candidate not installed wins: if the cloud package is missing it is
            // offered even when the parental one is missing too; if both are installed the method
            // returns null.
            for (AppInfo appInfo : appInfos) {
                if (!isPackageInstalled(appInfo.getPackageName(), appInfoList)) {
                    resultAppInfo = appInfo;
                    break;
                }
            }
            if (resultAppInfo != null) {
                resultOption = new ResultOption();
                // Only the title, the package and the image vary between promotions; the action
                // and description strings are the same for every app.
                resultOption.setOptionAction(context.getString(R.string.txt_install_app));
                resultOption.setOptionTitle(resultAppInfo.getAppName());
                resultOption.setOptionDesc(context.getString(R.string.text_vivo_sync_desc));
                resultOption.setOptionType(102);
                resultOption.setSourceName(resultAppInfo.getPackageName());
                if (resultAppInfo.getPackageName().equals(context.getString(R.string.package_cloud))) {
                    resultOption.setOptionImage(R.drawable.ic_result_sync);
                } else if (resultAppInfo.getPackageName().equals(context.getString(R.string.package_parental))) {
                    resultOption.setOptionImage(R.drawable.ic_result_parental_control);
                } else if (resultAppInfo.getPackageName().equals(context.getString(R.string.package_secure_vpn))) {
                    resultOption.setOptionImage(R.drawable.ic_result_vpn);
                }
            }
        }
        return resultOption;
    }

    private boolean isPackageInstalled(String packageName, List<InstalledAppInfo> appInfoList) {
        for (InstalledAppInfo appInfo : appInfoList) {
            // TextUtils.equals treats two nulls as equal and never throws on null.
            if (TextUtils.equals(appInfo.getPkgName(), packageName)) {
                return true;
            }
        }
        return false;
    }

    public void setNetworkOptimizer(NetworkConnectivityManager networkConnectivityManager){
        // Can be overwritten by the next prepareData call whenever the optimizer supplies a
        // battery optimizer.
        this.mNetworkConnectivityManager = networkConnectivityManager;
    }
}
