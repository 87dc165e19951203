package app.login;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login row as the store writes it. */
@RunWith(RobolectricTestRunner.class)
public class LoginStoreTest {

    @Test
    public void aVersion7LoginSavedIntoAnEmptyStoreIsReadBack() {
        // as the app's start records it where the Keystore can't be used
        RuntimeEnvironment.getApplication().getSharedPreferences("keystoreAvailableSharedPreferences", 0)
                .edit().putBoolean("keystoreAvailable", false).commit();
        LoginStore store = new LoginStore(RuntimeEnvironment.getApplication());
        store.open();
        store.clear();
        store.dbVersion = 7;
        store.save(new Credentials("max.mustermann", "Reise!2024"), "1357");
        assertEquals(7, store.getDbVersion());
        assertEquals("max.mustermann", store.getCredentials("1357").username);
        store.close();
    }
}
