// Stand-in for the vivo banner ad: a plain placeholder view.
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VivoAdError;

public class VivoBannerAd {
    private final Activity activity;
    private final IAdListener listener;
    private final VivoAdError error;

    public VivoBannerAd(Activity activity, String positionId, IAdListener listener) {
        this.activity = activity;
        this.listener = listener;
        error = VivoAdManager.getInstance().check(positionId);
    }

    /**
     * This and setRefresh are empty in this stub: the placeholder has no close button and never
     * reloads, whereas the vivo banner applies these settings.
     */
    public void setShowClose(boolean show) {
    }

    public void setRefresh(int seconds) {
    }

    public View getAdView() {
        if (error != null) {
            listener.onAdFailed(error);
            return null;
        }
        TextView view = new TextView(activity);
        view.setText("vivo banner");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        listener.onAdReady();
        listener.onAdShow();
        return view;
    }

    public void destroy() {
        Log.i("VivoBannerAd", "destroy");
    }
}
