/*
 * Static helpers that share no state except the CacheData preferences file. cacheData and
 * readPreference write and read strings there under one key. getBaseUrl decrypts the native
 * library's value. decodeBitmap reads an image through the content resolver twice: first only for
 * its size, then for sampled pixels, which it then scales to fit.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.TypedValue;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.data.AesCipher;
import trending.photo.editor.CyborgPhotoEditor.CPEMyAds.NativeLoader;

/**
 * App-wide helpers: the cache of downloaded (encrypted) lists, file reading, screen size and
 * bitmap sizing.
 */
public class AppUtils {

    /**
     * The downloaded lists are kept, as given, in this preferences file under the caller's key.
     */
    public static final String CACHE_PREFS = "CacheData";

    /**
     * The resource server's address, which the native library gives encrypted as it gives the
     * app's other addresses; "" when it cannot be read.
     */
    public static String getBaseUrl() {
        try {
            // A failure in the native call or in decryption lands in the catch, so callers get an
            // empty string instead of an exception and must handle it.
            return AesCipher.decrypt(NativeLoader.getBaseUrl());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void cacheData(Context context, String value, String key) {
        // apply puts the value into the in-memory preferences at once and writes it to disk later.
        // A readPreference right after this call therefore already sees the new value.
        context.getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Returns what cacheData stored under key, or null when nothing is stored.
     */
    public static String readPreference(Context context, String key) {
        return context.getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE).getString(key, null);
    }

    /**
     * Returns the file's text (UTF-8), or "" when it cannot be read.
     */
    public static String readFile(String path) {
        try {
            // A missing file throws from this constructor straight into the catch. Once the file
            // is open, the finally below closes it on every path.
            FileInputStream in = new FileInputStream(path);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                // The bytes are decoded once, at the end, so a multi-byte UTF-8 character split
                // across two 8192-byte reads still decodes whole.
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPixels(Context context, float dp) {
        // applyDimension multiplies dp by the display density, and the cast then truncates. For
        // example, 10 dp at density 2.75 is 27.5, returned as 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        // The true flag asks for bilinear filtering. The aspect ratio is kept only if the caller's
        // width and height keep it.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Decodes the image at uri to fit within maxWidth x maxHeight, keeping its aspect ratio. It is
     * first sampled down by a power of two while that stays at least the bounds, then scaled to
     * fit. Returns null when the data is not an image.
     */
    public static Bitmap decodeBitmap(Context context, Uri uri, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass: with inJustDecodeBounds set, only outWidth and outHeight are filled and no
        // pixels are allocated. That is why the stream is opened a second time below for the real
        // decode.
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        // Data that is not a decodable image leaves the sizes at zero or below, so the method
        // returns null here.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // The sample size doubles while halving once more still leaves both sides at or above the
        // bounds. For 4000x3000 into 1000x1000: size 1 halves to 2000x1500, which passes, so it
        // becomes 2. Size 2 halves to 1000x750, which fails on height, so sampleSize stays 2.
        while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        // A fresh Options object drops inJustDecodeBounds, so this pass returns pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        if (bitmap == null) {
            return null;
        }
        // Continuing the example, 2000x1500 gives scale min(0.5, 0.667) = 0.5 and a 1000x750
        // result. An image already within the bounds gets a scale of 1 or more and is returned as
        // decoded, never enlarged.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale < 1f) {
            // Math.max keeps each side at least 1 px when a very small scale would round it to 0.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // createScaledBitmap may return the source object itself when the size is unchanged.
            // So the source is recycled only when a new bitmap was made.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }
}
