/*
 * Checks four carriers, each through assertOpens. assertOpens sets the login provider up for the
 * carrier with nobody signed in and asks the config for its login intent. It checks that the
 * intent names the expected activity class, then builds that activity through its setup lifecycle.
 * The activity must stay open and show a view the carrier's layout is known by.
 */
package br.com.fs.fslogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.fs.fslogin.ui.activity.oi.OiSecurityActivity;
import br.com.fs.fslogin.ui.activity.tim.TimSecurityActivity;
import br.com.fs.fslogin.ui.activity.vivo.VivoProtegeActivity;
import br.com.fs.fslogin.ui.activity.vivob2b.VivoB2BProtegeActivity;

@RunWith(RobolectricTestRunner.class)
public class CarrierScreensTest {

    @Test
    public void timOiVivoAndVivoB2BScreensOpenFromTheirConfigs() throws Exception {
        // Tim and Oi share the editTextPhoneNumber id, so the same check serves both screens.
        assertOpens("tim", TimSecurityActivity.class, R.id.editTextPhoneNumber);
        assertOpens("oi", OiSecurityActivity.class, R.id.editTextPhoneNumber);
        Activity vivo = assertOpens("vivo", VivoProtegeActivity.class, R.id.btn_mobile_login);
        // The Vivo login pager must hold exactly four pages.
        assertEquals(4, ((ViewPager) vivo.findViewById(R.id.view_pager_login)).getAdapter().getCount());
        assertOpens("vivob2b", VivoB2BProtegeActivity.class, R.id.btn_mobile_login);
    }

    private static Activity assertOpens(String carrier, Class<? extends Activity> screen, int viewId) throws Exception {
        Application app = LoginTestSupport.init(carrier);
        Intent intent = LoginTestSupport.loginIntent(app);
        // The intent is checked before the screen is built, so a config pointing at the wrong
        // activity fails here rather than at setup.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        assertFalse(carrier, activity.isFinishing());
        assertNotNull(carrier, activity.findViewById(viewId));
        return activity;
    }
}
