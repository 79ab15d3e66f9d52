/*
 * Signs in through the Hero carrier's screens end to end against StandInServer. Its store holds
 * user records under login.user.<number> and the last SMS under login.sms.<number>.
 * HeroSecurityActivity checks the typed phone, then starts SecurityConfirmationActivity and then
 * PinConfirmationActivity for result, and finishes with RESULT_CODE_SUCCESS and a Firebase token
 * extra. Robolectric only records activities started for result, so each test builds the next
 * screen from the recorded intent and hands its result back with receiveResult. waitFor polls
 * wherever a server reply arrives later.
 */
package br.com.fs.fslogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Waits.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import br.com.fs.fslogin.login.provider.LoginProvider;
import br.com.fs.fslogin.rest.TokenModel;
import br.com.fs.fslogin.ui.activity.ChatActivity;
import br.com.fs.fslogin.ui.activity.LoginProviderActivityHelper;
import br.com.fs.fslogin.ui.activity.SecurityConfirmationActivity;
import br.com.fs.fslogin.ui.activity.hero.HeroSecurityActivity;
import br.com.fs.fslogin.ui.activity.pin.PinConfirmationActivity;
import br.com.fs.fslogin.ui.phonemask.PhoneMaskFormatter;
import br.com.fs.fslogin.utils.FirebaseTokenUtils;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HeroLoginTest {

    /**
     * Seeds an existing user and rejects a bad area code. A wrong PIN fails, a resend is allowed
     * after the 90-second countdown, and the token must then carry the seeded ext ref.
     */
    @Test
    public void heroPhoneAndPinSignInReturnsTheToken() throws Exception {
        Application app = LoginTestSupport.init("hero");
        // An existing customer: the platform already gave this number its ext ref.
        Map<String, Object> user = new HashMap<>();
        Map<String, String> extref = new HashMap<>();
        extref.put("fsvendor", "fsvendor-existing");
        user.put("extref", extref);
        // The key is the country code 55 plus the eleven typed digits. Typing 11987654321 reaches
        // the server as 5511987654321, and the token later reads +5511987654321.
        StandInServer.get().store.put("login.user.5511987654321", user);

        HeroSecurityActivity hero = Robolectric.buildActivity(HeroSecurityActivity.class,
                LoginTestSupport.loginIntent(app)).setup().get();
        TextView phone = hero.findViewById(R.id.editTextPhoneNumber);
        // Area code 01 is refused on the Hero screen itself: the error row shows the
        // invalid-area-code text, and no next activity is started.
        phone.setText("01987654321");
        hero.findViewById(R.id.nextButton).performClick();
        assertEquals(View.VISIBLE, hero.findViewById(R.id.fsloginHeroSecurityPhoneError).getVisibility());
        assertEquals(PhoneMaskFormatter.INVALID_AREA_CODE_MESSAGE,
                ((TextView) hero.findViewById(R.id.fsloginSecurityTextPhoneError)).getText().toString());
        assertNull(shadowOf(hero).getNextStartedActivity());

        // The field is emptied before the next number is typed. The mask then turns the eleven
        // digits into (11) 98765-4321.
        phone.setText("");
        phone.setText("11987654321");
        assertEquals("(11) 98765-4321", phone.getText().toString());
        hero.findViewById(R.id.nextButton).performClick();
        ShadowActivity.IntentForResult confirm = shadowOf(hero).getNextStartedActivityForResult();
        SecurityConfirmationActivity confirmation = Robolectric.buildActivity(SecurityConfirmationActivity.class,
                confirm.intent).setup().get();
        assertEquals("(11) 98765-4321", ((TextView) confirmation.findViewById(R.id.textViewPhoneNumber)).getText().toString());
        confirmation.findViewById(R.id.nextButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(confirmation).getResultCode());
        // Once Hero receives the confirmation's RESULT_OK, the next activity it starts for result
        // must be the PIN screen.
        shadowOf(hero).receiveResult(confirm.intent, Activity.RESULT_OK, shadowOf(confirmation).getResultIntent());

        Intent pinIntent = shadowOf(hero).getNextStartedActivityForResult().intent;
        assertEquals(PinConfirmationActivity.class.getName(), pinIntent.getComponent().getClassName());
        ActivityController<PinConfirmationActivity> pinController =
                Robolectric.buildActivity(PinConfirmationActivity.class, pinIntent).setup();
        PinConfirmationActivity pinScreen = pinController.get();
        // The SMS with the PIN is stored by the server some time after the PIN screen opens, so
        // the test polls the store until a six-digit PIN is there.
        LoginTestSupport.waitForPin("5511987654321");
        String pin = LoginTestSupport.smsPin("5511987654321");
        TextView code = pinScreen.findViewById(R.id.confirmation_code);
        View submit = pinScreen.findViewById(R.id.submit_confirmation_code);
        waitFor(submit::isEnabled);

        // This is a code that cannot be the real PIN: 111111 when the PIN is 000000, otherwise
        // 000000.
        code.setText(pin.equals("000000") ? "111111" : "000000");
        submit.performClick();
        TextView error = pinScreen.findViewById(R.id.error_view);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        // A wrong code must put the invalid PIN text into error_view.
        assertEquals(app.getString(R.string.error_invalid_transaction_id_pincode), error.getText().toString());

        TextView countDown = pinScreen.findViewById(R.id.tv_count_down_retry);
        View resend = pinScreen.findViewById(R.id.resend_code);
        assertEquals(View.GONE, resend.getVisibility());
        // Resend stays hidden while the countdown reads resend_code_in with 90. Idling the main
        // looper for 91 seconds runs the countdown past its end and shows resend.
        assertEquals(app.getString(R.string.resend_code_in, 90), countDown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        assertEquals(View.VISIBLE, resend.getVisibility());
        // Deleting the stored SMS makes the next waitForPin wait for the resent message instead of
        // finding the first. The resent PIN must equal the first one.
        StandInServer.get().store.remove("login.sms.5511987654321");
        resend.performClick();
        LoginTestSupport.waitForPin("5511987654321");
        assertEquals(pin, LoginTestSupport.smsPin("5511987654321"));
        assertEquals(View.VISIBLE, countDown.getVisibility());
        waitFor(submit::isEnabled);

        // The right PIN finishes the PIN screen with RESULT_OK and leaves LoginProvider signed in.
        code.setText(pin);
        submit.performClick();
        waitFor(pinScreen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pinScreen).getResultCode());
        assertTrue(LoginProvider.isUserLogged());
        pinController.pause().stop().destroy();

        // The PIN screen's result reaches Hero with no data. Hero finishes later, so the test
        // waits for isFinishing.
        shadowOf(hero).receiveResult(pinIntent, Activity.RESULT_OK, null);
        waitFor(hero::isFinishing);
        assertEquals(LoginProviderActivityHelper.RESULT_CODE_SUCCESS, shadowOf(hero).getResultCode());
        String token = shadowOf(hero).getResultIntent().getStringExtra(LoginProviderActivityHelper.EXTRA_OUTPUT_FIREBASE_TOKEN);
        // The token is parsed back so the number, with + and country code, and the seeded vendor
        // ext ref can be checked.
        TokenModel model = FirebaseTokenUtils.parseFirebaseToken(token);
        assertEquals("+5511987654321", model.getPhoneNumber());
        assertEquals("fsvendor-existing", model.getExtref().getFsvendor());
    }

    /**
     * No user is seeded for 5521991234567, so the record is created during sign-in. The
     * confirmation screen is skipped by returning its own request intent as the result.
     */
    @Test
    public void newUserIsProvisionedThenSucceeds() throws Exception {
        Application app = LoginTestSupport.init("hero");
        HeroSecurityActivity hero = Robolectric.buildActivity(HeroSecurityActivity.class,
                LoginTestSupport.loginIntent(app)).setup().get();
        ((TextView) hero.findViewById(R.id.editTextPhoneNumber)).setText("21991234567");
        hero.findViewById(R.id.nextButton).performClick();
        ShadowActivity.IntentForResult confirm = shadowOf(hero).getNextStartedActivityForResult();
        shadowOf(hero).receiveResult(confirm.intent, Activity.RESULT_OK, confirm.intent);
        Intent pinIntent = shadowOf(hero).getNextStartedActivityForResult().intent;
        ActivityController<PinConfirmationActivity> pinController =
                Robolectric.buildActivity(PinConfirmationActivity.class, pinIntent).setup();
        PinConfirmationActivity pinScreen = pinController.get();
        LoginTestSupport.waitForPin("5521991234567");
        // The SMS Retriever hands the server's SMS over; the screen fills the PIN in and verifies it.
        Bundle sms = new Bundle();
        // A SUCCESS status plus the SMS text from the store make up an SMS Retriever broadcast.
        // The PIN screen then finishes without any typing.
        sms.putParcelable(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        sms.putString(SmsRetriever.EXTRA_SMS_MESSAGE, (String) StandInServer.get().store.get("login.sms.5521991234567"));
        app.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(sms));
        waitFor(pinScreen::isFinishing);
        pinController.pause().stop().destroy();
        // This read happens while Hero has not yet finished, and the new record has no extref.
        Map<?, ?> user = (Map<?, ?>) StandInServer.get().store.get("login.user.5521991234567");
        assertFalse(user.containsKey("extref"));

        shadowOf(hero).receiveResult(pinIntent, Activity.RESULT_OK, null);
        waitFor(hero::isFinishing);
        assertEquals(LoginProviderActivityHelper.RESULT_CODE_SUCCESS, shadowOf(hero).getResultCode());
        TokenModel model = FirebaseTokenUtils.parseFirebaseToken(shadowOf(hero).getResultIntent()
                .getStringExtra(LoginProviderActivityHelper.EXTRA_OUTPUT_FIREBASE_TOKEN));
        assertEquals("+5521991234567", model.getPhoneNumber());
        // The same map now holds an extref, so the record is changed in place during Hero's final
        // step, and the token carries a vendor value.
        assertTrue(user.containsKey("extref"));
        assertNotNull(model.getExtref().getFsvendor());
    }

    @Test
    public void chatScreenLoadsItsUrl() throws Exception {
        Application app = LoginTestSupport.init("hero");
        HeroSecurityActivity hero = Robolectric.buildActivity(HeroSecurityActivity.class,
                LoginTestSupport.loginIntent(app)).setup().get();
        // The doubts link opens ChatActivity with a plain startActivity. ChatActivity loads the
        // current config's chat URL into its WebView and stays open.
        hero.findViewById(R.id.textViewDoubts).performClick();
        Intent chatIntent = shadowOf(hero).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chatIntent.getComponent().getClassName());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get();
        WebView webView = chat.findViewById(R.id.fslogin_chat_webview);
        assertEquals(LoginProvider.getConfig().getUrlChat(), shadowOf(webView).getLastLoadedUrl());
        assertFalse(chat.isFinishing());
    }
}
