/*
 * Base activity that connects each screen to the app's shared services. onCreate injects
 * dependencies from the application's component and builds a progress dialog and a VPN permission
 * manager; onStart then sets up the default toolbar from titles the subclass supplies. While
 * resumed, the activity is registered on the event bus, so security events reach
 * onFsSecurityEvent, which signs out on Firebase authentication failures and records a finished
 * background scan. Sign-out stops the background services, wipes the preferences except a kept
 * set, clears both caches and restarts onboarding. Helpers cover fragments, dialogs, NPS prompts,
 * the tutorial, the help desk screen and starting services.
 */
package br.com.oblavo.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import br.com.fs.core.cache.ApiCache;
import br.com.fs.core.utils.AndroidUtils;
import br.com.fs.core.utils.GsonProvider;
import br.com.fs.core.utils.Logger;
import br.com.fs.nps.rules.NpsRules;
import br.com.oblavo.OblaVo;
import br.com.oblavo.R;
import br.com.oblavo.android.services.FsSdkService;
import br.com.oblavo.android.services.GuardBackgroundScannerService;
import br.com.oblavo.android.services.VirusSuspicionDetectorService;
import br.com.oblavo.cache.AppCache;
import br.com.oblavo.di.component.AndroidComponent;
import br.com.oblavo.di.component.FsSecurityComponent;
import br.com.oblavo.di.modules.AndroidModule;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.rest.response.GetUserInfoData;
import br.com.oblavo.rest.response.fs.PackageInfoData;
import br.com.oblavo.security.bus.FsSecurityEvent;
import br.com.oblavo.security.fs.FsConstants;
import br.com.oblavo.ui.dialogs.FsDialog;
import br.com.oblavo.ui.dialogs.FsErrorDialog;
import br.com.oblavo.ui.dialogs.FsProgressDialog;
import br.com.oblavo.ui.dialogs.tutorial.TutorialDialogCallback;
import br.com.oblavo.ui.dialogs.tutorial.TutorialDialogFragment;
import br.com.oblavo.ui.dialogs.tutorial.model.TutorialModel;
import br.com.oblavo.ui.interim.activity.InterimActivity;
import br.com.oblavo.ui.listeners.OnDialogClickListener;
import br.com.oblavo.ui.models.InterimFeature;
import br.com.oblavo.ui.models.InterimItem;
import br.com.oblavo.ui.onboarding.activities.OnBoardingActivity;
import br.com.oblavo.ui.settings.activities.WebActivity;
import br.com.oblavo.ui.support.views.GothamTextView;
import br.com.oblavo.utils.FlavorsUtil;
import br.com.oblavo.utils.PackagePlanUtils;
import br.com.oblavo.utils.UiUtils;

import com.miterio.optimizer.Optimizer;
import com.miterio.optimizer.OptimizerProvider;
import com.miterio.optimizer.applock.AppLocker;
import com.miterio.optimizer.client.AbstractInterface;

import fs.security.vpn.VpnClientPermissionManager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base class for the activities of this App.
 */
public abstract class AbstractActivity extends AppCompatActivity implements AbstractInterface {

  private static final String TAG = AbstractActivity.class.getSimpleName();
  /**
   * Request code passed with the NPS intent in shouldLaunchNps.
   */
  public static final int NPS_REQUEST_CODE = 1000;

  /**
   * Values for the second argument of shouldLaunchNps. JUST_CHECK only evaluates the rules, while
   * ACTION_PERFORMED first adds its value, 1, to the nps_count_verify counter.
   */
  public static final int JUST_CHECK = 0;
  public static final int ACTION_PERFORMED = 1;

  /**
   * Key under which the language code is saved both in the instance-state bundle and in
   * preferences; onRestoreInstanceState compares the bundle value with the current language.
   */
  private static final String LOCALE = "FS_LOCALE";

  private final static String TEXT_PLAIN = "text/plain";

