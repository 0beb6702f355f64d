// Stand-in for the AdMob banner SDK, which no registry serves: a banner view that shows no ad and
// sends nothing. loadAd only logs the request under the tag "Ads".
package com.google.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
    private final String adUnitId;

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "ad requested for " + adUnitId + " (stand-in: nothing is sent)");
    }
}
