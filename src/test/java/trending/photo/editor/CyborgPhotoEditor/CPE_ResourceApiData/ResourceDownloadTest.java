/*
 * Drives the font-pack download screen under Robolectric and reaches it the way a user does,
 * through the text screen's more-fonts button. The tests cover a list fed by the server, a list
 * read from the encrypted cache, a cancel in the middle of a download, and the refusal of a pack
 * whose zip entry leaves its folder. TextActivity.fontList is static and shared by the text
 * screen, the download screen and these tests. setUp must therefore empty it, and the app details,
 * before each test; otherwise entries left by an earlier test would change which pack sits at row
 * 0.
 */
package trending.photo.editor.CyborgPhotoEditor.CPE_ResourceApiData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.data.AesCipher;
import app.data.AppConstants;
import app.model.FontItem;
import app.util.AppUtils;
import host.AppHost;
import trending.photo.editor.CyborgPhotoEditor.CPE_StickerViewNew.textmodule.TextActivity;
import trending.photo.editor.CyborgPhotoEditor.CPE_StickerViewNew.textmodule.TextActivityTest;
import trending.photo.editor.CyborgPhotoEditor.R;

@RunWith(RobolectricTestRunner.class)
public class ResourceDownloadTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // The cached-list test relies on this reset, because it expects exactly one entry after
        // the screen opens.
        TextActivity.fontList = new ArrayList<>();
        AppConstants.appDetails.clear();
    }

    /** The text screen's "more fonts" opens the download screen. */
    private ResourceDownload open() {
        TextActivity text = TextActivityTest.startLikeTheEditor();
        text.findViewById(R.id.moreFonts).performClick();
        // The click only records an intent in the text activity's shadow. The download activity is
        // built from that recorded intent, so it gets whatever extras the text screen put in.
        return Robolectric.buildActivity(ResourceDownload.class, shadowOf(text).getNextStartedActivity()).setup().get();
    }

    /** The list comes from the server; a tapped pack is downloaded, unpacked and marked downloaded. */
    @Test
    public void tappedPackIsDownloadedAndUnpacked() throws Exception {
        ResourceDownload download = open();
        // The test polls for up to 10 s until the adapter is set, and only then reads the list
        // that came from the server.
        assertTrue(AppHost.waitFor(() -> download.adapter != null, 10000));
        assertEquals("Mono", TextActivity.fontList.get(0).name);
        TextActivityTest.row(download, R.id.fontdetailsRV, 0).performClick();
        File pack = new File(download.fontdir, "Mono");
        // Both conditions are needed. The font file shows the unzip has finished, and the closed
        // dialog shows the screen has left its busy state, so the row status read next is final.
        assertTrue(AppHost.waitFor(() -> new File(pack, "font.ttf").exists() && !download.dialog.isShowing(), 10000));
        // The downloaded archive stays in the pack folder as a file named .zip, next to the
        // unpacked font.
        assertTrue(new File(pack, ".zip").exists());
        TextView status = TextActivityTest.row(download, R.id.fontdetailsRV, 0).findViewById(R.id.font_status);
        assertEquals(download.getString(R.string.font_downloaded), status.getText().toString());
    }

    /** A list cached (encrypted) by an earlier visit is shown without asking the server. */
    @Test
    public void cachedListIsUsed() throws Exception {
        // The reply has the list's shape: flag "1" and one entry keyed c, with empty logo and zip
        // links. Displaying it therefore needs nothing from the network.
        String reply = "{\"flag\":\"1\",\"data\":{\"main\":{\"c\":{\"name\":\"Cached\",\"logolink\":\"\","
                + "\"ziplink\":\"\",\"type\":\"ttf\"}}}}";
        // The reply is stored encrypted under the fonts cache key before the screen opens. The
        // asserts below show the screen took exactly this one entry.
        AppUtils.cacheData(RuntimeEnvironment.getApplication(), AesCipher.encrypt(reply), AppConstants.fontsCacheKey);
        ResourceDownload download = open();
        assertEquals(1, TextActivity.fontList.size());
        assertEquals("Cached", TextActivity.fontList.get(0).name);
        assertEquals(1, download.adapter.getItemCount());
    }

    /** Cancel while the pack downloads: the dialog closes and no archive is left. */
    @Test
    public void cancelStopsTheDownload() throws Exception {
        // Port 0 takes any free loopback port, and a backlog of 1 is enough for the single client.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        CountDownLatch release = new CountDownLatch(1);
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                OutputStream out = socket.getOutputStream();
                // The header promises 1000 bytes but only 10 are sent. The client reaches 10/1000
                // = 1% and then blocks, which keeps the download running long enough to cancel it.
                out.write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\n0123456789".getBytes());
                out.flush();
                // Holding the socket open until release keeps the client waiting for data instead
                // of seeing the end of the stream.
                release.await();
            } catch (Exception e) {
                // the client has gone
            }
        }).start();
        // The pack goes straight into the static list, so the screen shows this entry without
        // fetching a list.
        TextActivity.fontList.add(new FontItem("Slow", "http://127.0.0.1:" + server.getLocalPort() + "/slow.zip", "", "ttf", null));
        ResourceDownload download = open();
        TextActivityTest.row(download, R.id.fontdetailsRV, 0).performClick();
        // 1% means the 10 sent bytes arrived and the download is now stalled, so the cancel below
        // happens mid-transfer.
        assertTrue(AppHost.waitFor(() -> download.prog_value.getText().toString().endsWith("1%"), 10000));
        download.cancel_prog.performClick();
        // The server thread is released only after cancel, so the cancel always meets a read that
        // is still pending.
        release.countDown();
        assertTrue(AppHost.waitFor(() -> !download.dialog.isShowing(), 10000));
        server.close();
        // A user cancel must not be reported with the failure toast.
        assertFalse(ShadowToast.showedToast("Downloading Failed!!"));
        // The pack folder still exists but is empty, so the partial archive was deleted.
        assertEquals(0, new File(download.fontdir, "Slow").list().length);
    }

    /** A pack whose entry climbs out of its folder is refused before anything is written. */
    @Test
    public void packEscapingItsFolderIsRefused() throws Exception {
        // Both links are empty, so this pack is never fetched; the test writes its archive by
        // hand.
        TextActivity.fontList.add(new FontItem("Evil", "", "", "ttf", null));
        ResourceDownload download = open();
        File dir = new File(download.fontdir, "Evil");
        dir.mkdirs();
        File zip = new File(dir, ".zip");
        // info.json lists a.ttf, and the second entry's ../ path would resolve one level up, into
        // the fonts directory.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("info.json"));
            out.write("[\"a.ttf\"]".getBytes());
            out.putNextEntry(new ZipEntry("../evil.ttf"));
            out.write(1);
        }
        // unpackFont is called directly and returns false. The checks that follow show that not
        // even info.json, the first entry, was extracted, so the whole archive is rejected before
        // any write.
        assertFalse(ResourceDownload.unpackFont(download, zip, dir));
        assertFalse(new File(dir, "info.json").exists());
        assertFalse(new File(download.fontdir, "evil.ttf").exists());
    }
}
