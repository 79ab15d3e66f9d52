/*
 * Runs the landing screen of the login flow when the configuration names carrier "vivo" and
 * product "security". After the first layout pass, a splash image fades out and the logo, the hero
 * animation, the login buttons and the help link appear. Both login buttons log an analytics event
 * and store the landing-phone choice. They then open the confirmation activity with request code
 * 3001. Results come back through onActivityResult and handleConfirmationActivityResult. The
 * remaining overrides supply LoginBaseActivity with the configuration check, the progress display,
 * the trial start and the automatic-login Intent.
 */
package br.com.fs.fslogin.ui.activity.vivo;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import br.com.fs.fslogin.R;
import br.com.fs.fslogin.analytics.AnalyticsHelper;
import br.com.fs.fslogin.config.Config;
import br.com.fs.fslogin.login.provider.LoginProvider;
import br.com.fs.fslogin.ui.activity.ChatActivity;
import br.com.fs.fslogin.ui.activity.LoginBaseActivity;
import br.com.fs.fslogin.ui.activity.vivo.automatic.AutomaticLoginVivoProtegeActivity;
import br.com.fs.fslogin.ui.activity.vivo.confirmation.VivoBaseConfirmationActivity;
import br.com.fs.fslogin.ui.activity.vivo.confirmation.VivoProtegeConfirmationActivity;
import br.com.fs.fslogin.ui.activity.vivo.trial.VivoBaseTrialActivity;
import br.com.fs.fslogin.ui.activity.vivo.trial.VivoProtegeTrialActivity;
import br.com.fs.fslogin.ui.listener.pagelistener.HeroProtegeActivityOnPageListener;
import br.com.fs.fslogin.ui.support.views.FadingTextView;
import br.com.fs.fslogin.ui.validation.SupportedProductCarrier;

import com.airbnb.lottie.LottieAnimationView;

public class VivoProtegeActivity extends LoginBaseActivity {

    private static final String ANALYTICS_SCREEN_MOBILE_STATIONARY = "login movel fixo";

    private static final String ANALYTICS_CATEGORY_LOGIN_UI = "login ui";
    private static final String ANALYTICS_ACTION_BUTTON_PRESSED = "button pressed";

    private static final String ANALYTICS_LABEL_STATIONARY_LOGIN = "login fixo";
    private static final String ANALYTICS_LABEL_MOBILE_LOGIN = "login movel";

    /**
     * Request code for the trial activity started in callTrial; both onActivityResult and
     * handleConfirmationActivityResult branch on it.
     */
    public static final int REQ_TRIAL_ACTIVITY = 100;

    /**
     * On-screen x and y of layoutTopView, written once in onGlobalLayout; only index 1 is read, by
     * findAnimationDisplacement, and both entries stay 0 until that callback runs.
     */
    private int[] layoutTopCordinated = new int[2];
    private LinearLayout layoutViewPager;
    private LinearLayout layoutLoginButtons;
    private FrameLayout frameComponents;
    private FrameLayout frameProgress;
    private View layoutTopView;
    private ImageView imageViewLogo;
    private LottieAnimationView animationView;
    private FadingTextView subtitleTxt;
    private FadingTextView titleTxt;
    private LinearLayout heroProtegeAnimation;
    private ImageView heroProtegeSplash;
    private LinearLayout layoutDoubts;

