// Stand-in for the vivo interstitial ad: ready on load, shown on showAd.
package com.vivo.mobilead.interstitial;

import android.app.Activity;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VivoAdError;

public class VivoInterstialAd {
    private final IAdListener listener;
    private final VivoAdError error;

    public VivoInterstialAd(Activity activity, String positionId, IAdListener listener) {
        this.listener = listener;
        error = VivoAdManager.getInstance().check(positionId);
    }

    public void load() {
        if (error != null) listener.onAdFailed(error);
        else listener.onAdReady();
    }

    /**
     * This stub only calls onAdShow and displays nothing, whereas the vivo SDK shows the loaded ad
     * full-screen.
     */
    public void showAd() {
        listener.onAdShow();
    }
}
