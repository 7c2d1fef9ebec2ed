/*
 * Checks two plain screens under Robolectric: the exit screen's two buttons and the policy
 * screen's WebView. The tests click views by id and read the started intent, the finishing flag
 * and the WebView's last loaded URL through Robolectric shadows. setUp starts the local host,
 * whose base address the policy test uses to build the policy URL.
 */
package trending.photo.editor.CyborgPhotoEditor.CPEMyAds.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.data.AppConstants;
import host.AppHost;
import trending.photo.editor.CyborgPhotoEditor.CPE_MainActivity;
import trending.photo.editor.CyborgPhotoEditor.R;

@RunWith(RobolectricTestRunner.class)
public class ExitAndPolicyTest {

    private String server;

    @Before
    public void setUp() throws Exception {
        // AppHost.start returns the base address of the local server.
        server = AppHost.start();
    }

    /** The exit screen's "yes" closes the app; "no" goes back to the main screen. */
    @Test
    public void exitScreenClosesTheAppOrReturnsToTheMainScreen() {
        ExitAdAppsActivity leaving = Robolectric.buildActivity(ExitAdAppsActivity.class).setup().get();
        leaving.findViewById(R.id.exit_yes).performClick();
        assertTrue(leaving.isFinishing());

        // A fresh activity is built because the first one is already finishing.
        ExitAdAppsActivity staying = Robolectric.buildActivity(ExitAdAppsActivity.class).setup().get();
        staying.findViewById(R.id.exit_no).performClick();
        // "No" both starts the main screen and finishes the exit screen.
        assertEquals(CPE_MainActivity.class.getName(), shadowOf(staying).getNextStartedActivity().getComponent().getClassName());
        assertTrue(staying.isFinishing());
    }

    /** The policy screen shows the policy address the config gave. */
    @Test
    public void policyScreenShowsThePolicyAddress() {
        // Set before the activity is built, because the WebView's last loaded URL is expected to
        // equal this value right after setup.
        AppConstants.privacyPolicyUrl = server + "/policy.html";
        PPolicyActivity policy = Robolectric.buildActivity(PPolicyActivity.class).setup().get();
        WebView page = policy.findViewById(R.id.policyWebView);
        assertEquals(AppConstants.privacyPolicyUrl, shadowOf(page).getLastLoadedUrl());
    }
}
