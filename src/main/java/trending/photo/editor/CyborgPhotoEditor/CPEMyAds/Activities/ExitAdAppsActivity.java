/*
 * Exit confirmation screen. It requests one native ad for the unit id in AppConstants as soon as
 * it is created, and UnifiedAdLoaderListener gets the container to fill. Yes closes every activity
 * of the task's affinity. No and the back key both start CPE_MainActivity again and finish this
 * one.
 */
package trending.photo.editor.CyborgPhotoEditor.CPEMyAds.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.ads.exit.UnifiedAdLoaderListener;
import app.data.AppConstants;

import base.BaseActivity;

import trending.photo.editor.CyborgPhotoEditor.CPE_MainActivity;
import trending.photo.editor.CyborgPhotoEditor.R;

/**
 * Exit screen opened by the main screen's back: a native ad slot, "Yes" closes the app, "No" and
 * back return to the main screen (which finished when this opened).
 */
public class ExitAdAppsActivity extends BaseActivity {

    public UnifiedNativeAd unifiedNativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_ad_apps);

        findViewById(R.id.exit_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity finishes this activity and every one below it in the task with
                // the same affinity.
                finishAffinity();
            }
        });
        findViewById(R.id.exit_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No goes through the same path as the back key, so both relaunch the main screen
                // the same way.
                onBackPressed();
            }
        });

        LinearLayout adLayout = findViewById(R.id.native_ad_container);
        AdLoader adLoader = new AdLoader.Builder(this, AppConstants.nativeAdUnitId)
                .forUnifiedNativeAd(new UnifiedAdLoaderListener(this, adLayout))
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, CPE_MainActivity.class));
        finish();
    }

    @Override
    public void onDestroy() {
        // Releases the ad held in unifiedNativeAd, if any, before the activity is torn down.
        if (unifiedNativeAd != null) {
            unifiedNativeAd.destroy();
        }
        super.onDestroy();
    }
}
