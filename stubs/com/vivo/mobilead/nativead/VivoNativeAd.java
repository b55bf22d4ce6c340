// Stand-in for the vivo native ad: delivers the ads that a run has put into ADS.
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.VivoAdManager;

import java.util.ArrayList;
import java.util.List;

public class VivoNativeAd {
    public static final List<NativeResponse> ADS = new ArrayList<>();
    private final NativeAdListener listener;
    private final AdError error;

    public VivoNativeAd(Activity activity, String positionId, NativeAdListener listener) {
        this.listener = listener;
        error = VivoAdManager.getInstance().check(positionId);
    }

    /**
     * This stub answers at once, on the caller's thread, with a copy of ADS, whereas the vivo SDK
     * fetches ads from its server and answers later.
     */
    public void loadAd() {
        if (error != null) listener.onNoAD(error);
        else if (ADS.isEmpty()) listener.onNoAD(new AdError(3, "no ad"));
        else listener.onADLoaded(new ArrayList<>(ADS));
    }
}
