/*
 * Fills the main screen's first native ad slot each time an ad loads. It swaps the activity's
 * firstUnifiedAd, inflates a fresh m_nativead_mideam4 view and attaches a VideoEndCallback. It
 * then registers and fills every asset view, hands the ad to the view and puts the view in the
 * container. Each load builds its own ad view, so nothing from the previous view is reused.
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

import trending.photo.editor.CyborgPhotoEditor.CPE_MainActivity;
import trending.photo.editor.CyborgPhotoEditor.R;

public final class FirstNativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    /**
     * Both are fixed at construction; the container is emptied and refilled on every load.
     */
    public final CPE_MainActivity activity;
    public final LinearLayout container;

    public FirstNativeAdLoadedListener(CPE_MainActivity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
    }

    /**
     * Binds a newly loaded native ad into the container, replacing whatever was shown before.
     */
    @Override
    public final void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        CPE_MainActivity activity = this.activity;
        LinearLayout container = this.container;
        // The previous ad is destroyed before its reference is overwritten, so the activity holds
        // only one native ad at a time.
        if (activity.firstUnifiedAd != null) {
            activity.firstUnifiedAd.destroy();
        }

        // The new ad is stored before any binding, so even if a later step throws, the activity
        // still holds it for the next destroy.
        activity.firstUnifiedAd = ad;
        // Inflated with a null parent, so the view is not attached until it is added to the
        // container below.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.m_nativead_mideam4, null);

        VideoController vc = ad.getVideoController();
        // Built with the activity and attached on every load, whether or not the ad has video.
        vc.setVideoLifecycleCallbacks(new VideoEndCallback(activity));

        // Exactly one of these two views is registered with the ad view below; the other is
        // hidden.
        MediaView mainMediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);

        // Video ads use the MediaView and hide the image view. Other ads show their first image
        // and hide the MediaView.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mainMediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mainMediaView.setVisibility(View.GONE);
            // An ad with no images leaves the image view empty instead of crashing.
            try {
                // Only the first image is shown. For example, an ad with three images displays
                // image 0, and the others are not used.
                mainImageView.setImageDrawable(ad.getImages().get(0).getDrawable());
            } catch (IndexOutOfBoundsException ignored) {
            }
        }

        // Asset views are registered and filled before setNativeAd so the ad view tracks them.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        ((TextView) adView.getBodyView()).setText(ad.getBody());
        ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());

        // getIcon is read twice, once for the check and once for the drawable, and VISIBLE is set
        // explicitly after the drawable.
        if (ad.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Optional assets use INVISIBLE rather than GONE, so the layout keeps their space. A
        // missing icon uses GONE instead.
        if (ad.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            // Visibility comes before the text for price and store but after it for the icon,
            // rating and advertiser. All of this runs before the view is attached, so the order
            // has no visible effect.
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(ad.getPrice());
        }

        if (ad.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(ad.getStore());
        }

        // The Double rating is narrowed to float for the RatingBar; for example, 4.5 becomes 4.5f.
        if (ad.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (ad.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(ad.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // setNativeAd comes after all assets are set. Clearing the container first leaves only
        // this ad view inside it.
        adView.setNativeAd(ad);
        // Drops the previous ad view from the container; the ad behind it was already destroyed at
        // the top.
        container.removeAllViews();
        container.addView(adView);
        // Set last, once the view is in place. Nothing here hides the container, so it stays
        // visible across later loads.
        container.setVisibility(View.VISIBLE);
    }
}
