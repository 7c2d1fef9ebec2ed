/*
 * Carries out a confirmed delete: removes the file at the captured position, requests a media
 * rescan of that path, drops the entry from paths, refreshes the list and reports the new size to
 * the host.
 */
package app.gallery;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final CreationsAdapter adapter;
    public final int position;

    public DeleteConfirmListener(CreationsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File file;
        // An out-of-range position, such as one left over from an earlier delete, skips deletion
        // but still refreshes and reports an empty list.
        try {
            file = new File(adapter.paths.get(position));
        } catch (IndexOutOfBoundsException exception) {
            adapter.notifyDataSetChanged();
            if (adapter.paths.size() == 0) {
                adapter.listener.onReset();
            }
            return;
        }
        // Each attempt runs only while the file still exists: absolute path, plain path, canonical
        // path, then the name inside app-private storage.
        if (file.exists()) {
            new File(adapter.paths.get(position)).getAbsoluteFile().delete();
        }
        if (file.exists()) {
            file.delete();
        }
        if (file.exists()) {
            try {
                file.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file.exists()) {
                adapter.context.deleteFile(file.getName());
            }
        }
        adapter.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        adapter.paths.remove(position);
        adapter.notifyDataSetChanged();
        // E.g. deleting from 6 paths leaves 5 and calls setLoading(true); leaving 0 calls onReset
        // instead.
        if (adapter.paths.size() == 0) {
            adapter.listener.onReset();
        } else if (adapter.paths.size() <= 5) {
            adapter.listener.setLoading(true);
        }
    }
}
