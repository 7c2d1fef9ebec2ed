/*
 * Follows the app's start from the launcher entry through the splash screen under Robolectric. The
 * splash fetches config from the local server whose base address AppHost.start returns, then shows
 * Start. Start asks for storage and camera permissions before opening the main screen. Config
 * lands in static AppConstants fields, so setUp puts marker values in them. A test can then tell
 * whether the config was applied or the built-in values were kept. Other tests cover permissions
 * already granted, a config address that fails and no network at all.
 */
package trending.photo.editor.CyborgPhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.data.AesCipher;
import app.data.AppConstants;
import host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
    private String server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        // "unset" is a marker: if it survives, no config was applied.
        AppConstants.privacyPolicyUrl = "unset";
        // All four list flags start false, so the first test can see the config turn each one on.
        AppConstants.loadExtraApps = AppConstants.loadMoreApps = AppConstants.loadAppsList = AppConstants.loadSecondAppsList = false;
    }

    private CPE_SplashScreen launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolving the launch intent through the package manager checks that the manifest really
        // makes the splash the launch activity. The splash is then built with that same intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(CPE_SplashScreen.class, launcher);
        return (CPE_SplashScreen) Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /** Launcher -> config from the server -> Start, permissions asked and granted -> main screen. */
    @Test
    public void launcherFetchesConfigAndStartOpensMainOncePermissionsAreGranted() throws Exception {
        CPE_SplashScreen splash = launch();
        assertTrue(AppHost.waitFor(() -> splash.startButton.getVisibility() == View.VISIBLE, 10000));
        // The config served here sets the policy URL under the local server's base address.
        assertEquals(server + "/policy.html", AppConstants.privacyPolicyUrl);
        // 10000 ms is expected here and also in the config-error test, where the built-in value is
        // used.
        assertEquals(10000, AppConstants.adTimeoutMs);
        assertTrue(AppConstants.loadExtraApps && AppConstants.loadMoreApps && AppConstants.loadAppsList && AppConstants.loadSecondAppsList);
        assertEquals(View.VISIBLE, splash.policyLayout.getVisibility());

        splash.startButton.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Start first shows an explaining dialog; nothing is started until it is accepted.
        assertNull(shadowOf(splash).getNextStartedActivity());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.waitFor(() -> shadowOf(splash).getLastRequestedPermission() != null, 2000));
        // 258 is the request code that onRequestPermissionsResult is called with below.
        assertEquals(258, shadowOf(splash).getLastRequestedPermission().requestCode);

        // Denied for good ("don't ask again", so no rationale): a toast, and the dialog does not come back.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // No system prompt runs, so the result is delivered by hand with the same code 258 and the
        // three permissions.
        splash.onRequestPermissionsResult(258, perms, denied);
        // The latest dialog is still the first one, so no new explaining dialog was shown.
        assertSame(ask, ShadowDialog.getLatestDialog());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Without Storage Permission"));
        assertFalse(splash.isFinishing());

        // Granting in the shadow as well keeps the app's own permission checks in line with the
        // granted array below.
        AppHost.grantPermissions();
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        splash.onRequestPermissionsResult(258, perms, granted);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(CPE_MainActivity.class.getName(), next.getComponent().getClassName());
        // isFinishing shows the splash closes itself after starting the main screen.
        assertTrue(splash.isFinishing());
        Activity main = Robolectric.buildActivity(CPE_MainActivity.class, next).setup().get();
        // The main screen, built from the splash's intent, shows its photo-frame entry.
        assertTrue(main.findViewById(R.id.photoframe).isShown());
    }

    /** With permissions already granted, Start goes straight to the main screen. */
    @Test
    public void startWithPermissionsGrantedOpensMain() throws Exception {
        AppHost.grantPermissions();
        CPE_SplashScreen splash = launch();
        assertTrue(AppHost.waitFor(() -> splash.startButton.getVisibility() == View.VISIBLE, 10000));
        splash.startButton.performClick();
        assertEquals(CPE_MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** An unreachable config address: the built-in ids and timeout are used and Start still shows. */
    @Test
    public void configErrorStillShowsStart() throws Exception {
        // Supplies an encrypted config address through the getAppData system property. It points
        // at a path the local server does not serve.
        System.setProperty("getAppData", AesCipher.encrypt(server + "/missing.json"));
        CPE_SplashScreen splash = launch();
        assertTrue(AppHost.waitFor(() -> splash.startButton.getVisibility() == View.VISIBLE, 10000));
        assertEquals("unset", AppConstants.privacyPolicyUrl);
        // The placement id keeps its built-in placeholder, showing that no config values were
        // applied.
        assertEquals("YOUR_FB_NATIVE_PLACEMENT_ID", AppConstants.nativePlacementId);
        assertEquals(10000, AppConstants.adTimeoutMs);
    }

    /** No network: the no-network dialog shows, no config is asked; "got it" brings back Retry. */
    @Test
    public void noNetworkShowsTheDialogAndRetry() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network and all networks makes the connectivity check find none.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).clearAllNetworks();
        CPE_SplashScreen splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Retry stays hidden while the dialog is up and appears only after "got it".
        assertEquals(View.GONE, splash.retryButton.getVisibility());
        dialog.findViewById(R.id.gotit).performClick();
        assertEquals(View.VISIBLE, splash.retryButton.getVisibility());
        // Waits 500 ms on a condition that never holds. This gives any stray config request time
        // to land before the check that none did.
        AppHost.waitFor(() -> false, 500);
        assertEquals("unset", AppConstants.privacyPolicyUrl);
        assertTrue(splash.startButton.getVisibility() != View.VISIBLE);
        assertNotNull(dialog.findViewById(R.id.titleofdialog));
    }
}