    @Override
    protected void initView() {

        // Must come before the findViewById calls below, which return null until the layout is
        // set.
        setContentView(R.layout.fslogin_vivo_security_activity_mainsdk);

        imageViewLogo = findViewById(R.id.iv_brand);
        layoutLoginButtons = findViewById(R.id.layout_login_btns);
        layoutViewPager = findViewById(R.id.layout_view_pager);
        layoutTopView = findViewById(R.id.lyt_top_view);
        layoutDoubts = (LinearLayout) findViewById(R.id.fslogin_vivo_security_question_login_layout);
        Button btnPhoneLogin = (Button) findViewById(R.id.btn_landing_login);
        Button btnMobileLogin = (Button) findViewById(R.id.btn_mobile_login);
        frameComponents = findViewById(R.id.fslogin_vivo_security_components_frame);
        frameProgress = findViewById(R.id.fslogin_vivo_security_progress_frame);

        /*####FOW HERO PROTEGE ANIMATION################*/
        animationView = findViewById(R.id.animatedView);
        titleTxt = findViewById(R.id.titleTxt);
        subtitleTxt = findViewById(R.id.subtitleTxt);
        heroProtegeAnimation = findViewById(R.id.heroProtegeAnimation);
        heroProtegeSplash = findViewById(R.id.iv_hero_splash);
        /*############END### ANMATION HERO PROTEGE ######### */
        AnalyticsHelper.logScreen(ANALYTICS_SCREEN_MOBILE_STATIONARY);

        // The two login buttons differ only in their analytics label and in the boolean written
        // both to the "landing_login" extra and to the "isLandingPhone" preference; both use
        // request code 3001.
        btnPhoneLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent(ANALYTICS_CATEGORY_LOGIN_UI, ANALYTICS_ACTION_BUTTON_PRESSED, ANALYTICS_LABEL_STATIONARY_LOGIN);
                Bundle extra = new Bundle();
                extra.putBoolean("landing_login", true);

                appPref.setBoolPreference("isLandingPhone", true);

                startActivityForResult(getConfirmationIntent(extra), 3001);
            }
        });

        btnMobileLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent(ANALYTICS_CATEGORY_LOGIN_UI, ANALYTICS_ACTION_BUTTON_PRESSED, ANALYTICS_LABEL_MOBILE_LOGIN);
                Bundle extra = new Bundle();
                extra.putBoolean("landing_login", false);

                appPref.setBoolPreference("isLandingPhone", false);

                startActivityForResult(getConfirmationIntent(extra), 3001);
            }
        });

        // getLocationOnScreen gives real coordinates only after layout, so the work waits for the
        // first global layout and removes the listener at once so it runs a single time. INVISIBLE
        // hides the top view but keeps its space, so the measured position stays valid.
        layoutTopView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layoutTopView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                layoutTopView.getLocationOnScreen(layoutTopCordinated);
                splashHeroProtege();
                layoutTopView.setVisibility(View.INVISIBLE);
            }
        });

        initViewPager();
        // The help link opens the chat screen instead of a login flow.
        layoutDoubts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startChatWebView();
            }
        });
    }

    private void startChatWebView() {
        startActivity(ChatActivity.newIntent(this));
    }

    @Override
    protected void handleTrialError() {
        // Reports the provisioning error with code 203 and then signs out the current user,
        // passing null to the sign-out call.
        String erro_message = getApplicationContext().getString(R.string.error_message_provisioning_user);
        triggerErrorResult(erro_message, 203);
        LoginProvider.signOutCurrentUser(null);
    }

    @Override
    protected Intent getAutomaticLoginIntent() {
        return AutomaticLoginVivoProtegeActivity.newIntent(this);
    }

    @Override
    protected void callTrial(String firebaseToken, boolean isLandingPhone) {
        // Packs the token and landing-phone flag and starts the trial activity with
        // REQ_TRIAL_ACTIVITY; its result arrives first in onActivityResult.
        Bundle extra = new Bundle();
        extra.putString("token", firebaseToken);
        extra.putBoolean("isLandingPhone", isLandingPhone);
        Intent intent = VivoBaseTrialActivity.newIntent(this, extra, VivoProtegeTrialActivity.class);
        startActivityForResult(intent, REQ_TRIAL_ACTIVITY);
    }

    @Override
    protected void handleConfirmationActivityResult(Intent data, int requestCode, int resultCode) {
        // A REQ_TRIAL_ACTIVITY result needs data and a "phone_number" extra that are not null,
        // because length() is called directly on the extra. A non-empty number gets the "+55"
        // prefix, so "11987654321" becomes "+5511987654321", while an empty string is passed on
        // unchanged. Request code 200 instead reads "custom_token" and starts the custom-token
        // login.
        switch (requestCode) {
            case REQ_TRIAL_ACTIVITY:
                String phoneNumber = data.getStringExtra("phone_number");

                if (phoneNumber.length() == 0) {

                    startPINConfirmationActivity(phoneNumber);
                } else {

                    startPINConfirmationActivity("+55" + phoneNumber);
                }

                break;
            case 200:
                String token = data.getStringExtra("custom_token");
                startLoginFlowWithCustomToken(token);
                break;
        }
    }

    private void splashHeroProtege() {
        // Posting defers the animation until the view is attached. The fade goes from opaque to
        // transparent after a 1200 ms offset over 700 ms, so the splash is gone about 1.9 s after
        // start. Only then are the buttons, logo, hero animation and help link shown.
        heroProtegeSplash.post(new Runnable() {
            @Override
            public void run() {
                Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setInterpolator(new AccelerateInterpolator());
                alphaAnimation.setStartOffset(1200);
                alphaAnimation.setDuration(700);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        layoutLoginButtons.setVisibility(View.VISIBLE);
                        setAnimation();
                        imageViewLogo.setVisibility(View.VISIBLE);
                        heroProtegeSplash.setVisibility(View.INVISIBLE);
                        heroProtegeAnimation.setVisibility(View.VISIBLE);
                        layoutDoubts.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                heroProtegeSplash.startAnimation(alphaAnimation);
            }
        });
    }

    /**
     * Slides the logo up by findAnimationDisplacement pixels, waiting 2000 ms and then moving for
     * 2000 ms; setFillAfter keeps it at the end position. For example, a logo y of 600 and a
     * stored top y of 200 give a 400 px upward move. When the animation ends, the buttons, view
     * pager and help link are shown.
     */
    private void animateLogo() {
        imageViewLogo.post(new Runnable() {
            @Override
            public void run() {
                imageViewLogo.setVisibility(View.VISIBLE);
                int displacement = findAnimationDisplacement();
                TranslateAnimation alphaAnimation = new TranslateAnimation(0,
                        0, 0, -displacement);
                alphaAnimation.setInterpolator(new DecelerateInterpolator());
                alphaAnimation.setDuration(2000);
                alphaAnimation.setStartOffset(2000);
                alphaAnimation.setFillAfter(true);

                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        layoutLoginButtons.setVisibility(View.VISIBLE);
                        layoutViewPager.setVisibility(View.VISIBLE);
                        layoutDoubts.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                imageViewLogo.startAnimation(alphaAnimation);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the trial request is handled here: result code 300 leads to checkUserLogin, and any
        // other code, including a cancelled activity (0), leads to handleTrialError. super is
        // called afterwards for every request, so the base class also receives the trial result.
        switch (requestCode) {
            case REQ_TRIAL_ACTIVITY: {
                if (resultCode != 300) {
                    handleTrialError();
                } else {
                    checkUserLogin();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private int findAnimationDisplacement() {
        // Difference between the logo's y and the stored top-view y, truncated to int; it is 0 for
        // the stored value until the global layout callback has filled the array.
        return (int) (imageViewLogo.getY() - layoutTopCordinated[1]);
    }

    private void initViewPager() {
        // The listener is created with this activity and not kept in a field.
        new HeroProtegeActivityOnPageListener(this);
    }

    private void setAnimation() {
        // Starts the Lottie animation and the cycling texts together; the listener added below
        // stops the texts when the Lottie animation ends. Each call to this method adds one more
        // listener.
        animationView.playAnimation();
        if (titleTxt != null) {
            titleTxt.cycleText();
        }
        if (subtitleTxt != null) {
            subtitleTxt.cycleText();
        }
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (titleTxt != null) {
                    titleTxt.stop();
                }
                if (subtitleTxt != null) {
                    subtitleTxt.stop();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    private Intent getConfirmationIntent(Bundle extra) {
        // Uses the application context; the concrete confirmation screen is
        // VivoProtegeConfirmationActivity.
        return VivoBaseConfirmationActivity.newIntent(getApplicationContext(), extra, VivoProtegeConfirmationActivity.class);
    }

    @Override
    protected boolean hasValidConfiguration() {
        // Both the carrier and the product must be supported and must also equal "vivo" and
        // "security", ignoring case. The carrier is checked first, so when both are wrong only
        // "Carrier not supported" is reported, with code 201.
        Config config = authHelper.getConfigurations();

        String carrier = config.getCarrier();
        String product = config.getProduct();

        if (SupportedProductCarrier.isCarrierSupported(carrier) && "vivo".equalsIgnoreCase(carrier)) {
            if (SupportedProductCarrier.isProductSupported(product) && "security".equalsIgnoreCase(product)) {
                return true;
            }
            triggerErrorResult("Product not supported", 201);
            return false;
        }
        triggerErrorResult("Carrier not supported", 201);

        return false;
    }

    @Override
    protected void handleLoginProgress(boolean progressing) {
        // Shows either the components frame or the progress frame, never both; GONE removes the
        // hidden one from layout entirely.
        if (progressing) {
            frameComponents.setVisibility(View.GONE);
            frameProgress.setVisibility(View.VISIBLE);
        } else {
            frameComponents.setVisibility(View.VISIBLE);
            frameProgress.setVisibility(View.GONE);
        }
    }

}
