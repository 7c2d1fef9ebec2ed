/*
 * Stateless static helpers. The colour setters resolve a colour resource through ContextCompat
 * against the given context. The native ad helpers register asset views on a UnifiedNativeAdView
 * and then fill them from a UnifiedNativeAd. The fill and visibility helpers read views back from
 * the ad view, so registerAssetViews and registerDetailViews must run first to give those getters
 * views to return.
 */
package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import androidx.core.content.ContextCompat;

/**
 * Small view and text helpers shared by the adapters, the screens and the native ad listeners.
 */
public class StringUtils {

    /**
     * Inflates layout with the parent's context, as LayoutInflater.inflate(layout, root, attach).
     */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        // The inflater comes from the parent's context, while root may be another group. With
        // attach true, LayoutInflater adds the view to root and returns root rather than the new
        // view.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    /**
     * Sets the text colour from a colour resource.
     */
    public static void setTextColor(Context context, int colorRes, TextView textView) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    /**
     * Sets the background colour from a colour resource.
     */
    public static void applyBackgroundColor(Context context, int colorRes, View view) {
        view.setBackgroundColor(ContextCompat.getColor(context, colorRes));
    }

    public static StringBuilder stringBuilder(String start) {
        return new StringBuilder(start);
    }

    /**
     * Native ad binding, in the order the ad listeners chain it: registerAssetViews, then
     * registerDetailViews gives the headline view, bindHeadline the body view and bindBody the
     * call-to-action view.
     */
    public static void registerAssetViews(UnifiedNativeAdView adView, int headlineId, int bodyId, int callToActionId, int iconId) {
        // Each id is looked up inside adView only. An id absent from its layout registers null for
        // that asset.
        adView.setHeadlineView(adView.findViewById(headlineId));
        adView.setBodyView(adView.findViewById(bodyId));
        adView.setCallToActionView(adView.findViewById(callToActionId));
        adView.setIconView(adView.findViewById(iconId));
    }

    public static View registerDetailViews(UnifiedNativeAdView adView, int priceId, int starsId, int storeId, int advertiserId) {
        adView.setPriceView(adView.findViewById(priceId));
        adView.setStarRatingView(adView.findViewById(starsId));
        adView.setStoreView(adView.findViewById(storeId));
        adView.setAdvertiserView(adView.findViewById(advertiserId));
        // Returns the headline view registered above, so the caller can cast it to a TextView for
        // bindHeadline.
        return adView.getHeadlineView();
    }

    public static View bindHeadline(UnifiedNativeAd ad, TextView headline, UnifiedNativeAdView adView) {
        headline.setText(ad.getHeadline());
        return adView.getBodyView();
    }

    public static View bindBody(UnifiedNativeAd ad, TextView body, UnifiedNativeAdView adView) {
        body.setText(ad.getBody());
        return adView.getCallToActionView();
    }

    /** Sets the price view's visibility and returns it. */
    public static View revealPriceView(UnifiedNativeAdView adView, int visibility) {
        // Requires registerDetailViews to have registered a price view. The same registered view
        // is both changed and returned.
        adView.getPriceView().setVisibility(visibility);
        return adView.getPriceView();
    }

    /** Sets the store view's visibility and returns it. */
    public static View revealStoreView(UnifiedNativeAdView adView, int visibility) {
        adView.getStoreView().setVisibility(visibility);
        return adView.getStoreView();
    }

    public static void bindStarRating(UnifiedNativeAd ad, RatingBar stars, UnifiedNativeAdView adView, int visibility) {
        // Precondition: the ad has a star rating, because the Double is unboxed with floatValue.
        // The visibility is set on the registered star view, not on the stars argument.
        stars.setRating(ad.getStarRating().floatValue());
        adView.getStarRatingView().setVisibility(visibility);
    }

    public static void bindAdvertiser(UnifiedNativeAd ad, TextView advertiser, UnifiedNativeAdView adView, int visibility) {
        // The visibility goes to the advertiser view registered on adView, which need not be the
        // advertiser view passed in for the text.
        advertiser.setText(ad.getAdvertiser());
        adView.getAdvertiserView().setVisibility(visibility);
    }
}
