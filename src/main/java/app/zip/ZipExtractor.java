/*
 * Streams a zip archive entry by entry into a destination folder. Before anything is written for
 * an entry, its resolved path is checked against the folder's canonical path.
 */
package app.zip;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unzips an archive into a folder.
 */
public class ZipExtractor {

    /**
     * Writes every entry of zipPath under destDir, making folders as needed. An entry whose path
     * would land outside destDir (for example "../x") stops the extraction with an IOException.
     */
    public void unzip(String zipPath, String destDir) throws IOException {
        File dest = new File(destDir);
        // Canonical paths resolve "..", "." and symbolic links, so the comparison below sees where
        // a file would really land.
        String destPath = dest.getCanonicalPath();
        ZipInputStream zip = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)));
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(dest, entry.getName());
                String filePath = file.getCanonicalPath();
                // The separator is appended so that a sibling such as "/data/out2" does not count
                // as inside "/data/out". The equality case admits an entry that names the folder
                // itself.
                if (!filePath.equals(destPath) && !filePath.startsWith(destPath + File.separator)) {
                    throw new IOException("Zip entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    // Directory entries only create folders. File entries create their own parent
                    // folders below, because an archive need not list a directory before its
                    // files.
                    file.mkdirs();
                    continue;
                }
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                FileOutputStream out = new FileOutputStream(file);
                try {
                    int n;
                    // zip.read returns -1 at the end of the current entry, not of the archive, so
                    // each file receives only its own bytes.
                    while ((n = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    // Files written before an exception stay on disk. The archive stream is closed
                    // in the outer finally.
                    out.close();
                }
            }
        } finally {
            zip.close();
        }
    }
}
