/*
 * Configures the controller's shared AdView and makes it the container's only child before
 * requesting an ad. The fields are fixed at construction.
 */
package banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import ads.AdController;

/**
 * Puts the controller's banner into the container and asks it to load an ad for the given unit.
 */
public final class BannerAdLoader {
    public final Context context;
    public final FrameLayout container;
    public final String adUnitId;
    public final AdController controller;

    public BannerAdLoader(Context context, FrameLayout container, String adUnitId, AdController controller) {
        this.context = context;
        this.container = container;
        this.adUnitId = adUnitId;
        this.controller = controller;
    }

    public void load() {
        // Unit id and size are set on the view before loadAd, so the request goes out with both in
        // place.
        controller.adView.setAdUnitId(adUnitId);
        controller.adView.setAdSize(AdSize.BANNER);
        // Clearing first leaves the banner as the container's single child.
        container.removeAllViews();
        container.addView(controller.adView);
        // A default request with no extra targeting.
        controller.adView.loadAd(new AdRequest.Builder().build());
    }
}
