/*
 * Runs the in-app purchase screen against the StandInServer and the billing service controlled by
 * PaidStore. Each test opens IapActivity with an intent built by IapProvider. That intent carries
 * an offer map of texts and colours, an authorization token and a correlation id, and the screen
 * shows the offer as an IapRemoteDialog. The tests then follow a buy that ends unpaid or paid, the
 * terms link when no browser is installed, and an offer image taken from remote settings.
 * PaidStore state is static, so it is reset before and after every test.
 */
package com.fs.inapp.features.iap.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Waits.waitFor;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;
import androidx.test.core.app.ApplicationProvider;

import br.com.fs.core.dialogs.fsdialog.FsConfirmDialog;
import br.com.oblavo.rest.response.firebase.FirebaseRemoteConfig;

import com.android.billingclient.api.PaidStore;
import com.fs.inapp.R;
import com.fs.inapp.features.iap.provider.IapProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class IapPurchaseTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Starts the server each test, so its store begins empty and no subscription carries over.
        server = StandInServer.start();
        PaidStore.reset();
    }

    /**
     * Resets the paid flag and issued purchases again so a paid test cannot leak into the next
     * test class.
     */
    @After
    public void tearDown() {
        PaidStore.reset();
    }

    @Test
    public void thePurchaseScreenLoadsTheOfferAndItsPrice() {
        IapActivity screen = startPurchaseScreen();
        Dialog offer = ShadowDialog.getLatestDialog();

        assertTrue(offer instanceof IapRemoteDialog);
        assertEquals("Assine por R$ 9,99", ((Button) offer.findViewById(R.id.btnOffer)).getText().toString());
        // Reads the start state from the same view model the screen uses: the purchase state with
        // one SKU and its formatted price.
        IapStartModel start = viewModelOf(screen).startObs().getValue().getData();
        assertEquals(IapStates.PURCHASE, start.getIapStates());
        assertEquals("hero1licmensal", start.getSkuList().get(0).getSku());
        assertEquals("R$ 9,99", start.getSkuList().get(0).getPrice());
    }

    @Test
    public void buyingEndsUnpaidAndTheScreenSaysSo() {
        startPurchaseScreen();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOffer).performClick();
        idle();

        // With the store unpaid, the buy ends in an AlertDialog with the error title and a message
        // mentioning "not paid".
        AlertDialog told = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.iap_dialog_title_error), shadowTitle(told));
        assertTrue(((TextView) told.findViewById(android.R.id.message)).getText().toString().contains("not paid"));
        // No purchase token is issued and the server records no subscription.
        assertNull(PaidStore.onlyIssuedToken());
        assertNull(server.store.get("iap:subscriptions"));
    }

    @Test
    public void aPaidPurchaseIsConfirmedByTheServerAndAcknowledged() {
        PaidStore.setPaid(true);
        startPurchaseScreen();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOffer).performClick();

        // The paid flow crosses the billing service and the server, so this waits until the result
        // AlertDialog replaces the offer.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        String token = PaidStore.onlyIssuedToken();
        assertNotNull(token);
        // The server keys subscriptions by purchase token and stores the product id and the
        // authorization from the intent, here firebase-token.
        Map<?, ?> subscription = (Map<?, ?>) ((Map<?, ?>) server.store.get("iap:subscriptions")).get(token);
        assertEquals("hero1licmensal", subscription.get("product_id"));
        assertEquals("firebase-token", subscription.get("authorization"));
        assertTrue(PaidStore.acknowledged(token));
        assertEquals(context.getString(R.string.iap_dialog_title_success),
                shadowTitle((AlertDialog) ShadowDialog.getLatestDialog()));
    }

    @Test
    public void theTermsPageWithoutChromeAsksForTheUpdateAndOpensTheStore() {
        startPurchaseScreen();
        ShadowDialog.getLatestDialog().findViewById(R.id.termsService).performClick();
        // The terms page is started from the application context, so it is read from the
        // application's shadow, not from the activity's.
        Intent terms = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), terms.getComponent().getClassName());

        WebActivity page = Robolectric.buildActivity(WebActivity.class, terms).setup().get();
        // No browser package is installed here, so the page asks for an update through
        // FsConfirmDialog instead of loading.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof FsConfirmDialog);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.error_update_web_view_title),
                ((TextView) ask.findViewById(R.id.txt_dialog_header)).getText().toString());
        assertEquals(context.getString(R.string.error_update_web_view_description_chrome),
                ((TextView) ask.findViewById(R.id.txt_dialog_information)).getText().toString());
        ask.findViewById(R.id.txt_positive).performClick();

        // Confirming opens the store page of the browser package by its market link and closes the
        // web page.
        assertEquals("market://details?id=com.android.chrome",
                shadowOf((Application) context).getNextStartedActivity().getDataString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void theOfferFromTheRemoteSettingsShowsItsImage() {
        FirebaseRemoteConfig.INSTANCE.startRemoteConfig();
        // Remote settings load asynchronously; this waits until the offer properties include the
        // image key before opening the screen with them.
        waitFor(() -> FirebaseRemoteConfig.INSTANCE.fetchOfferProperties().containsKey("offer_image_v2"));
        startPurchaseScreen(FirebaseRemoteConfig.INSTANCE.fetchOfferProperties());
        Dialog offer = ShadowDialog.getLatestDialog();

        // The progress view is hidden once the image has loaded, and only then is the drawable
        // checked.
        waitFor(() -> offer.findViewById(R.id.progressIap).getVisibility() == View.GONE);
        assertNotNull(((ImageView) offer.findViewById(R.id.imgOffer)).getDrawable());
    }

    private IapActivity startPurchaseScreen() {
        HashMap<String, String> offer = new HashMap<>();
        offer.put("offer_background_color_v2", "#0D47A1");
        offer.put("offer_buy_button_text_v2", "Assine por R$ 9,99");
        offer.put("offer_buy_button_color_v2", "#FF8F00");
        offer.put("offer_buy_button_text_color_v2", "#FFFFFF");
        offer.put("offer_terms_button_text_color_v2", "#FFFFFF");
        return startPurchaseScreen(offer);
    }

    /**
     * Builds the purchase intent with trigger TRY_INAPP, token firebase-token, the given offer,
     * false and correlation id corr-1, then runs the activity through setup.
     */
    private IapActivity startPurchaseScreen(HashMap<String, String> offer) {
        IapActivity screen = Robolectric.buildActivity(IapActivity.class,
                new IapProvider().getIntent(context, "TRY_INAPP", "firebase-token", offer, false, "corr-1"))
                .setup().get();
        // Runs posted main-thread work so the offer dialog is shown before it is read.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The system gives the shown dialog window focus, which lays the offer out.
        dialog.getWindow().getDecorView().dispatchWindowFocusChanged(true);
        idle();
        return screen;
    }

    private static IapViewModel viewModelOf(IapActivity screen) {
        // Using the screen's own factory and store returns the view model instance the activity
        // already holds.
        return ViewModelProviders.of(screen, screen.viewModelFactory).get(IapViewModel.class);
    }

    private static String shadowTitle(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    /**
     * Runs only the tasks already queued on the main looper; it does not wait for background
     * threads.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
