/*
 * Logs in with a PIN and checks the web tabs. For the booking tab it checks where the tab loads
 * and which links its WebViewClient keeps, hands to the system or refuses. With approve mode on,
 * it checks where the approvals tab loads. assertSessionCookie ties a loaded URL to the cookie
 * store through its cid query parameter, and loaded URLs are compared with those ConfigStore holds
 * under 6 and 15.
 */
package app.screens2;

import static app.tasks.RelogTest.logInWithPin;
import static app.tasks.RelogTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebViewClient;

import app.images.AppSettings;
import app.tasks.DataSyncTask;
import app.util.AppUtils;
import app.util.ConfigStore;
import backend.BackendServer;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import host.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The web tabs after the log-in: booking ("1") and approvals ("4"). */
@RunWith(RobolectricTestRunner.class)
public class WebTabsTest {

    /** The session cookie the WebView's cookie store holds for the url is the session named by its cid. */
    private static void assertSessionCookie(String url) {
        String cid = Uri.parse(url).getQueryParameter("cid");
        assertTrue(url, cid != null && !cid.isEmpty());
        String cookies = CookieManager.getInstance().getCookie(url);
        // contains lets other cookies stand beside the session cookie.
        assertTrue(cookies, cookies != null && cookies.contains(BackendServer.SESSION_COOKIE + "=" + cid));
    }

    @Test
    public void theBookingTabLoadsTheRedirectWithTheSessionAndFollowsOnlyBackendLinks() throws Exception {
        BackendServer server = Backend.start(RuntimeEnvironment.getApplication());
        TabBarActivity main = logInWithPin("1357");
        // approve mode is off in the login reply: no approvals tab
        assertEquals(View.GONE, main.tabHost.getTabWidget().getChildTabViewAt(4).getVisibility());

        main.tabHost.getTabWidget().getChildTabViewAt(1).performClick();
        WebViewFragment tab = (WebViewFragment) main.currentTab.fragment;
        ShadowWebView web = shadowOf(tab.webView);
        waitFor(() -> web.getLastLoadedUrl() != null);
        AppSettings settings = ConfigStore.getConfig(6);
        assertEquals(settings.url, web.getLastLoadedUrl());
        // The start page must point to the server's main page with a session id.
        assertTrue(settings.url.startsWith("https://" + server.hostPort() + "/main.asp?cid="));
        assertSessionCookie(settings.url);

        // a link on the backend host stays in the web view, with the language added
        WebViewClient client = web.getWebViewClient();
        String link = "https://" + server.hostPort() + "/rebook.asp?cid=" + Uri.parse(settings.url).getQueryParameter("cid");
        // true means the WebView does not load the link itself; the client loads it with the
        // language appended, as the next check shows.
        assertTrue(client.shouldOverrideUrlLoading(tab.webView, link));
        assertEquals(link + "&language=" + AppUtils.getLocaleCode(main), web.getLastLoadedUrl());
        // getNextStartedActivity consumes the intent it returns, so null here and later means
        // nothing new was started.
        assertNull(shadowOf(main).getNextStartedActivity());

        // a link opened in a new window goes to the system
        assertTrue(client.shouldOverrideUrlLoading(tab.webView, "newtab:https://www.example.org/terms.html"));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.example.org/terms.html", intent.getDataString());

        // another host's link is not loaded: the tab loads its start page again
        DataSyncTask before = tab.loadTask;
        assertTrue(client.shouldOverrideUrlLoading(tab.webView, "https://www.example.org/offer?id=1"));
        // A new load task must replace the one taken before the refused link.
        assertNotSame(before, tab.loadTask);
        // Also waiting for a URL other than the rebook link makes sure the reload, not the earlier
        // load, is checked.
        waitFor(() -> tab.loadTask.isFinished() && !web.getLastLoadedUrl().startsWith(link));
        assertEquals(ConfigStore.getConfig(6).url, web.getLastLoadedUrl());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void withApproveModeTheApprovalsTabLoadsTheApprovalList() throws Exception {
        BackendServer server = Backend.start(RuntimeEnvironment.getApplication());
        // Approve mode is set before the log-in because the tab's visibility follows the login
        // reply; the finally block turns it off again for later tests.
        server.approveMode = true;
        try {
            TabBarActivity main = logInWithPin("1357");
            assertEquals(View.VISIBLE, main.tabHost.getTabWidget().getChildTabViewAt(4).getVisibility());

            main.tabHost.getTabWidget().getChildTabViewAt(4).performClick();
            ApprovalListFragment tab = (ApprovalListFragment) main.currentTab.fragment;
            ShadowWebView web = shadowOf(tab.webView);
            waitFor(() -> web.getLastLoadedUrl() != null);
            String list = ConfigStore.getConfig(15).cidUrl;
            assertTrue(list, list.startsWith("https://" + server.hostPort() + "/approvals.asp?cid="));
            // The approval list is loaded with the language appended to its stored URL.
            assertEquals(list + "&language=" + AppUtils.getLocaleCode(main), web.getLastLoadedUrl());
            assertSessionCookie(list);
        } finally {
            server.approveMode = false;
        }
    }
}
