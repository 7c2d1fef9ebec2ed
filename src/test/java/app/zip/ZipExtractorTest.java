/*
 * Builds a one-entry zip whose entry name climbs two levels above the target folder. It checks
 * that ZipExtractor.unzip throws IOException and writes no file outside that folder. It runs as a
 * plain JUnit test, without Robolectric.
 */
package app.zip;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipExtractorTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** An entry that would land outside the target folder stops the unzip and is not written. */
    @Test
    public void entryEscapingTheFolderIsRefused() throws Exception {
        File zip = temp.newFile("pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // From a/b, ../../ resolves to the temporary root, which is where outside.ttf would
            // land.
            out.putNextEntry(new ZipEntry("../../outside.ttf"));
            out.write(1);
        }
        File dest = new File(temp.getRoot(), "a/b");
        try {
            new ZipExtractor().unzip(zip.getPath(), dest.getPath());
            fail("unzipped an entry outside " + dest);
        } catch (IOException expected) {
            // Checked inside the catch, so it runs only when the expected exception was thrown.
            assertFalse(new File(temp.getRoot(), "outside.ttf").exists());
        }
    }
}
