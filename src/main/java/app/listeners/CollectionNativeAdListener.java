/*
 * Fills a freshly loaded native ad into a container owned by a CPE_MyCollection screen. When the
 * ads library reports a load, onUnifiedNativeAdLoaded destroys the ad the collection still holds
 * and stores the new one in the shared collection.nativeAd field. It then inflates the ad layout,
 * picks video media or a static image, and fills the text, icon and detail views through
 * StringUtils helpers. Finally it swaps the finished view into the container.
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

import trending.photo.editor.CyborgPhotoEditor.CPE_MyCollection;
import trending.photo.editor.CyborgPhotoEditor.R;

public final class CollectionNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    /**
     * The screen whose nativeAd field and layout inflater are used on each load.
     */
    public final CPE_MyCollection collection;
    /**
     * Receives the populated ad view; its old children are cleared on every load.
     */
    public final LinearLayout container;

    public CollectionNativeAdListener(CPE_MyCollection collection, LinearLayout container) {
        this.collection = collection;
        this.container = container;
    }

    @Override // com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener
    public final void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        CPE_MyCollection collection = this.collection;
        LinearLayout container = this.container;
        // The ad being replaced is destroyed before the field is overwritten, since afterwards no
        // reference to it would remain to release it.
        UnifiedNativeAd previousAd = collection.nativeAd;
        if (previousAd != null) {
            previousAd.destroy();
        }
        collection.nativeAd = unifiedNativeAd;
        // Inflated with a null parent, so the view has no parent until addView at the end places
        // it in the container.
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) collection.getLayoutInflater().inflate(R.layout.m_nativead_mideam4, null);
        VideoController videoController = unifiedNativeAd.getVideoController();
        // Video lifecycle events go to a CollectionVideoCallback bound to the same collection.
        videoController.setVideoLifecycleCallbacks(new CollectionVideoCallback(collection));
        MediaView mediaView = unifiedNativeAdView.findViewById(R.id.ad_media);
        ImageView imageView = unifiedNativeAdView.findViewById(R.id.ad_image);
        // Only one media view stays visible: the MediaView for video content, the ImageView
        // otherwise, and the other is set GONE.
        if (videoController.hasVideoContent()) {
            unifiedNativeAdView.setMediaView(mediaView);
            imageView.setVisibility(View.GONE);
        } else {
            unifiedNativeAdView.setImageView(imageView);
            mediaView.setVisibility(View.GONE);
            // An ad with an empty image list makes get(0) throw IndexOutOfBoundsException, which
            // is swallowed, so the ImageView just stays without a drawable.
            try {
                imageView.setImageDrawable(unifiedNativeAd.getImages().get(0).getDrawable());
            } catch (IndexOutOfBoundsException e) {
            }
        }
        // Runs before the view getters below, which return the asset views set on
        // unifiedNativeAdView. The next statement nests calls: registerDetailViews's result is
        // passed as the headline TextView, bindHeadline's result as the body TextView, and
        // bindBody's result is cast to Button to take the call-to-action text.
        StringUtils.registerAssetViews(unifiedNativeAdView, R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon);
        ((Button) StringUtils.bindBody(unifiedNativeAd, (TextView) StringUtils.bindHeadline(unifiedNativeAd, (TextView) StringUtils.registerDetailViews(unifiedNativeAdView, R.id.ad_price, R.id.ad_stars, R.id.ad_store, R.id.ad_advertiser), unifiedNativeAdView), unifiedNativeAdView)).setText(unifiedNativeAd.getCallToAction());
        // A missing icon is removed (GONE), while a missing price, store, rating or advertiser
        // uses INVISIBLE, so its space is kept.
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
        // The ad is attached only after every asset view has been filled.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
        // Clearing first keeps a single ad view in the container across repeated loads.
        container.removeAllViews();
        container.addView(unifiedNativeAdView);
        container.setVisibility(View.VISIBLE);
    }
}