  /**
   * Static, so one lock is shared by every activity instance; it serializes the show, hide and
   * error-dialog helpers.
   */
  private static final Object mLock = new Object();

  private static final String mSystemArch = System.getProperty("os.arch");
  /**
   * Protected so subclasses can use it; onCreate creates it only when it is still null.
   */
  protected VpnClientPermissionManager vpnClientPermissionManager = null;
  /**
   * The injected fields stay null until injectDependencies runs at the start of onCreate, so any
   * call on them before that throws NullPointerException.
   */
  @Inject
  EventBus mEventBus;
  @Inject
  NpsRules npsRules;
  @Inject
  protected ApiCache apiCache;

  @Inject
  AppPref mPref;
  /**
   * Returns the type of processor family in this device. The value of the "os.arch" system property
   * is read only once, when this class is loaded.
   *
   * @return a string that represents the type of processor in this device.
   */
  public static String getSystemArch() {
    return mSystemArch;
  }

  private FsProgressDialog mDialog;
  private FsSecurityComponent mFsSecurityComponent;
  private AndroidComponent mAndroidComponent;
  /**
   * Set only by a COMPLETED_FROM_SERVICE event received while this instance was resumed. It is not
   * saved, so each new activity instance starts at false and may start the scanner again.
   */
  private boolean mIsScanningComplete;
  /**
   * Stays null when the layout has no default_toolbar view, which turns changeToolbarBackground
   * and changeToolbarTitle into no-ops.
   */
  private Toolbar mToolbar;
  /**
   * Rebuilt by setAllItems on each call and then handed to the InterimFeature.
   */
  private List<InterimItem> mInterimItemsList;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must come before anything that touches mEventBus, mPref, apiCache or npsRules,
    // including the log line below.
    injectDependencies();
    Logger.debug(TAG, "Event bus instance: " + mEventBus.hashCode());
    mDialog = new FsProgressDialog(this, false);
    startVpnClientPermissionManager();
  }

  private void startVpnClientPermissionManager() {
    if (vpnClientPermissionManager == null) {
      vpnClientPermissionManager = new VpnClientPermissionManager(this);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Runs after onCreate has finished, so a content view set there is already in place for
    // findViewById.
    setUpToolbarTitle();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Paired with unregister in onPause so that only the resumed activity receives events.
    // greenrobot EventBus throws if the same object is registered twice, and this pairing avoids
    // that.
    mEventBus.register(this);
    Logger.debug(TAG, "Track event here");
  }

  @Override
  protected void onPause() {
    super.onPause();
    mEventBus.unregister(this);
  }

  @Override
  protected void onDestroy() {
    // Dismissing a dialog that is still showing when the activity is destroyed avoids a leaked
    // window.
    if (mDialog != null && mDialog.isShowing()) {
      mDialog.dismiss();
    }
    super.onDestroy();
  }

  private void setUpToolbarTitle() {
    mToolbar = findViewById(R.id.default_toolbar);
    // Nothing is set up when the layout has no default_toolbar or a subclass returns false from
    // useDefaultToolbar.
    if (mToolbar != null && useDefaultToolbar()) {
      setSupportActionBar(mToolbar);
      ActionBar ab = getSupportActionBar();
      if (ab != null) {
        ab.setDisplayHomeAsUpEnabled(true);
        // The built-in title is hidden because titles are shown in the toolbar's own text views.
        ab.setDisplayShowTitleEnabled(false);
        GothamTextView toolbarTitlePrim = mToolbar.findViewById(R.id.toolbar_title_prim);
        GothamTextView toolbarTitleSec = mToolbar.findViewById(R.id.toolbar_title_sec);
        // A null or empty primary title leaves the layout's text unchanged. The secondary view is
        // made visible only when a secondary title is given.
        if (!TextUtils.isEmpty(getToolbarPrimaryTitle())) {
          toolbarTitlePrim.setText(getToolbarPrimaryTitle());
        }
        if (!TextUtils.isEmpty(getToolbarSecondaryTitle())) {
          toolbarTitleSec.setText(getToolbarSecondaryTitle());
          toolbarTitleSec.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  /**
   * Each subclass supplies the primary toolbar title; returning null or empty keeps the layout
   * text.
   */
  protected abstract String getToolbarPrimaryTitle();

  protected String getToolbarSecondaryTitle() {
    return null;
  }

  protected boolean useDefaultToolbar() {
    return true;
  }

  /**
   * Delivered on the UI thread because of ThreadMode.MAIN. An override replaces this handling
   * unless it calls super. CURRENT_USER_NOT_AUTHENTICATED and TOKEN_WITHOUT_EXTREF sign the user
   * out. COMPLETED_FROM_SERVICE sets mIsScanningComplete, so startAppScanningService skips a new
   * scan. Any other type is only logged.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onFsSecurityEvent(FsSecurityEvent event) {
    Logger.error(TAG, "Override this class FsSecurityEvent : " + event.getType());
    if (event.getType() == FsConstants.Firebase.CURRENT_USER_NOT_AUTHENTICATED
        || event.getType() == FsConstants.Firebase.TOKEN_WITHOUT_EXTREF) {
      signOut();
    } else if (event.getType() == FsConstants.Scan.COMPLETED_FROM_SERVICE) {
      mIsScanningComplete = true;
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's up arrow is treated like the back key. The event still goes to super, so the
    // return value comes from AppCompatActivity.
    if (item.getItemId() == android.R.id.home) {
      this.onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Returns only the language code of the default locale, such as "pt", not the country. A change
   * of country alone therefore does not count as a locale change in onRestoreInstanceState.
   */
  protected String getLocale() {
    Logger.info(TAG, "Locale Country: " + Locale.getDefault().getDisplayCountry());
    Logger.info(TAG, "Locale Name: " + Locale.getDefault().getLanguage());
    return Locale.getDefault().getLanguage();
  }

  /**
   * Returns the {@link FsSecurityComponent} that injected the dependencies of this activity.
   */
  public final FsSecurityComponent getFsSecurityComponent() {
    return mFsSecurityComponent;
  }

  /**
   * Returns the {@link AndroidComponent} of this activity.
   */
  public final AndroidComponent getAndroidComponent() {
    return mAndroidComponent;
  }

  public final AndroidModule getAndroidModule() {
    // The application class must be OblaVo, otherwise the cast throws ClassCastException.
    return ((OblaVo) getApplication()).getAndroidModule();
  }

  /**
   * A helper method to add a fragment to the view.
   *
   * @param container                      A container to which the fragment will be added.
   * @param fragment                       A fragment that will be added to the container.
   * @param fragmentName1                  The name of the back stack entry.
   * @param isTransactionAddedInBackStack  Should this transaction be added in back stack ?
   */
  protected final void addFragment(final int container, final AbstractFragment fragment,
                                   final String fragmentName1, final boolean isTransactionAddedInBackStack) {
    // Uses commit, which throws IllegalStateException if called after the activity state has been
    // saved; replaceFragment uses commitAllowingStateLoss instead.
    if (getSupportFragmentManager() != null) {
      if (isTransactionAddedInBackStack) {
        getSupportFragmentManager().beginTransaction().add(container, fragment).addToBackStack(fragmentName1).commit();
      } else {
        getSupportFragmentManager().beginTransaction().add(container, fragment).commit();
      }
    }
  }

  /**
   * A helper method to replace a fragment in the view. The transaction is committed allowing state loss.
   *
   * @param container                     - A container to which the fragment will be added.
   * @param fragment                      - A fragment that will be added to the container.
   * @param fragmentName                  - The name of the back stack entry.
   * @param isTransactionAddedInBackStack -  Should this transaction be added in back stack ?
   */
  protected final void replaceFragment(final int container, final AbstractFragment fragment,
                                       final String fragmentName, final boolean isTransactionAddedInBackStack) {
    if (getSupportFragmentManager() != null) {
      if (isTransactionAddedInBackStack) {
        getSupportFragmentManager().beginTransaction().replace(container, fragment)
            .addToBackStack(fragmentName)
            .commitAllowingStateLoss();
      } else {
        getSupportFragmentManager().beginTransaction().replace(container, fragment)
            .commitAllowingStateLoss();
      }
    }
  }

  /**
   * A helper method to ask the user to uninstall a package.
   *
   * @param pkgName - The package name to be uninstalled.
   */
  public final void uninstallPackage(final String pkgName) {
    // Builds a package URI, e.g. "package:com.example.app", for the system uninstall screen; the
    // result comes back with request code 8987.
    final Uri uri = Uri.parse("package:" + pkgName);
    final Intent uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, uri);
    startActivityForResult(uninstallIntent, 8987);
  }

  /**
   * This is used to check if network is available. This is to be used in subclasses before making any API
   * calls.
   *
   * @return {@link Boolean#TRUE} if internet connection is available else {@link Boolean#FALSE}.
   */
  public final boolean isNetworkAvailable() {
    // A null active network, as in airplane mode, gives false, and so does a network that exists
    // but is not connected.
    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
        Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
  }

  /**
   * Full sign-out. It stops the SDK, background scanner and suspicion detector services and the
   * app-lock services, clears stored data, then opens onboarding. CLEAR_TOP with SINGLE_TOP reuses
   * an existing onboarding activity in the task. finishAffinity finishes this activity and those
   * below it with the same affinity, so the back key cannot return to a signed-in screen.
   */
  public void signOut() {
    stopService(FsSdkService.newIntent(getApplicationContext()));
    stopService(GuardBackgroundScannerService.newIntent(getApplicationContext()));
    stopService(VirusSuspicionDetectorService.newIntent(getApplicationContext()));
    stopOptimizerServices();
    clearAllPreferences();
    Intent i = new Intent(this, OnBoardingActivity.class);
    i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(i);
    finishAffinity();
  }

  private void stopOptimizerServices() {
    // Each step is null-guarded, so sign-out continues when the optimizer or its app locker is
    // absent.
    Optimizer instance = OptimizerProvider.getInstance(getApplication());
    if (instance != null) {
      AppLocker appLocker = instance.getAppLocker();
      if (appLocker != null) {
        appLocker.stopServices();
      }
    }
  }

  public void clearAllPreferences() {
    // Order matters: preferences are reset first, keeping the survivor set, and then the API cache
    // and the AppCache singleton are cleared.
    setAllPreferences();
    apiCache.clearAll();
    AppCache.getInstance().destroy();
  }

  // Clears all preferences but keeps the ones that must survive a sign out.
  private void setAllPreferences() {
    // Every kept value must be read before removeAllPreferences, because reading afterwards would
    // find it removed. The kept set covers scan history, onboarding and tutorial flags, NPS state
    // and the msisdn.
    String lastScanned = mPref.getPreference("last_scanned");
    String uri = mPref.getPreference("uri");
    String picPath = mPref.getPreference("pic_path");
    boolean isPhoneScanned = mPref.getBoolPreference("phone_scanned");
    boolean isChatBotUsed = mPref.getBoolPreference("chat_bot_second_time");
    boolean isAppScanned = mPref.getBoolPreference("wifi_secure_check");
    boolean isTutorialShown = mPref.getBoolPreference("trail_dialog_shown");
    final boolean userRated = mPref.getBoolPreference("nps_user_rated");
    long dateInMillis = mPref.getLongPreference("nps_last_prompt_date");
    int actionCount = mPref.getIntPreference("nps_ten_actions");
    String msisdn = mPref.getPreference("user:msisdn");
    mPref.removeAllPreferences();
    mPref.setBoolPreference("phone_scanned", isPhoneScanned);
    mPref.setPreference("last_scanned", lastScanned);
    mPref.setBoolPreference("chat_bot_second_time", isChatBotUsed);
    mPref.setBoolPreference("wifi_secure_check", isAppScanned);
    mPref.setBoolPreference("trail_dialog_shown", isTutorialShown);
    mPref.setPreference("uri", uri);
    mPref.setPreference("pic_path", picPath);
    mPref.setLongPreference("nps_last_prompt_date", dateInMillis);
    mPref.setBoolPreference("nps_user_rated", userRated);
    mPref.setIntPreference("nps_ten_actions", actionCount);
    mPref.setPreference("user:msisdn", msisdn);
  }

  /**
   * Removes only three of the NPS keys kept by setAllPreferences; nps_count_verify and
   * nps_last_success_feature stay.
   */
  public void clearNpsPreferences() {
    mPref.removePreference("nps_last_prompt_date");
    mPref.removePreference("nps_user_rated");
    mPref.removePreference("nps_ten_actions");
  }

  /**
   * Same preference and cache reset as clearAllPreferences, but no services are stopped. The auth
   * token is passed to onboarding in the mx_trail_auth_token extra.
   */
  public void signOutMxFlow(String authToken) {
    setAllPreferences();
    apiCache.clearAll();
    AppCache.getInstance().destroy();
    Intent signoutIntent = new Intent(AbstractActivity.this, OnBoardingActivity.class);
    signoutIntent.putExtra("mx_trail_auth_token", authToken);
    signoutIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(signoutIntent);
    finishAffinity();
  }

  /**
   * Shows the progress dialog, makes sure that this method is not called in lost state and only its
   * not showing.
   */
  protected void showDialog() {
    // The isFinishing guard keeps a window from being shown for a closing activity, and the
    // isShowing check stops repeated calls from calling show twice.
    synchronized (mLock) {
      if (!isFinishing() && mDialog != null) {
        if (!mDialog.isShowing()) {
          mDialog.show();
        }
      }
    }
  }

  /**
   * Hides the progress dialog if the activity is not finishing.
   */
  protected void hideDialog() {
    synchronized (mLock) {
      if (!isFinishing() && mDialog != null) {
        // cancel, unlike dismiss, also fires the dialog's cancel listener if one is set.
        mDialog.cancel();
      }
    }
  }

  /**
   * A helper function for subclasses to show an error dialog.
   *
   * @param msgCode   The code of the message to be shown.
   * @param msgDialog The click callback passed to the dialog.
   */
  protected void showErrorDialogFragment(int msgCode, FsErrorDialog.ErrorDialogFragmentClick msgDialog) {
    synchronized (mLock) {
      if (!isFinishing()) {
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        final Fragment dialogFragment = getSupportFragmentManager()
            .findFragmentByTag(FsErrorDialog.TAG);
        if (dialogFragment != null) {
          ft.remove(dialogFragment);
        }
        ft.addToBackStack(null);
        final FsErrorDialog msgDialogTwo = new FsErrorDialog(this, msgCode, msgDialog);
        // Action 0 only dismisses the dialog; any other action goes through cancelOverlayDialog.
        msgDialogTwo.setDialogClickListener(new OnDialogClickListener() {
          @Override
          public void onActionSelected(int action) {
            if (action == 0) {
              msgDialogTwo.dismiss();
            } else {
              cancelOverlayDialog();
            }
          }

          // This dialog ignores the two-argument callback.
          @Override
          public void onActionSelected(int action, String phoneNumber) {

          }

          private void cancelOverlayDialog() {
            // Cancel will ensure that the on cancel listener is still triggered.
            if (msgDialogTwo.isShowing()) {
              msgDialogTwo.cancel();
            }
          }
        });
        msgDialogTwo.show();
      }
    }
  }

  private void launchWhatsApp(String phoneNumber, String message) {
    if (AndroidUtils.isAppInstalled(this, "com.whatsapp")) {
      Intent intent = new Intent(Intent.ACTION_MAIN);
      intent.putExtra("jid", phoneNumber + "@s.whatsapp.net");
      intent.putExtra(Intent.EXTRA_TEXT, message);
      intent.setAction(Intent.ACTION_SEND);
      intent.setPackage("com.whatsapp");
      intent.setType(TEXT_PLAIN);
      startActivity(intent);
    } else {
      Uri uri = Uri.parse("market://details?id=com.whatsapp");
      Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
      startActivity(goToMarket);
    }
  }

  public final void showNoInternetDialog() {
    final FsDialog fsDialog = new FsDialog(this, getString(R.string.msg_no_internet_connection_title),
        getString(R.string.msg_no_internet_connection), getString(R.string.title_ok));
    fsDialog.setCancelable(true);
    // Any action closes the dialog and opens the system Settings screen so a connection can be
    // turned on; the data variant of the callback does nothing.
    fsDialog.setDialogActionListener(new OnDialogClickListener() {
      @Override
      public void onActionSelected(final int action) {
        fsDialog.dismiss();
        final Intent intent = new Intent(Settings.ACTION_SETTINGS);
        startActivity(intent);
      }

      @Override
      public void onActionSelected(int action, String data) {

      }
    });
    fsDialog.show();
  }

  public void changeToolbarBackground(int colorId) {
    // Does nothing when onStart found no default toolbar.
    if (mToolbar != null) {
      mToolbar.setBackgroundColor(UiUtils.getColor(this, colorId));
    }
  }

  public void changeToolbarTitle(int id) {
    if (mToolbar != null) {
      // id is a string resource passed to getString, and the text replaces whatever title onStart
      // set.
      GothamTextView textView = mToolbar.findViewById(R.id.toolbar_title_prim);
      textView.setText(getString(id));
    }
  }


  public void showUnknownEventHappened() {
    // Shown only while the activity is not finishing; setCancelable(false) stops dismissal by the
    // back key or an outside touch.
    if (!isFinishing()) {
      FsDialog fsDialogBuilder = new FsDialog(this, getString(R.string.title_unknown),
          getString(R.string.title_unknown_desc), getString(R.string.ok));
      fsDialogBuilder.setCancelable(false);
      fsDialogBuilder.show();
    }
  }

  /**
   * Reads the cached user info. Only a profile equal to "regular", ignoring case, gives false.
   * "Admin" gives true, any other non-blank profile such as "manager" gives true, and missing user
   * info or a blank profile such as "  " also gives true.
   */
  public boolean checkIfUsersIsAdmin() {
    GetUserInfoData getUserInfoData = (GetUserInfoData) apiCache.get(ApiCache.ApiName.Companion.getUSER_INFO(), GetUserInfoData.class);
    if (getUserInfoData != null) {
      String userProfile = getUserInfoData.getProfile();
      if (!TextUtils.isEmpty(userProfile) && !TextUtils.isEmpty(userProfile.trim())) {
        if (userProfile.equalsIgnoreCase("admin")) {
          return true;
        } else {
          return !userProfile.equalsIgnoreCase("regular");
        }
      }
    }
    return true;
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The current language is stored in the bundle and also in preferences under the same key.
    outState.putString(LOCALE, getLocale());
    mPref.setPreference(LOCALE, getLocale());
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    if (savedInstanceState != null) {
      String locale = savedInstanceState.getString(LOCALE);
      if (!TextUtils.isEmpty(locale)) {
        // A language change while the activity was away, e.g. saved "pt" and now "en", sends the
        // user to onboarding in a cleared task and finishes this activity and its affinity instead
        // of restoring the old screens.
        if (!TextUtils.equals(locale, getLocale())) {
          Intent intent = new Intent(this, OnBoardingActivity.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
              | Intent.FLAG_ACTIVITY_CLEAR_TOP
              | Intent.FLAG_ACTIVITY_CLEAR_TASK);
          startActivity(intent);
          this.finishAffinity();
        }
      }

    }
  }

  public void shouldLaunchNps(final String token, final int nPSrequestCode) {
    // Passing ACTION_PERFORMED first adds 1 to nps_count_verify, e.g. 4 becomes 5; JUST_CHECK
    // leaves it unchanged. NpsRules then decides from the last successful feature, the action
    // count, the last prompt time, the rated flag and that counter.
    if (nPSrequestCode == AbstractActivity.ACTION_PERFORMED) {
      int countAction = mPref.getIntPreference("nps_count_verify");
      mPref.setIntPreference("nps_count_verify", countAction + nPSrequestCode);
    }
    if (npsRules.shouldLaunchNps(mPref.getIntPreference("nps_last_success_feature"),
        mPref.getIntPreference("nps_ten_actions"),
        mPref.getLongPreference("nps_last_prompt_date"),
        mPref.getBoolPreference("nps_user_rated"),
        mPref.getIntPreference("nps_count_verify"))) {
      // When a prompt is due, the last feature is reset to -1, the prompt time is set to now and
      // the user is marked as rated. These writes happen before the token check, so they are
      // stored even when no NPS screen starts.
      mPref.setIntPreference("nps_last_success_feature", -1);
      mPref.setLongPreference("nps_last_prompt_date", System.currentTimeMillis());
      mPref.setBoolPreference("nps_user_rated", true);

      final PackageInfoData packageInfo = (PackageInfoData) apiCache.get(ApiCache.ApiName.Companion.getPACKAGE_INFO(), PackageInfoData.class);

      // Falls back to an empty package name when no package info is cached.
      String packageName = "";
      if (packageInfo != null) {
        packageName = packageInfo.getName();
      }
      npsRules.insertNpsInfo(mPref.getPreference("user:msisdn"), packageName, FlavorsUtil.Companion.isBff(), mPref.getBoolPreference("landing_login"));
      if (token != null) {
        startActivityForResult(npsRules.getIntent(this, token), NPS_REQUEST_CODE);
      } else {
        Logger.error(TAG, "Token Null : " + nPSrequestCode);
      }
    }
  }


  public void shouldLaunchTutorial(Boolean force, TutorialDialogCallback tutorialDialogCallback) {

    // The tutorial shows when no model is cached under "UNDERSTOOD", when it is the first time,
    // when it has not been understood, or whenever force is true.
    final TutorialModel tutorialModel = (TutorialModel) apiCache.get("UNDERSTOOD", TutorialModel.class);

    if (tutorialModel == null || tutorialModel.isFirstTime() || !tutorialModel.getUnderstood() || force) {
      final TutorialDialogFragment tutorialDialogFragment = new TutorialDialogFragment();
      tutorialDialogFragment.showDialog(getSupportFragmentManager(), tutorialDialogCallback);
    }
  }

  public void checkHelpDeskAvailable() {
    // A "seguros" or "support" package, or FlavorsUtil.isVivoB2B, opens the help desk web page.
    // Otherwise the interim screen receives the feature serialized to JSON in the screen_data
    // extra.
    if (PackagePlanUtils.isPackageAvailable("seguros") ||
        PackagePlanUtils.isPackageAvailable("support")) {
      loadWebPage();
    } else if (FlavorsUtil.Companion.isVivoB2B()) {
      loadWebPage();
    } else {
      Intent intent = new Intent(this, InterimActivity.class);
      intent.putExtra("screen_data", GsonProvider.getInstance().getGson().toJson(setHelpDeskData()));
      startActivity(intent);
    }
  }

  private void loadWebPage() {
    Intent settingsWebView = new Intent(this, WebActivity.class);
    settingsWebView.putExtra("toolbar_title", getString(R.string.menu_help_desk));
    settingsWebView.putExtra("file_name", getString(R.string.file_heldesk));
    startActivity(settingsWebView);
  }

  private InterimFeature setHelpDeskData() {
    boolean isAdmin = false;
    // isAdmin needs one of the two packages and checkIfUsersIsAdmin to be true; it decides both
    // the availability flag and whether the unlocked or locked image is used.
    if ((PackagePlanUtils.isPackageAvailable("seguros") ||
        PackagePlanUtils.isPackageAvailable("support")) &&
        checkIfUsersIsAdmin()) {
      isAdmin = true;
    }
    InterimFeature interim = new InterimFeature();
    interim.setAvailability(isAdmin);
    interim.setDescription(getString(R.string.interim_help_desk_description));
    interim.setFeatures(getString(R.string.interim_help_desk_feature_title));
    interim.setTitle(getString(R.string.interim_help_desk_title));
    interim.setImage(isAdmin ? R.drawable.ic_interim_help_desk : R.drawable.ic_interim_help_desk_lock);
    // setAllItems rebuilds mInterimItemsList, which is read on the next line.
    setAllItems(R.array.helpdesk_str_array, R.array.helpdesk_res_array);
    interim.setInterimItem(mInterimItemsList);
    return interim;
  }

  /**
   * Pairs the two string arrays by index: entry i of the first is the label, and entry i of the
   * second is a drawable name looked up by getIdentifier, which yields 0 when no drawable has that
   * name. The second array must be at least as long as the first, or indexing throws
   * ArrayIndexOutOfBoundsException.
   */
  private void setAllItems(int featureStringArray, int featureResourceArray) {
    mInterimItemsList = new ArrayList<>();
    final String[] featureStringArrays = this.getResources().getStringArray(featureStringArray);
    final String[] featureResourceArrays = this.getResources().getStringArray(featureResourceArray);
    for (int i = 0; i < featureStringArrays.length; i++) {
      InterimItem items = new InterimItem();
      items.setFeaturename(featureStringArrays[i]);
      items.setResourceDrawable(this.getResources().getIdentifier(featureResourceArrays[i], "drawable", this.getPackageName()));
      mInterimItemsList.add(items);
    }

  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // Wraps the base context so view inflation in this activity passes through ViewPump
    // interceptors.
    super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
  }

  /**
   * Obtains the {@link FsSecurityComponent} from the application and injects the dependencies of
   * this activity. Called at the start of {@link #onCreate(Bundle)}.
   */
  private void injectDependencies() {
    // Fills the @Inject fields. The application must be OblaVo.
    mFsSecurityComponent = ((OblaVo) getApplicationContext()).getFsSecurityComponent();
    mFsSecurityComponent.inject(this);
  }

  /**
   * Starts the {@link FsSdkService}.
   */
  public void initService() {
    Intent mServiceIntent = new Intent(this, FsSdkService.class);
    startServiceBasedOnApiVersion(mServiceIntent);
  }

  public void stopService() {
    Intent stopSdkService = new Intent(this, FsSdkService.class);
    stopSdkService.setAction("stop_service");
    stopService(stopSdkService);
  }

  private void startServiceBasedOnApiVersion(Intent serviceIntent) {
    // When isOreo is true, the service must be started as a foreground service, which then has to
    // call startForeground promptly; otherwise startService is used.
    if (com.miterio.optimizer.client.utils.AndroidUtils.isOreo()) {
      startForegroundService(serviceIntent);
    } else {
      startService(serviceIntent);
    }
  }

  protected void startAppScanningService() {
    // Skips starting the scanner once this instance has received COMPLETED_FROM_SERVICE.
    if (!mIsScanningComplete) {
      startServiceBasedOnApiVersion(GuardBackgroundScannerService.newIntent(this));
    }
  }

  protected String getAnalyticsTitleId() {
    // Default of null; subclasses may override it to supply a title id.
    return null;
  }

  /**
   * Required by AbstractInterface; each concrete activity must handle the callback code and its
   * data.
   */
  @Override
  public abstract void onActivityCallback(int code, Object data);
}
