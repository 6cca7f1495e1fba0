/* Stand-in for the old AdMob SDK's AdView. Ads are a service that is not rebuilt: this is an empty
 * view of the banner's size, and since no ad server is asked, loadAd tells the listener that no ad
 * came. */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View implements Ad {
    private final AdSize adSize;
    private AdListener listener;

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is called at once, inside loadAd, unlike the SDK, which reports after a network
     * request.
     */
    public void loadAd(AdRequest request) {
        if (listener != null) {listener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);}
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(adSize.getWidth()*density), Math.round(adSize.getHeight()*density));
    }
}
