/*
 * Lists the images in the messaging app's hidden status folder on external storage, newest first.
 * A tap copies the image into the app's own status folder under a Status_ prefix and then asks the
 * media scanner to index the copy. listImages and statusFolder are static and shared with
 * SavedStatusActivity, which reads back the same folder with the same prefix, so the two screens
 * agree on where saved copies live and how they are named. An adaptive banner sized to the screen
 * width loads into a container that starts hidden.
 */
package trending.photo.editor.CyborgPhotoEditor.CPE_WpStatusSaver;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.ads.savedstatus.WpAdListener;
import app.data.AppConstants;

import base.BaseActivity;

import trending.photo.editor.CyborgPhotoEditor.R;

/**
 * Status saver (tool mode 5): lists the status images the messaging app keeps in
 * <ext>/WhatsApp/Media/.Statuses; a tap copies one into the app's Statuses folder as Status_<name>.
 */
public class WpActivity extends BaseActivity implements StatusAdapter.StatusClickListener {

    public FrameLayout adContainer;
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wp_status);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.savedstatus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WpActivity.this, SavedStatusActivity.class));
            }
        });

        // Read only once, at creation: statuses that arrive while this screen is open show only
        // after it is reopened. A missing or unreadable folder gives an empty list.
        ArrayList<File> statuses = listImages(new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses"), null);
        RecyclerView recyclerView = findViewById(R.id.statusRV);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new StatusAdapter(this, statuses));
        findViewById(R.id.nostatus).setVisibility(statuses.isEmpty() ? View.VISIBLE : View.GONE);

        // The banner shows only when an ad loads (WpAdListener).
        adContainer = findViewById(R.id.adContainerView);
        adContainer.setVisibility(View.GONE);
        adView = new AdView(this);
        adView.setAdUnitId(AppConstants.bannerAdUnitId);
        // The adaptive size takes a width in dp: widthPixels divided by density, e.g. 1080 px at
        // density 3.0 gives 360 dp; the int cast drops any fraction.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().density)));
        adContainer.addView(adView);
        adView.setAdListener(new WpAdListener(this));
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Image files (jpg, jpeg, png) of dir whose names start with prefix (any when null), newest
     * first.
     */
    public static ArrayList<File> listImages(File dir, String prefix) {
        ArrayList<File> images = new ArrayList<>();
        // listFiles returns null when dir is missing, not a directory or unreadable; that case
        // returns the empty list instead of failing.
        File[] files = dir.listFiles();
        if (files == null) {
            return images;
        }
        for (File file : files) {
            // Lowercased only for the extension test, so .JPG or .Png match; the prefix test below
            // uses the original name and is case-sensitive.
            String name = file.getName().toLowerCase();
            // isFile skips folders even when they are named like images. Example with prefix
            // Status_: Status_a.JPG is kept, while status_a.jpg and Status_b.mp4 are not.
            if (file.isFile() && (prefix == null || file.getName().startsWith(prefix))
                    && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                images.add(file);
            }
        }
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Arguments reversed for descending order: a file modified at 2000 ms sorts before
                // one at 1000 ms. A file whose time cannot be read reports 0 and goes last.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return images;
    }

    /**
     * Where saved statuses go: <ext>/<app_name>/Statuses/, apart from the creations that My
     * creations lists from the app's folder.
     */
    public static File statusFolder(android.content.Context context) {
        // Built from the external storage root and the app_name string, so changing that string
        // moves new saves and hides the older ones from SavedStatusActivity.
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getResources().getString(R.string.app_name) + "/Statuses");
    }

    @Override
    public void onStatusClicked(File file) {
        File dir = statusFolder(this);
        // mkdirs also returns false when the folder already exists, so its result is not checked;
        // if the folder cannot be made, FileOutputStream throws below.
        dir.mkdirs();
        // The same source name always maps to the same target, so saving one status twice
        // overwrites the first copy instead of adding a second.
        File target = new File(dir, "Status_" + file.getName());
        try {
            InputStream in = new FileInputStream(file);
            OutputStream out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the file; the copy moves 8 KB at a time, so no image
            // is ever held whole in memory.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Failed To Save Status!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only after a complete copy; the scan request lets gallery apps list the new
        // file.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
        Toast.makeText(this, "Status Saved", Toast.LENGTH_SHORT).show();
    }
}
