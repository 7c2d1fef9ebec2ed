/*
 * Runnable that removes one entry, by its integer key, from the shared CacheRegistry and then
 * deletes the matching file on disk if that file still exists.
 */
package app.cache;

import java.io.File;

import app.storage.CacheRegistry;

public class FileCacheRemover implements Runnable {
    public final String filePath;
    public final int key;

    public FileCacheRemover(int key, String filePath) {
        this.key = key;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        CacheRegistry.instance.getEntries().remove(this.key);
        File file = new File(this.filePath);
        if (file.exists()) {
            file.delete();
        }
    }
}
