/*
 * Checks the login rules that need no full sign-in flow: which config LoginProvider.init picks,
 * the Claro PIN refusal, and PhoneWatcher's number validation. The PIN test reuses
 * LoginTestSupport's Hero setup and polls the server store. The others run on the application
 * context alone.
 */
package br.com.fs.fslogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static standin.Waits.waitFor;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import br.com.fs.fslogin.config.hero.HeroCloudConfig;
import br.com.fs.fslogin.config.tim.TimSecurityHomolConfig;
import br.com.fs.fslogin.config.vivob2b.VivoB2BHomolConfig;
import br.com.fs.fslogin.login.auth.AuthHelperFactory;
import br.com.fs.fslogin.login.provider.LoginProvider;
import br.com.fs.fslogin.ui.activity.pin.PinConfirmationActivity;
import br.com.fs.fslogin.ui.phonemask.PhoneMaskFormatter;
import br.com.fs.fslogin.ui.phonemask.PhoneWatcher;

@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    @Test
    public void initPicksTheConfigOfEnvironmentProductAndCarrier() {
        Application app = ApplicationProvider.getApplicationContext();
        // After the context come the homol flag, the product, the carrier and a correlation
        // string. Homol true with security and tim gives the Tim homol config; false with funambol
        // and hero gives the Hero cloud config.
        LoginProvider.init(app, true, "security", "tim", "c");
        assertTrue(LoginProvider.getConfig() instanceof TimSecurityHomolConfig);
        LoginProvider.init(app, false, "funambol", "hero", "c");
        assertTrue(LoginProvider.getConfig() instanceof HeroCloudConfig);
        LoginProvider.init(app, true, "security", "vivob2b", "c");
        assertTrue(LoginProvider.getConfig() instanceof VivoB2BHomolConfig);
        LoginProvider.init(app, false, "security", "claro", "c");
        // A carrier with no config for that product and environment leaves getConfig null rather
        // than keeping the previous Vivo B2B config.
        assertNull(LoginProvider.getConfig());
    }

    @Test
    public void claroPinOfANumberWithoutClaroPmeAccountIsNotAuthorised() throws Exception {
        Application app = LoginTestSupport.init("hero");
        // With the Claro flag set, even the right PIN for 5511955554444 must be refused. A dialog
        // shows oi_verify_error_message, and nobody is signed in.
        LoginProvider.isClaroUser(true);
        // The PIN screen is opened straight from the auth UI helper, without the carrier screens.
        // The number passed here has a +, while the store keys do not.
        Intent pinIntent = AuthHelperFactory.providesAuthUiHelper()
                .getPINConfirmationIntent(app, "+5511955554444", "3.8.6");
        ActivityController<PinConfirmationActivity> controller =
                Robolectric.buildActivity(PinConfirmationActivity.class, pinIntent).setup();
        LoginTestSupport.waitForPin("5511955554444");
        ((TextView) controller.get().findViewById(R.id.confirmation_code)).setText(LoginTestSupport.smsPin("5511955554444"));
        controller.get().findViewById(R.id.submit_confirmation_code).performClick();

        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.oi_verify_error_message), message.getText().toString());
        assertFalse(LoginProvider.isUserLogged());
        controller.pause().stop().destroy();
    }

    @Test
    public void phoneNumberNeedsAreaCodeMobilePrefixAndElevenDigits() {
        Application app = ApplicationProvider.getApplicationContext();
        LinearLayout messageView = new LinearLayout(app);
        TextView message = new TextView(app);
        EditText phone = new EditText(app);
        PhoneWatcher watcher = new PhoneWatcher(app);
        // setupWatcher returns the TextWatcher that masks the field and writes its error texts
        // into message.
        phone.addTextChangedListener(watcher.setupWatcher(messageView, phone, message));

        // 1198765 has seven of the eleven digits, so it counts as not completed and not valid.
        phone.setText("1198765");
        assertTrue(watcher.isPhoneNumberNotCompleted());
        assertFalse(watcher.isPhoneNumberValid());

        phone.setText("");
        assertTrue(watcher.isPhoneNumberEmpty());
        // 10987654321 has area code 10 and gets the invalid-area-code text.
        phone.setText("10987654321");
        assertFalse(watcher.isPhoneNumberValid());
        assertEquals(PhoneMaskFormatter.INVALID_AREA_CODE_MESSAGE, message.getText().toString());

        phone.setText("");
        // Only the digit after the area code differs from the valid number: 3 here instead of 9,
        // which gives the invalid-mobile text.
        phone.setText("11387654321");
        assertFalse(watcher.isPhoneNumberValid());
        assertEquals(PhoneMaskFormatter.INVALID_MOBILE_MESSAGE, message.getText().toString());

        phone.setText("");
        phone.setText("11987654321");
        assertTrue(watcher.isPhoneNumberValid());
        assertEquals("(11) 98765-4321", phone.getText().toString());
    }
}
