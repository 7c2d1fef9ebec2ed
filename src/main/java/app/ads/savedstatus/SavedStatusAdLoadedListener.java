/*
 * Renders a freshly loaded native ad into the saved-status screen's container. The activity's
 * unifiedNativeAd field holds the current ad: each callback destroys the earlier ad and stores the
 * new one. It then inflates the ad layout and chooses media or image presentation by whether the
 * video controller reports video content. Text, icon and optional fields such as price, store,
 * rating and advertiser are then bound or hidden, and the populated view replaces whatever the
 * container held before.
 */
package app.ads.savedstatus;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import app.util.StringUtils;

import trending.photo.editor.CyborgPhotoEditor.CPE_WpStatusSaver.SavedStatusActivity;
import trending.photo.editor.CyborgPhotoEditor.R;

public final class SavedStatusAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final SavedStatusActivity activity;
    public final LinearLayout container;

    public SavedStatusAdLoadedListener(SavedStatusActivity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public final void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        SavedStatusActivity activity = this.activity;
        LinearLayout container = this.container;
        // The field is null on the first load, so destroy runs only for an ad stored by a previous
        // call; this keeps one live ad per activity.
        UnifiedNativeAd previousAd = activity.unifiedNativeAd;
        if (previousAd != null) {
            previousAd.destroy();
        }
        activity.unifiedNativeAd = unifiedNativeAd;
        // Inflated with no parent; it is attached later by addView.
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.m_nativead_mideam4, null);
        VideoController videoController = unifiedNativeAd.getVideoController();
        // Each load installs a fresh video callback built with the saved-status activity.
        videoController.setVideoLifecycleCallbacks(new SavedStatusVideoCallback(activity));
        MediaView mediaView = unifiedNativeAdView.findViewById(R.id.ad_media);
        ImageView imageView = unifiedNativeAdView.findViewById(R.id.ad_image);
        // Only one of the media view and the image view is registered; the other becomes GONE.
        if (videoController.hasVideoContent()) {
            unifiedNativeAdView.setMediaView(mediaView);
            imageView.setVisibility(View.GONE);
        } else {
            unifiedNativeAdView.setImageView(imageView);
            mediaView.setVisibility(View.GONE);
            try {
                // With an empty image list, the image view stays blank instead of failing.
                imageView.setImageDrawable(unifiedNativeAd.getImages().get(0).getDrawable());
            } catch (IndexOutOfBoundsException ignored) {
            }
        }
        StringUtils.registerAssetViews(unifiedNativeAdView, R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon);
        ((Button) StringUtils.bindBody(unifiedNativeAd, (TextView) StringUtils.bindHeadline(unifiedNativeAd, (TextView) StringUtils.registerDetailViews(unifiedNativeAdView, R.id.ad_price, R.id.ad_stars, R.id.ad_store, R.id.ad_advertiser), unifiedNativeAdView), unifiedNativeAdView)).setText(unifiedNativeAd.getCallToAction());
        // The icon collapses with GONE, while the absent optional fields below use INVISIBLE
        // and keep their space.
        if (unifiedNativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        // An ad without a price keeps the price view's slot but shows nothing there; with a price,
        // the view is made visible and given the text.
        if (unifiedNativeAd.getPrice() == null) {
            unifiedNativeAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) StringUtils.revealPriceView(unifiedNativeAdView, View.VISIBLE)).setText(unifiedNativeAd.getPrice());
        }
        if (unifiedNativeAd.getStore() == null) {
            unifiedNativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) StringUtils.revealStoreView(unifiedNativeAdView, View.VISIBLE)).setText(unifiedNativeAd.getStore());
        }
        if (unifiedNativeAd.getStarRating() == null) {
            unifiedNativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            StringUtils.bindStarRating(unifiedNativeAd, (RatingBar) unifiedNativeAdView.getStarRatingView(), unifiedNativeAdView, View.VISIBLE);
        }
        if (unifiedNativeAd.getAdvertiser() == null) {
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            StringUtils.bindAdvertiser(unifiedNativeAd, (TextView) unifiedNativeAdView.getAdvertiserView(), unifiedNativeAdView, View.VISIBLE);
        }
        // Attaching the ad is the last of the view setup steps, after every asset view has been
        // registered and bound.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
        // Clearing first stops successive loads from piling up ad views in the container.
        container.removeAllViews();
        container.addView(unifiedNativeAdView);
        // Visibility turns on only after the new view has been added.
        container.setVisibility(View.VISIBLE);
    }
}
