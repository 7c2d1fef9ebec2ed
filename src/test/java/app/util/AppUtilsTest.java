/*
 * Round-trips an encrypted JSON reply through AppUtils' preference cache: the stored string
 * differs from the plain JSON yet decrypts back to it, and a key that was never written reads
 * null. AppHost.start runs first because it sets the secret key AesCipher uses.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.AesCipher;
import app.data.AppConstants;
import host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    /** A list reply is cached encrypted and read back as it came; a key never cached reads null. */
    @Test
    public void encryptedCacheRoundTrip() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String json = "{\"flag\":\"1\",\"data\":{\"main\":{}}}";
        AppUtils.cacheData(context, AesCipher.encrypt(json), AppConstants.fontsCacheKey);
        String stored = AppUtils.readPreference(context, AppConstants.fontsCacheKey);
        assertNotEquals(json, stored);
        assertEquals(json, AesCipher.decrypt(stored));
        // filtersCacheKey is never written in this test, so the null shows that a read does not
        // fall back to another key's value.
        assertNull(AppUtils.readPreference(context, AppConstants.filtersCacheKey));
    }
}
