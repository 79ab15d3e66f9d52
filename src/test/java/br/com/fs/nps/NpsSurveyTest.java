/*
 * Exercises the NPS survey under Robolectric. NpsRulesNew decides whether to launch and builds the
 * launch intent, and NewNpsActivity is driven through its dialog screens by clicking views. Each
 * posted answer is read back from the StandInServer store under "nps:answers". setUp clears that
 * list, so awaitAnswer only sees answers posted by the running test and takes the last one.
 * tearDown switches NpsModule's test mode off again after a test that pointed the service
 * elsewhere.
 */
package br.com.fs.nps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Waits.waitFor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import br.com.fs.nps.di.NpsModule;
import br.com.fs.nps.di.NpsModule_ProvidesLocalRepositoryFactory;
import br.com.fs.nps.di.NpsModule_ProvidesNpsServiceFactory;
import br.com.fs.nps.di.NpsModule_ProvidesPreferencesFactory;
import br.com.fs.nps.di.NpsModule_ProvidesRemoteRepositoryFactory;
import br.com.fs.nps.respository.NpsRepositoryLocal;
import br.com.fs.nps.respository.NpsRepositoryRemote;
import br.com.fs.nps.rules.NpsRules;
import br.com.fs.nps.rules.NpsRulesNew;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NpsSurveyTest {

    /**
     * 86,400,000 ms, used to set the last-answer time a whole number of days before now.
     */
    private static final long DAY = TimeUnit.DAYS.toMillis(1);
    private static final int SCAN = NpsRules.Features.SCAN.getValue();

    private final Context context = ApplicationProvider.getApplicationContext();
    private StandInServer server;
    /**
     * Built in setUp for each test, so launch checks and inserted info start from the same
     * constructor values every time.
     */
    private NpsRulesNew rules;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Without this, an answer left by an earlier run would satisfy awaitAnswer at once.
        server.store.remove("nps:answers");
        // "hero" is the carrier that the posted answer is expected to carry, and it appears
        // upper-cased in requester_name in the help-desk test.
        rules = new NpsRulesNew("hero", "OblaVo", "3.8.6", "Pixel 8");
    }

    @After
    public void tearDown() {
        // Undoes NpsModule.Companion.swapForTest, so later tests build modules that reach the
        // local server again.
        NpsModule.Companion.setTest(false);
    }

    @Test
    public void rulesShowTheSurveyOnlyAfterCountedActionsAndNotWithin15DaysOfAnAnswer() {
        long now = System.currentTimeMillis();
        // An answer three days old blocks the launch even with five actions.
        assertFalse(rules.shouldLaunchNps(SCAN, 0, now - 3 * DAY, true, 5));
        // Sixteen days back is past the 15-day window, but one SCAN action is not enough.
        assertFalse(rules.shouldLaunchNps(SCAN, 0, now - 16 * DAY, true, 1));
        // LOG_EVENT is expected never to launch, even with five actions and no earlier answer.
        assertFalse(rules.shouldLaunchNps(NpsRules.Features.LOG_EVENT.getValue(), 0, 0, false, 5));
        // Sixteen days back and two SCAN actions are enough to launch.
        assertTrue(rules.shouldLaunchNps(SCAN, 0, now - 16 * DAY, true, 2));

        rules.insertNpsInfo("5511999990000", "Premium", false, false);
        Intent intent = rules.getIntent(context, "token");
        assertEquals(NewNpsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("5511999990000", intent.getStringExtra("EXTRA_MSISDN"));
        // The intent carries the feature from the latest shouldLaunchNps call, which is SCAN from
        // the line above.
        assertEquals(SCAN, intent.getIntExtra("EXTRA_INTERACTION_ENTRY", -1));
    }

    @Test
    public void surveyKeepsScoreAndCommentOnTheServerAndOpensTheStorePageForAPromoter() {
        // false selects the non-BFF path for this survey.
        ActivityController<NewNpsActivity> survey = startSurvey(false);

        // A score of 10 leads to the promoter path, which ends with the store button.
        pickScore(survey, 10);
        View form = content(survey);
        ((EditText) form.findViewById(R.id.nps_form_comment_edit_text)).setText("Muito bom");
        ((EditText) form.findViewById(R.id.nps_form_email_edit_text)).setText("ana@example.com");
        click(survey, R.id.nps_form_send_button);
        // After sending, the need-help screen is expected, recognised by its WhatsApp button.
        assertNotNull(content(survey).findViewById(R.id.nps_need_help_whatsapp_button));
        click(survey, R.id.nps_need_help_no_button);
        click(survey, R.id.nps_google_play_button);

        // The store page is the most recent activity started by the survey.
        Intent store = shadowOf(survey.get()).getNextStartedActivity();
        assertTrue(store.getDataString().endsWith("id=com.example.app1"));
        JsonObject answer = awaitAnswer();
        assertEquals(10, answer.get("score").getAsInt());
        assertEquals("Muito bom", answer.get("open_answer").getAsString());
        assertEquals("ana@example.com", answer.get("email").getAsString());
        // store_voted is sent as the string "true", not as a JSON boolean.
        assertEquals("true", answer.get("store_voted").getAsString());
        assertEquals("hero", answer.get("carrier").getAsString());
        assertTrue(survey.get().isFinishing());
    }

    @Test
    public void choosingTheHelpDeskReturnsItsChannelAndTheBffKeepsTheAnswer() {
        ActivityController<NewNpsActivity> survey = startSurvey(true);

        pickScore(survey, 3);
        click(survey, R.id.nps_form_send_button);
        // The help-desk choice is expected to set the result rather than start another screen.
        click(survey, R.id.nps_need_help_desk_button);

        assertEquals(Activity.RESULT_OK, shadowOf(survey.get()).getResultCode());
        // Channel 2 is returned to the caller, and the posted answer's contact_channel carries the
        // same value.
        assertEquals(2, shadowOf(survey.get()).getResultIntent()
                .getIntExtra(NewNpsActivity.EXTRA_NPS_CONTACT_CHANNEL_RETURN, -1));
        JsonObject answer = awaitAnswer();
        assertEquals(3, answer.get("score").getAsInt());
        assertEquals(2, answer.get("contact_channel").getAsInt());
        assertTrue(answer.get("requester_name").getAsString().startsWith("HERO"));
    }

    @Test
    public void aSendThatFailsIsKeptAndResentLaterAsHomeDoes() {
        NpsModel model = new NpsModel("hero", "OblaVo", "5511999990000");
        model.setScore(8);
        // Points the service at port 1 on the loopback address, where the post is expected to
        // fail, so the model stays in the local cache.
        NpsModule.Companion.swapForTest("http://127.0.0.1:1/");
        NpsModule offline = new NpsModule(context, false);
        NpsRepositoryLocal local = localOf(offline);
        // The local repository passed here is the one the test reads, so the cached model shows up
        // in local.getFromCache().
        remoteOf(offline, local).save(model, false);
        waitFor(() -> local.getFromCache() != null);

        // The next module again reaches the local server, which plays the part of the home
        // screen's later resend.
        NpsModule.Companion.setTest(false);
        NpsModule home = new NpsModule(context, false);
        NpsRepositoryLocal homeLocal = localOf(home);
        NpsModel cached = homeLocal.getFromCache();
        // Passing true resends the cached model, and a successful resend is expected to clear the
        // cache.
        remoteOf(home, homeLocal).save(cached, true);

        assertEquals(8, awaitAnswer().get("score").getAsInt());
        waitFor(() -> homeLocal.getFromCache() == null);
        assertNull(homeLocal.getFromCache());
    }

    private ActivityController<NewNpsActivity> startSurvey(boolean bff) {
        // Two SCAN actions with no earlier answer, so the intent is built with SCAN as its entry
        // feature.
        rules.shouldLaunchNps(SCAN, 0, 0, false, 2);
        rules.insertNpsInfo("5511999990000", "Premium", bff, false);
        ActivityController<NewNpsActivity> survey =
                Robolectric.buildActivity(NewNpsActivity.class, rules.getIntent(context, "token")).setup();
        // Commits the dialog fragment and its first child screen, which content() needs.
        idle();
        return survey;
    }

    /**
     * Clicks the child at index score, relying on the layout holding one child per score starting
     * at 0, so 10 is the eleventh child.
     */
    private void pickScore(ActivityController<NewNpsActivity> survey, int score) {
        LinearLayout scores = content(survey).findViewById(R.id.nps_landing_scores_layout);
        scores.getChildAt(score).performClick();
        idle();
    }

    /**
     * Looks the view up in the current screen each time, because a click can replace the child
     * fragment; idle then runs the resulting transaction.
     */
    private void click(ActivityController<NewNpsActivity> survey, int id) {
        content(survey).findViewById(id).performClick();
        idle();
    }

    /**
     * The survey shows a DialogFragment tagged "dialog" whose child in nps_frame_content is the
     * current step; requireView throws if that step has no view yet.
     */
    private View content(ActivityController<NewNpsActivity> survey) {
        DialogFragment dialog = (DialogFragment) survey.get().getSupportFragmentManager().findFragmentByTag("dialog");
        return dialog.getChildFragmentManager().findFragmentById(R.id.nps_frame_content).requireView();
    }

    /**
     * Calls the generated provider factories directly, so repositories come from the given module
     * without building a component.
     */
    private NpsRepositoryLocal localOf(NpsModule module) {
        return NpsModule_ProvidesLocalRepositoryFactory.proxyProvidesLocalRepository(
                module, NpsModule_ProvidesPreferencesFactory.proxyProvidesPreferences(module));
    }

    /**
     * The remote repository receives the same local repository, so a failed or successful send
     * changes the cache the test inspects.
     */
    private NpsRepositoryRemote remoteOf(NpsModule module, NpsRepositoryLocal local) {
        return NpsModule_ProvidesRemoteRepositoryFactory.proxyProvidesRemoteRepository(
                module, NpsModule_ProvidesNpsServiceFactory.proxyProvidesNpsService(module), local);
    }

    @SuppressWarnings("unchecked")
    private JsonObject awaitAnswer() {
        // Polls until the server has stored at least one answer; each entry is a JSON string.
        waitFor(() -> server.store.get("nps:answers") != null && !((List<?>) server.store.get("nps:answers")).isEmpty());
        List<String> answers = (List<String>) server.store.get("nps:answers");
        return JsonParser.parseString(answers.get(answers.size() - 1)).getAsJsonObject();
    }

    private static void idle() {
        // Runs every task queued on the main looper, including fragment transactions and clicks'
        // posted work.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
