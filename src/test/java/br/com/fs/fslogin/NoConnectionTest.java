/*
 * Checks what happens when the PIN screen opens while the device has no active network. It must
 * show NoConnectionActivity instead of asking the server for a PIN. Retrying once the network is
 * back must close that screen and let the PIN request go out. The phone and confirmation steps run
 * as in HeroLoginTest, with the confirmation result fed back directly.
 */
package br.com.fs.fslogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import br.com.fs.fslogin.ui.activity.hero.HeroSecurityActivity;
import br.com.fs.fslogin.ui.activity.pin.PinConfirmationActivity;
import br.com.fs.fsuicomponents.feature.noconnection.NoConnectionActivity;

@RunWith(RobolectricTestRunner.class)
public class NoConnectionTest {

    @Test
    public void offlineShowsNoConnectionAndRetryCarriesOnOnceOnline() throws Exception {
        Application app = LoginTestSupport.init("hero");
        HeroSecurityActivity hero = Robolectric.buildActivity(HeroSecurityActivity.class,
                LoginTestSupport.loginIntent(app)).setup().get();
        ((android.widget.TextView) hero.findViewById(R.id.editTextPhoneNumber)).setText("31998765432");
        hero.findViewById(R.id.nextButton).performClick();
        ShadowActivity.IntentForResult confirm = shadowOf(hero).getNextStartedActivityForResult();
        shadowOf(hero).receiveResult(confirm.intent, android.app.Activity.RESULT_OK, confirm.intent);
        Intent pinIntent = shadowOf(hero).getNextStartedActivityForResult().intent;

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so the same object can be restored before retrying.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the device look offline to the app.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        ActivityController<PinConfirmationActivity> pinController =
                Robolectric.buildActivity(PinConfirmationActivity.class, pinIntent).setup();
        PinConfirmationActivity pinScreen = pinController.get();
        Intent noConnectionIntent = shadowOf(pinScreen).getNextStartedActivity();
        assertEquals(NoConnectionActivity.class.getName(), noConnectionIntent.getComponent().getClassName());
        NoConnectionActivity noConnection = Robolectric.buildActivity(NoConnectionActivity.class, noConnectionIntent)
                .setup().get();
        assertEquals(View.VISIBLE, noConnection.findViewById(R.id.container).getVisibility());
        // Nothing was sent while offline: the store has no SMS for the number.
        assertNull(LoginTestSupport.smsPin("5531998765432"));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        noConnection.findViewById(R.id.buttonRetry).performClick();
        // Retry with the network back closes the no-connection screen at once, and the PIN SMS
        // then arrives.
        assertTrue(noConnection.isFinishing());
        LoginTestSupport.waitForPin("5531998765432");
        pinController.pause().stop().destroy();
    }
}
