/*
 * A Robolectric shadow for AssetManager's native listing call. It takes the host's listing, keeps
 * only the first path segment of each name and drops duplicates, keeping the order in which names
 * were first seen.
 */
package host;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.util.LinkedHashSet;

/**
 * Stands in for the device's asset listing: AssetManager.list(dir) names the entries directly in dir, as a device
 * does, where the Robolectric host's listing of the packed assets names every file below dir by its relative path.
 */
@Implements(value = AssetManager.class, isInAndroidSdk = false)
public class ShadowAssetListing extends ShadowArscAssetManager14 {

    @Implementation
    protected static String[] nativeList(long ptr, String path) throws java.io.IOException {
        String[] all = ShadowArscAssetManager10.nativeList(ptr, path);
        if (all == null) {
            // A null host result is passed on unchanged.
            return null;
        }
        LinkedHashSet<String> names = new LinkedHashSet<>();
        for (String name : all) {
            // E.g. fonts/a.ttf, fonts/b.ttf and x.png listed under one dir become fonts and x.png.
            names.add(name.split("/")[0]);
        }
        return names.toArray(new String[0]);
    }
}
