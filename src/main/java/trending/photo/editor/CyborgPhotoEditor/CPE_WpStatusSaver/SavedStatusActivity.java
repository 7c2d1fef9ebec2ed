/*
 * Shows the saved statuses in a three-column grid and opens a tapped one in the image viewer. The
 * list is reloaded from the status folder on every resume, so copies that WpActivity made while
 * this screen was in the background appear on return. A tap hands the file's path over through the
 * shared EditorState before starting the viewer. A native ad is requested once at creation and
 * drawn into the native ad container by its listener. An ad stored in unifiedNativeAd is destroyed
 * with the screen.
 */
package trending.photo.editor.CyborgPhotoEditor.CPE_WpStatusSaver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.io.File;
import java.util.ArrayList;

import app.ads.savedstatus.SavedStatusAdLoadedListener;
import app.data.AppConstants;
import app.listeners.EditorState;

import base.BaseActivity;

import trending.photo.editor.CyborgPhotoEditor.CPE_ImageviewActivity;
import trending.photo.editor.CyborgPhotoEditor.R;

/**
 * Lists the statuses saved by WpActivity (Status_* in the app's Statuses folder); a tap opens one in the
 * image viewer.
 */
public class SavedStatusActivity extends BaseActivity implements StatusAdapter.StatusClickListener {

    /**
     * Not assigned anywhere in this class; onDestroy frees it only when something has set it.
     */
    public UnifiedNativeAd unifiedNativeAd;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_status);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.savedRV);
        // Three columns, the same grid as WpActivity, so both screens lay out thumbnails alike.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        LinearLayout adLayout = findViewById(R.id.native_ad_container);
        AdLoader adLoader = new AdLoader.Builder(this, AppConstants.nativeAdUnitId)
                .forUnifiedNativeAd(new SavedStatusAdLoadedListener(this, adLayout))
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done in onResume rather than onCreate so that saves made since the last visit show up; a
        // folder that does not exist yet gives an empty list, not null.
        ArrayList<File> saved = WpActivity.listImages(WpActivity.statusFolder(this), "Status_");
        // A new adapter each time, because StatusAdapter keeps the list it is given and has no
        // method to swap it.
        recyclerView.setAdapter(new StatusAdapter(this, saved));
        // The empty-state view is the only feedback when the folder holds no Status_ images, for
        // example right after install.
        findViewById(R.id.nosaved).setVisibility(saved.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStatusClicked(File file) {
        // The path travels through the shared EditorState rather than the intent, so it must be
        // set before the viewer is started.
        EditorState.imagePath = file.getAbsolutePath();
        startActivity(new Intent(this, CPE_ImageviewActivity.class));
    }

    @Override
    public void onDestroy() {
        // Null unless an ad was stored in the field, so the check avoids a NullPointerException on
        // screens whose ad never loaded.
        if (unifiedNativeAd != null) {
            unifiedNativeAd.destroy();
        }
        super.onDestroy();
    }
}
