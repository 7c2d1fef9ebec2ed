/*
 * Registered by AppHost under the media authority so that inserting an image row succeeds. Each
 * insert returns the given Uri with the next id appended, so ids count up from 1 within one
 * provider instance. Queries return a null cursor, and updates and deletes affect no rows.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Stands in for the media provider of a device at the app's target SDK (29, legacy external storage), which takes an
 * image row by its file path; Robolectric's own fake follows the rules of SDK 35, where such an insert is refused.
 * It keeps nothing: an insert answers with a new row's address, and nothing else is asked of it.
 */
public class LegacyMediaProvider extends ContentProvider {
    /**
     * Starts at 0; the pre-increment makes the first id 1.
     */
    private long lastId;

    @Override
    public boolean onCreate() {
        // true tells the framework the provider has loaded.
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, ++lastId);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
