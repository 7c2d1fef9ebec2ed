/*
 * Gives every Robolectric test the same start-up. The first call to start launches the local
 * resource server and sets the plain settings. Every call re-encrypts the server addresses with
 * the host key, registers the media provider, drops queued requests and clears FileProvider's
 * cache, because each test gets a fresh application. waitFor drives the main looper in real time,
 * and grantPermissions grants storage and camera access up front.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.data.AesCipher;
import app.data.AppConstants;
import m.VolleyHelper;
import server.ResourceServer;

/**
 * Sets the Robolectric host up as the app's device: the stand-in resource server from stubs/ on 127.0.0.1 and the
 * NativeLoader stand-in's settings (a key of the host's own, and the app's addresses encrypted with it by the app's
 * own AesCipher, pointing at that server), and a media provider as the app's target SDK has it. The server runs
 * once per JVM; its address stays in the settings.
 */
public final class AppHost {
    /**
     * Joined into AppConstants.secretKey in start and also published as p1 and p2.
     */
    private static final String KEY_A = "hostkey1", KEY_B = "hostkey2";

    private AppHost() {
    }

    /** Starts the server (once) and gives every setting; call before the app's classes are touched. */
    public static String start() throws Exception {
        // System properties outlive a single test in one JVM, so an empty value means the server
        // has not been started yet.
        String server = System.getProperty("host.server", "");
        if (server.isEmpty()) {
            server = ResourceServer.start(new File("stubs/server/data")).address();
            // Set only on the first call; the properties stay in place for later tests.
            System.setProperty("p1", KEY_A);
            System.setProperty("p2", KEY_B);
            System.setProperty("getALGORITHM", "AES");
            System.setProperty("getMODE", "AES/CBC/PKCS5Padding");
            System.setProperty("getIV", "hostinitvector16");
            System.setProperty("getAppIdParamiterName", "app_id");
            System.setProperty("getAppid", "1");
            System.setProperty("getNewAppAPIName", "newapps.json");
            System.setProperty("getTrendingappAPIName", "trendingapps.json");
        }
        // The splash screen sets the key before anything decrypts; a run that starts elsewhere needs it too.
        AppConstants.secretKey = KEY_A + KEY_B;
        // Encrypted on every call, after the key is set, so every address always matches the key
        // the app decrypts with.
        System.setProperty("getAppData", AesCipher.encrypt(server + "/config.json"));
        System.setProperty("getMoreAppList", AesCipher.encrypt(server + "/apps/moreapps.json"));
        System.setProperty("getNewApps", AesCipher.encrypt(server + "/apps/"));
        System.setProperty("getTrendingApps", AesCipher.encrypt(server + "/apps/"));
        System.setProperty("getMainApisFilesOfResources", AesCipher.encrypt("/res"));
        System.setProperty("getBaseUrl", AesCipher.encrypt(server));
        // Recorded last, so a call that fails earlier leaves the next call to run the whole
        // first-start branch again.
        System.setProperty("host.server", server);
        // Registered on each call because each test runs with a new application and content
        // resolver.
        Robolectric.setupContentProvider(LegacyMediaProvider.class, MediaStore.AUTHORITY);
        // The app's one request queue outlives a test: what an earlier test left in it is not delivered to this one.
        VolleyHelper.getInstance(RuntimeEnvironment.getApplication()).requestQueue.cancelAll(request -> true);
        // FileProvider keeps the roots it resolved (external storage: a new folder each test) for the JVM.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, hence the reflection.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        return server;
    }

    /** Grants what the splash and main screens ask for before they move on. */
    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Runs the main looper (and the timers due) until the condition holds; false after timeoutMs. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        // A wall-clock loop: idle runs what is due on the main thread, and the 20 ms sleep gives
        // background threads time to answer; 10000 ms allows at most about 500 checks.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
