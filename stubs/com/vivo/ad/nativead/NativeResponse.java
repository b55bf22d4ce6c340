// Stand-in for a vivo native ad: its material, and logs of its exposure and clicks.
package com.vivo.ad.nativead;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

public class NativeResponse {
    private final String title, desc, iconUrl, imgUrl;
    private final int appStatus;
    private final Bitmap adLogo;

    public NativeResponse(String title, String desc, String iconUrl, String imgUrl, int appStatus, Bitmap adLogo) {
        this.title = title;
        this.desc = desc;
        this.iconUrl = iconUrl;
        this.imgUrl = imgUrl;
        this.appStatus = appStatus;
        this.adLogo = adLogo;
    }

    /** An app ad, the one kind this stand-in serves. */
    public int getAdType() {
        return 2;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getAPPStatus() {
        return appStatus;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    /**
     * In this stub, both calls only log the title and ignore the view, whereas the vivo SDK
     * reports the exposure or click for the ad.
     */
    public void onExposured(View view) {
        Log.i("NativeResponse", "onExposured " + title);
    }

    public void onClicked(View view) {
        Log.i("NativeResponse", "onClicked " + title);
    }
}
