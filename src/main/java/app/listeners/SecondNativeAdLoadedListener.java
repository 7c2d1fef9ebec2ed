/*
 * Binds each newly loaded native ad into the activity's second ad slot. It swaps secondUnifiedAd,
 * inflates m_nativead_mideam4, attaches a VideoLifecycleListener and picks the media or image
 * view. It then registers and fills the asset views, much of it through StringUtils helpers. Last,
 * it hands the ad to the view and places the view in the container. The steps match
 * FirstNativeAdLoadedListener apart from those helper calls.
 */
package app.listeners;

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

import trending.photo.editor.CyborgPhotoEditor.CPE_MainActivity;
import trending.photo.editor.CyborgPhotoEditor.R;

/**
 * Replaces whatever native ad the main screen shows with the newly loaded one.
 */
public final class SecondNativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final CPE_MainActivity activity;
    public final LinearLayout container;

    @Override
    public final void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        CPE_MainActivity activity = this.activity;
        LinearLayout container = this.container;
        UnifiedNativeAd previousAd;
        // The previous ad is destroyed before the field is overwritten; after that it can no
        // longer be reached.
        if (activity.secondUnifiedAd != null) {
            previousAd = activity.secondUnifiedAd;
            if (previousAd != null) {
                previousAd.destroy();
            }
        }
        // Stored before any binding, so even if a later step throws, the activity keeps this ad
        // for the next destroy.
        activity.secondUnifiedAd = unifiedNativeAd;
        // Inflated without a parent; it is attached to the container at the end.
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.m_nativead_mideam4, null);

        VideoController vc = unifiedNativeAd.getVideoController();
        // Built with the activity and attached on every load, with or without video content.
        vc.setVideoLifecycleCallbacks(new VideoLifecycleListener(activity));

        // Exactly one of these two views is registered below; the other is hidden.
        MediaView mediaView = unifiedNativeAdView.findViewById(R.id.ad_media);
        ImageView mainImageView = unifiedNativeAdView.findViewById(R.id.ad_image);


        // A video ad uses the media view. Otherwise the image view shows the first image.
        if (vc.hasVideoContent()) {
            unifiedNativeAdView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            unifiedNativeAdView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            try {
                // An ad with no images throws here. The exception is swallowed, leaving the image
                // view empty.
                mainImageView.setImageDrawable(unifiedNativeAd.getImages().get(0).getDrawable());
            } catch (IndexOutOfBoundsException e) {
            }
        }
        // The asset views must be set before their contents are filled below.
        StringUtils.registerAssetViews(unifiedNativeAdView, R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon);



        // From the native ad view, find the reference to the Button.
        Button callToActionView = (Button) StringUtils.bindBody(unifiedNativeAd, (TextView) StringUtils.bindHeadline(unifiedNativeAd, (TextView) StringUtils.registerDetailViews(unifiedNativeAdView, R.id.ad_price, R.id.ad_stars, R.id.ad_store, R.id.ad_advertiser), unifiedNativeAdView), unifiedNativeAdView);
        // The nested calls above run innermost first. registerDetailViews runs with the price,
        // stars, store and advertiser ids, then bindHeadline takes its result, then bindBody takes
        // that. The last return value is cast to the Button that gets this text.
        callToActionView.setText(unifiedNativeAd.getCallToAction());
        // A missing icon is GONE and frees its space. Missing price, store, rating or advertiser
        // views are INVISIBLE and keep their space.
        if (unifiedNativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getPrice() == null) {
            // The branch for a present price goes through revealPriceView with VISIBLE, and its
            // result is cast to TextView for the price text.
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
            // The rating view is cast to RatingBar before being handed to bindStarRating, so a
            // different view under ad_stars fails at the cast.
            StringUtils.bindStarRating(unifiedNativeAd, (RatingBar) unifiedNativeAdView.getStarRatingView(), unifiedNativeAdView, View.VISIBLE);
        }

        if (unifiedNativeAd.getAdvertiser() == null) {
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            // The advertiser view is cast to TextView before the call, with VISIBLE passed in as
            // for the rating.
            StringUtils.bindAdvertiser(unifiedNativeAd, (TextView) unifiedNativeAdView.getAdvertiserView(), unifiedNativeAdView, View.VISIBLE);
        }

        // Called after every asset view is set up.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
        // Cleared first so the container holds only one ad.
        container.removeAllViews();
        container.addView(unifiedNativeAdView);
        // Made visible only after the new view is attached; nothing here hides the container
        // again.
        container.setVisibility(View.VISIBLE);
    }

    /**
     * Both fields are set once, so every later load reuses the same activity and container.
     */
    public SecondNativeAdLoadedListener(CPE_MainActivity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
    }
}
