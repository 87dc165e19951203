/*
 * Builds the launcher activity and polls it for the intent it starts, idling the main looper 200
 * times with 25 ms sleeps. The test then builds TabBarActivity with that same intent. This way the
 * main screen starts as the launcher would start it, and its state without a stored log-in can be
 * checked.
 */
package de.soldavik.android.soldavik2go2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import app.screens.AccountFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import de.soldavik.android.myto.R;

/** The launcher reaches the main activity, which asks for the log-in while none is stored. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void withoutAStoredLoginTheLogInScreenIsShownOverLockedTabs() throws Exception {
        LanrilorInitActivity launcher = Robolectric.buildActivity(LanrilorInitActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(launcher).getNextStartedActivity();
            Thread.sleep(25);
        }
        // A null here means the launcher started nothing within the polling time.
        assertNotNull(next);
        assertEquals(TabBarActivity.class.getName(), next.getComponent().getClassName());
        // The application's customer field is still empty, since no log-in is stored.
        assertEquals("", ((Soldavik2GoApplication) launcher.getApplication()).customer);

        TabBarActivity main = Robolectric.buildActivity(TabBarActivity.class, next).setup().get();
        assertTrue(main.activeTab.fragment instanceof AccountFragment);
        assertTrue(main.hasLockedTabs());
        EditText user = main.findViewById(R.id.userIdEditText);
        // Comparing with the string resource keeps the check valid in any locale.
        assertEquals(main.getString(R.string.ONUserCredentialsViewController_EmailPlaceholder), user.getHint().toString());
        // isShown is true only when the view and all its ancestors are visible.
        assertTrue(main.findViewById(R.id.buttonok).isShown());
        assertTrue(main.findViewById(R.id.buttonpasswordsend).isShown());
    }
}
