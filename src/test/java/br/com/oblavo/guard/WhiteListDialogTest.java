/*
 * Tests FsWhiteListDialog's URL validation and its two outcomes, which the OnDialogClickListener
 * reports and which are recorded as strings in actions. open builds the list the way
 * WhiteListFragment does, with the existing URLs followed by an empty ExclusionUrl. It then shows
 * the dialog and lets 250 ms of posted work run before the test types.
 */
package br.com.oblavo.guard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.test.core.app.ApplicationProvider;

import br.com.fs.guard.model.ExclusionUrl;
import br.com.oblavo.R;
import br.com.oblavo.ui.dialogs.FsWhiteListDialog;
import br.com.oblavo.ui.listeners.OnDialogClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The safe-browsing whitelist's add dialog, opened as WhiteListFragment opens it (its list ends with the footer row). */
@RunWith(RobolectricTestRunner.class)
public class WhiteListDialogTest {

    private final List<String> actions = new ArrayList<>();

    private FsWhiteListDialog open(String... urls) {
        List<ExclusionUrl> list = new ArrayList<>();
        for (String url : urls) list.add(new ExclusionUrl(url));
        // The empty entry at the end matches the footer row the fragment appends.
        list.add(new ExclusionUrl());
        FsWhiteListDialog dialog = new FsWhiteListDialog(new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.GuardScreenTheme), "Add", "", list)
                .setDialogClickListener(new OnDialogClickListener() {
                    @Override public void onActionSelected(int action) { actions.add(action + ""); }
                    @Override public void onActionSelected(int action, String url) { actions.add(action + " " + url); }
                });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        return dialog;
    }

    @Test
    public void anEmptyOrSchemelessUrlIsRefusedAndAValidOneIsAddedAsItsDomain() {
        FsWhiteListDialog dialog = open("www.bank.example.com/*");
        View add = dialog.findViewById(R.id.txt_action);
        EditText url = dialog.findViewById(R.id.edittext_url);
        assertFalse(add.isEnabled());
        url.setText("news.example.com");
        // A host with no scheme keeps the add button disabled, just like empty text.
        assertFalse(add.isEnabled());
        url.setText("https://www.news.example.com/today?x=1");
        assertTrue(add.isEnabled());
        add.performClick();
        assertEquals(List.of("0 www.news.example.com/*"), actions);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.lyt_status).getVisibility());
        // The status layout shows first; the dialog is gone once three seconds of clock time have
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aDomainAlreadyListedIsReportedAndNotAdded() {
        FsWhiteListDialog dialog = open("www.bank.example.com/*");
        ((EditText) dialog.findViewById(R.id.edittext_url)).setText("http://WWW.bank.example.com/login");
        dialog.findViewById(R.id.txt_action).performClick();
        // A duplicate reports action 1 with no URL and closes the dialog at once, without the
        // clock being advanced.
        assertEquals(List.of("1"), actions);
        assertFalse(dialog.isShowing());
    }
}
