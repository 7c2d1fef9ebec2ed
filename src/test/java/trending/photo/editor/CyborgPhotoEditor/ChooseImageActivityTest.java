/*
 * Checks that the image chooser's camera button starts an image capture with request 222. The
 * capture must also carry a content URI from the app's FileProvider and a photo file made
 * beforehand. A fake camera activity is registered with the shadow package manager so the capture
 * intent resolves.
 */
package trending.photo.editor.CyborgPhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class ChooseImageActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        AppHost.grantPermissions();
    }

    /** The camera button asks a camera app for a picture into a new file, with request 222. */
    @Test
    public void cameraStartsImageCaptureIntoANewFile() {
        // As on a device, the app's external files folder lies under the external storage root.
        File files = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // Four parent steps go from files up through the package, data and Android folders to the
        // storage root. The root set here therefore contains the app folder, as on a device, and
        // the provider can map the new file.
        ShadowEnvironment.setExternalStorageDirectory(files.getParentFile().getParentFile().getParentFile().getParentFile().toPath());
        ChooseImageActivity choose = Robolectric.buildActivity(ChooseImageActivity.class).setup().get();
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        // Registers a camera activity for the capture action, so the intent resolves to something.
        shadowOf(choose.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        choose.findViewById(R.id.camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(choose).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(222, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // An authority of the package name plus .provider shows the URI comes from the app's
        // FileProvider and is not a file URI.
        assertEquals(choose.getPackageName() + ".provider", output.getAuthority());
        // currentPhotoPath points at a file that already exists before the camera writes to it.
        assertTrue(new File(choose.currentPhotoPath).isFile());
    }
}
