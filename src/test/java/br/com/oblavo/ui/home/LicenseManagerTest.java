/*
 * Walks from a signed-in Home through Settings to the licence manager and checks how it treats a
 * refused licence list read. HomeTestSupport signs the user in and opens Home, and Home starts
 * Settings for a result. The first settings action opens LicenseManagerActivity. That screen is
 * expected to show a dialog titled with the unknown-event string while its own fragment stays in
 * place.
 */
package br.com.oblavo.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Waits.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import br.com.oblavo.R;
import br.com.oblavo.ui.home.activities.HomeActivity;
import br.com.oblavo.ui.licensemanager.activity.LicenseManagerActivity;
import br.com.oblavo.ui.settings.activities.SettingsActivity;
import br.com.oblavo.ui.settings.fragments.settings.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class LicenseManagerTest {

    @Test
    public void licenceListReadIsRefusedByTheLicenceServerAndShownAsUnknownEvent() throws Exception {
        HomeActivity home = HomeTestSupport.startHome();
        home.findViewById(R.id.img_settings).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        HomeTestSupport.idle();
        ((SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).handleActions(0);
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(LicenseManagerActivity.class.getName(), open.getComponent().getClassName());

        // Clears every dialog recorded so far, so getLatestDialog can return only one that the
        // licence manager shows.
        ShadowDialog.reset();
        LicenseManagerActivity manager = Robolectric.buildActivity(LicenseManagerActivity.class, open).setup().get();
        // The refusal arrives after setup, so this polls until a showing dialog that has the title
        // view appears. Dialogs without that view, such as a progress dialog, do not satisfy it.
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.txt_dialog_tilte) != null;
        });
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals(manager.getString(R.string.title_unknown),
                ((TextView) refused.findViewById(R.id.txt_dialog_tilte)).getText().toString());
        // The refusal is reported in a dialog and does not close the screen: its fragment
        // container still holds a fragment.
        assertTrue(manager.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
    }
}
