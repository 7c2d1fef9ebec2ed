package app.ads.savedstatus;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import trending.photo.editor.CyborgPhotoEditor.CPE_WpStatusSaver.SavedStatusActivity;
import trending.photo.editor.CyborgPhotoEditor.R;

/**
 * Renders each loaded native ad into the saved-status screen's container, replacing any earlier
 * ad.
 */
public final class SavedStatusAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final SavedStatusActivity activity;
    public final LinearLayout container;

    public SavedStatusAdLoadedListener(SavedStatusActivity savedStatusActivity, LinearLayout linearLayout) {
        this.activity = savedStatusActivity;
        this.container = linearLayout;
    }

    @Override
    public final void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        SavedStatusActivity savedStatusActivity = this.activity;
        LinearLayout linearLayout = this.container;
        // The previously held ad is destroyed before the new one is stored, so the activity
        // references only one.
        UnifiedNativeAd previousAd = savedStatusActivity.unifiedNativeAd;
        if (previousAd != null) {
            previousAd.destroy();
        }
        savedStatusActivity.unifiedNativeAd = unifiedNativeAd;
        // Inflating without a parent drops the root's XML size, and addView below applies the
        // container's defaults.
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) savedStatusActivity.getLayoutInflater().inflate(R.layout.m_nativead_mideam4, null);
        VideoController videoController = unifiedNativeAd.getVideoController();
        videoController.setVideoLifecycleCallbacks(new SavedStatusVideoCallback(savedStatusActivity));
        MediaView mediaView = (MediaView) unifiedNativeAdView.findViewById(R.id.ad_media);
        ImageView imageView = (ImageView) unifiedNativeAdView.findViewById(R.id.ad_image);
        // Only one of the media view and the image view is registered; the other becomes GONE (8).
        if (videoController.hasVideoContent()) {
            unifiedNativeAdView.setMediaView(mediaView);
            imageView.setVisibility(8);
        } else {
            unifiedNativeAdView.setImageView(imageView);
            mediaView.setVisibility(8);
            try {
                // With an empty image list, the image view stays blank instead of failing.
                imageView.setImageDrawable(unifiedNativeAd.getImages().get(0).getDrawable());
            } catch (IndexOutOfBoundsException ignored) {
            }
        }
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
        unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
        unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));
        unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) unifiedNativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
        ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        // The icon collapses with GONE (8), while the absent optional fields below use INVISIBLE
        // (4) and keep their space.
        if (unifiedNativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(8);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(0);
        }
        if (unifiedNativeAd.getPrice() == null) {
            unifiedNativeAdView.getPriceView().setVisibility(4);
        } else {
            unifiedNativeAdView.getPriceView().setVisibility(0);
            ((TextView) unifiedNativeAdView.getPriceView()).setText(unifiedNativeAd.getPrice());
        }
        if (unifiedNativeAd.getStore() == null) {
            unifiedNativeAdView.getStoreView().setVisibility(4);
        } else {
            unifiedNativeAdView.getStoreView().setVisibility(0);
            ((TextView) unifiedNativeAdView.getStoreView()).setText(unifiedNativeAd.getStore());
        }
        if (unifiedNativeAd.getStarRating() == null) {
            unifiedNativeAdView.getStarRatingView().setVisibility(4);
        } else {
            ((RatingBar) unifiedNativeAdView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating().floatValue());
            unifiedNativeAdView.getStarRatingView().setVisibility(0);
        }
        if (unifiedNativeAd.getAdvertiser() == null) {
            unifiedNativeAdView.getAdvertiserView().setVisibility(4);
        } else {
            ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
            unifiedNativeAdView.getAdvertiserView().setVisibility(0);
        }
        // Attach the ad only after every asset view has been bound and its visibility set.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
        // Removing old views first keeps exactly one ad view in the container across repeated
        // loads.
        linearLayout.removeAllViews();
        linearLayout.addView(unifiedNativeAdView);
        linearLayout.setVisibility(0);
    }
}
