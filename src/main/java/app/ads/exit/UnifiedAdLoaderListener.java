/*
 * Fills a native ad layout when an ad finishes loading and shows it in the given container. The
 * activity's unifiedNativeAd field is shared state: each load destroys the ad stored there and
 * stores the new one, so only the latest ad is kept alive. The listener then inflates the layout
 * and picks media or image presentation by whether the video controller reports video content. It
 * binds the text, icon and optional fields, attaches the ad, and finally replaces the container's
 * children with the new view.
 */
package app.ads.exit;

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

import trending.photo.editor.CyborgPhotoEditor.CPEMyAds.Activities.ExitAdAppsActivity;
import trending.photo.editor.CyborgPhotoEditor.R;

public final class UnifiedAdLoaderListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final ExitAdAppsActivity activity;
    public final LinearLayout container;

    public UnifiedAdLoaderListener(ExitAdAppsActivity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public final void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        ExitAdAppsActivity activity = this.activity;
        LinearLayout container = this.container;
        // On the first load the field is null and nothing is destroyed; after that, the older ad
        // is destroyed before the activity's reference is replaced, so at most one ad is held at a
        // time.
        UnifiedNativeAd previousAd = activity.unifiedNativeAd;
        if (previousAd != null) {
            previousAd.destroy();
        }
        activity.unifiedNativeAd = unifiedNativeAd;
        // Inflated without a parent, so the view stays detached until it is added to the container
        // at the end of this method.
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.m_nativead_mideam4, null);
        VideoController videoController = unifiedNativeAd.getVideoController();
        videoController.setVideoLifecycleCallbacks(new ExitAdVideoCallback(activity));
        MediaView mediaView = unifiedNativeAdView.findViewById(R.id.ad_media);
        ImageView imageView = unifiedNativeAdView.findViewById(R.id.ad_image);
        // Exactly one of the media view and the image view is registered; the other is set to GONE.
        if (videoController.hasVideoContent()) {
            unifiedNativeAdView.setMediaView(mediaView);
            imageView.setVisibility(View.GONE);
        } else {
            unifiedNativeAdView.setImageView(imageView);
            mediaView.setVisibility(View.GONE);
            try {
                // Only the first image is used; an empty list throws IndexOutOfBoundsException,
                // which is swallowed and leaves the image view empty.
                imageView.setImageDrawable(unifiedNativeAd.getImages().get(0).getDrawable());
            } catch (IndexOutOfBoundsException ignored) {
            }
        }
        StringUtils.registerAssetViews(unifiedNativeAdView, R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon);
        ((Button) StringUtils.bindBody(unifiedNativeAd, (TextView) StringUtils.bindHeadline(unifiedNativeAd, (TextView) StringUtils.registerDetailViews(unifiedNativeAdView, R.id.ad_price, R.id.ad_stars, R.id.ad_store, R.id.ad_advertiser), unifiedNativeAdView), unifiedNativeAdView)).setText(unifiedNativeAd.getCallToAction());
        // A missing icon uses GONE, but the optional fields below use INVISIBLE, which
        // keeps their space in the layout.
        if (unifiedNativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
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
        // Called only after all asset views are bound, so the ad is attached to a fully populated
        // view.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
        // Removing the old children first means each load replaces the shown ad instead of
        // stacking a second view.
        container.removeAllViews();
        container.addView(unifiedNativeAdView);
        // The container becomes visible here, after the new ad view is in place.
        container.setVisibility(View.VISIBLE);
    }
}
